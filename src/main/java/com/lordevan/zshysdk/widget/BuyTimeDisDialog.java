/*
 * Lets the user pick a payment type for a purchase and passes the choice to the listener on
 * confirm. Tapping the WeChat row or the Alipay row swaps the two check icons and sets mPayType,
 * so the icons and the value stay in step. Confirm dismisses and then passes that value, while
 * cancel only dismisses. Cancelling is never turned off, so the back key can also close the dialog
 * without a callback.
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

public class BuyTimeDisDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private TextView txtCancle, txtConfirm, txtBuyInfo, txtMoney;
    private RelativeLayout mWeChatPay, mAliPay;
    private ImageView imgWx, imgAli;
    /**
     * Starts at 0, so confirming without touching either row reports WeChat. Only 0 and 1 are ever
     * assigned.
     */
    private int mPayType = 0;// 0微信 1支付宝

    // listener
    public PayTypeListener listener;

    public BuyTimeDisDialog(Activity context, PayTypeListener listener) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
        mContext = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppUtils.getResourceId("txtCancle", "id")) {// 点击取消
            dismiss();
        } else if (id == AppUtils.getResourceId("txtConfirm", "id")) {// 点击确定
            dismiss();
            // The listener receives the current mPayType, e.g. 1 if the Alipay row was tapped
            // last.
            listener.onPayTypeSelected(mPayType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_timedis", "layout"));

        txtCancle = findViewById(AppUtils.getResourceId("txtCancle", "id"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtBuyInfo = findViewById(AppUtils.getResourceId("txtBuyInfo", "id"));
        mWeChatPay = findViewById(AppUtils.getResourceId("mWeChatPay", "id"));
        mAliPay = findViewById(AppUtils.getResourceId("mAliPay", "id"));

        imgWx = findViewById(AppUtils.getResourceId("imgWx", "id"));
        imgAli = findViewById(AppUtils.getResourceId("imgAli", "id"));
        txtMoney = findViewById(AppUtils.getResourceId("txtMoney", "id"));
        txtCancle.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);

        mWeChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sets both icons, not just its own, so exactly one row shows as checked
                // after any tap.
                imgWx.setImageResource(AppUtils.getResourceId("zshy_bi_checked", "mipmap"));
                imgAli.setImageResource(AppUtils.getResourceId("zshy_bi_check", "mipmap"));
                mPayType = 0;
            }
        });

        mAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgWx.setImageResource(AppUtils.getResourceId("zshy_bi_check", "mipmap"));
                imgAli.setImageResource(AppUtils.getResourceId("zshy_bi_checked", "mipmap"));
                mPayType = 1;
            }
        });
    }

    /**
     * txtMoney is found in onCreate, so the amount can be set only after show() or create().
     */
    public void setMoney(String money) {
        txtMoney.setText(money);
    }

    public interface PayTypeListener {
        void onPayTypeSelected(int type);
    }

}
