/*
 * Makes the user pick one of two options before confirming and reports the pick as an int. One
 * onClick serves all three views. Tapping lay1 or lay2 records type 1 or 2, moves the checked icon
 * between img1 and img2, and restyles the confirm button. Confirm with no pick shows a toast and
 * keeps the dialog open; otherwise it dismisses and passes the type to the listener.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.ToastUtils;

public class SinginSelectDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    public OnTypeSelectedListener listener;
    private TextView txtConfirm;
    private TextView txtContent;
    private RelativeLayout lay1;
    private RelativeLayout lay2;
    private ImageView img1;
    private ImageView img2;
    /**
     * 0 means nothing is chosen; 1 and 2 match lay1 and lay2. Nothing resets it, so showing the
     * same instance again keeps the previous pick.
     */
    private int type = 0;

    public SinginSelectDialog(Activity context, OnTypeSelectedListener listener) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppUtils.getResourceId("txtConfirm", "id")) {
            // This guard means onTypeSelected never receives 0, and the dialog stays open after
            // the toast.
            if (type == 0) {
                ToastUtils.showLong("请选择符合提取的条件");
                return;
            }
            dismiss();
            listener.onTypeSelected(type);
        } else if (v.getId() == AppUtils.getResourceId("lay1", "id")) {
            // Example: tapping lay2 and then lay1 leaves type 1, with img1 checked and img2
            // unchecked; the last tap wins.
            type = 1;
            img1.setImageResource(AppUtils.getResourceId("icon_pay_choosed", "mipmap"));
            img2.setImageResource(AppUtils.getResourceId("icon_pay_choose", "mipmap"));
            // The button gets the same background and text color for either option, so switching
            // between options changes only the icons.
            txtConfirm.setBackgroundResource(AppUtils.getResourceId("bg_bottom_btn", "drawable"));
            txtConfirm.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
        } else if (v.getId() == AppUtils.getResourceId("lay2", "id")) {
            type = 2;
            img1.setImageResource(AppUtils.getResourceId("icon_pay_choose", "mipmap"));
            img2.setImageResource(AppUtils.getResourceId("icon_pay_choosed", "mipmap"));
            txtConfirm.setBackgroundResource(AppUtils.getResourceId("bg_bottom_btn", "drawable"));
            txtConfirm.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_singin_select", "layout"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtContent = findViewById(AppUtils.getResourceId("txtContent", "id"));
        lay1 = findViewById(AppUtils.getResourceId("lay1", "id"));
        lay2 = findViewById(AppUtils.getResourceId("lay2", "id"));
        img1 = findViewById(AppUtils.getResourceId("img1", "id"));
        img2 = findViewById(AppUtils.getResourceId("img2", "id"));
        lay1.setOnClickListener(this);
        lay2.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);
    }

    /**
     * txtConfirm exists only after onCreate, so call this after show() or create().
     */
    public void setBtnTxt(String txt) {
        txtConfirm.setText(txt);
    }

    public interface OnTypeSelectedListener {
        public void onTypeSelected(int type);
    }
}
