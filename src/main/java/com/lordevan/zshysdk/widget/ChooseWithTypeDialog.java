/*
 * Lets the user choose which of two accounts to withdraw to. Whether each account is bound arrives
 * as wechatStatus and aliStatus. onCreate labels each account as bound or not, preselects the
 * first bound one, and disables confirm when neither is bound. Tapping an unbound row does not
 * select it: it reports that row's type to WithTypeListener at once and dismisses. Tapping a bound
 * row selects it. Confirm dismisses and reports the current type, so the caller gets the same code
 * for both kinds of event and has to check the status itself to tell them apart.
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

public class ChooseWithTypeDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private TextView txtConfirm, levelBlanceUnit, rechargeBlanceUnit, wxState, aliState;
    private RelativeLayout layLevel, layRecharge;
    private ImageView item_level_righttop, item_recharge_righttop, imgAli, imgWx;
    //    1代表微信提现 2代表支付宝提现
    private int type = 1, wechatStatus, aliStatus;
    public WithTypeListener listener;

    /**
     * Only a status of 0 is treated as unbound; any other value counts as bound.
     */
    public ChooseWithTypeDialog(Activity context, int wechatStatus, int aliStatus, WithTypeListener listener) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
        mContext = context;
        this.listener = listener;
        this.wechatStatus = wechatStatus;
        this.aliStatus = aliStatus;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppUtils.getResourceId("txtConfirm", "id")) { // 确定
            dismiss();
            // Reports whichever row is currently selected: the preselection from onCreate or the
            // last bound row tapped.
            listener.onWithTypeSelected(type);
        } else if (v.getId() == AppUtils.getResourceId("layLevel", "id")) {
            // type is set before the status check, so it changes on both the unbound and the bound
            // path.
            type = 1;
            if (wechatStatus == 0) {
                // On the unbound path the listener is notified first and the dialog dismissed
                // after, the reverse of the confirm order.
                listener.onWithTypeSelected(1);
                dismiss();
            } else {
                // On the bound path the row is restyled as selected and the other row as
                // unselected. Only the unit texts change color here; balances are not shown in
                // this dialog.
                layLevel.setBackgroundResource(AppUtils.getResourceId("bg_choosed_cashout_type", "drawable"));
                layRecharge.setBackgroundResource(AppUtils.getResourceId("bg_choose_cashout_type", "drawable"));
                item_level_righttop.setVisibility(View.VISIBLE);
                item_recharge_righttop.setVisibility(View.INVISIBLE);
                levelBlanceUnit.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
                rechargeBlanceUnit.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_333333", "color")));
                txtConfirm.setBackgroundResource(AppUtils.getResourceId("bg_no_get_enable", "drawable"));
                txtConfirm.setEnabled(true);
            }

        } else if (v.getId() == AppUtils.getResourceId("layRecharge", "id")) {
            // Mirrors the first row with type 2 and aliStatus.
            type = 2;
            if (aliStatus == 0) {
                listener.onWithTypeSelected(2);
                dismiss();
            } else {
                layLevel.setBackgroundResource(AppUtils.getResourceId("bg_choose_cashout_type", "drawable"));
                layRecharge.setBackgroundResource(AppUtils.getResourceId("bg_choosed_cashout_type", "drawable"));
                item_level_righttop.setVisibility(View.INVISIBLE);
                item_recharge_righttop.setVisibility(View.VISIBLE);
                levelBlanceUnit.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_333333", "color")));
                rechargeBlanceUnit.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
                txtConfirm.setBackgroundResource(AppUtils.getResourceId("bg_no_get_enable", "drawable"));
                txtConfirm.setEnabled(true);
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_with_cash_type", "layout"));

        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        layLevel = findViewById(AppUtils.getResourceId("layLevel", "id"));
        layRecharge = findViewById(AppUtils.getResourceId("layRecharge", "id"));
        item_level_righttop = findViewById(AppUtils.getResourceId("item_level_righttop", "id"));
        item_recharge_righttop = findViewById(AppUtils.getResourceId("item_recharge_righttop", "id"));
        levelBlanceUnit = findViewById(AppUtils.getResourceId("levelBlanceUnit", "id"));
        rechargeBlanceUnit = findViewById(AppUtils.getResourceId("rechargeBlanceUnit", "id"));

        wxState = findViewById(AppUtils.getResourceId("wxState", "id"));
        aliState = findViewById(AppUtils.getResourceId("aliState", "id"));
        imgAli = findViewById(AppUtils.getResourceId("imgAli", "id"));
        imgWx = findViewById(AppUtils.getResourceId("imgWx", "id"));


        txtConfirm.setOnClickListener(this);
        layLevel.setOnClickListener(this);
        layRecharge.setOnClickListener(this);

        // onCreate handles four cases. Both statuses 0 gives two prompt labels and a disabled
        // confirm. If only aliStatus is nonzero, type becomes 2 and the second row is preselected;
        // for example wechatStatus 0 and aliStatus 3 take the inner else branch. Whenever
        // wechatStatus is nonzero, type becomes 1 and the first row is preselected, whatever
        // aliStatus is.
        if (wechatStatus == 0) {
            wxState.setText("去绑定");
            // Underlining goes through the TextView's paint, so the whole label is underlined to
            // set the prompt apart from the plain bound text.
            wxState.getPaint().setUnderlineText(true);
            wxState.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            imgWx.setImageResource(AppUtils.getResourceId("icon_wxpay_with_no", "mipmap"));
            if (aliStatus == 0) {
                aliState.setText("去授权");
                aliState.getPaint().setUnderlineText(true);
                aliState.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
                imgAli.setImageResource(AppUtils.getResourceId("icon_alipay_with_no", "mipmap"));

                txtConfirm.setBackgroundResource(AppUtils.getResourceId("bg_no_get_disable", "drawable"));
                txtConfirm.setEnabled(false);
            } else {
                // With the first account unbound and the second bound, the second row becomes the
                // preselected choice and confirm stays usable.
                type = 2;
                aliState.setText("已绑定");
                aliState.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666", "color")));
                imgAli.setImageResource(AppUtils.getResourceId("icon_alipay_with", "mipmap"));
                layLevel.setBackgroundResource(AppUtils.getResourceId("bg_choose_cashout_type", "drawable"));
                layRecharge.setBackgroundResource(AppUtils.getResourceId("bg_choosed_cashout_type", "drawable"));
                item_level_righttop.setVisibility(View.INVISIBLE);
                item_recharge_righttop.setVisibility(View.VISIBLE);
                txtConfirm.setBackgroundResource(AppUtils.getResourceId("bg_no_get_enable", "drawable"));
                txtConfirm.setEnabled(true);
            }
        } else {
            type = 1;
            wxState.setText("已绑定");
            wxState.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666", "color")));
            imgWx.setImageResource(AppUtils.getResourceId("icon_wxpay_with", "mipmap"));
            layLevel.setBackgroundResource(AppUtils.getResourceId("bg_choosed_cashout_type", "drawable"));
            layRecharge.setBackgroundResource(AppUtils.getResourceId("bg_choose_cashout_type", "drawable"));
            item_level_righttop.setVisibility(View.VISIBLE);
            item_recharge_righttop.setVisibility(View.INVISIBLE);
            txtConfirm.setBackgroundResource(AppUtils.getResourceId("bg_no_get_enable", "drawable"));
            txtConfirm.setEnabled(true);
            // With the first row already preselected, this branch only sets the second row's label
            // and icon and leaves the selection alone.
            if (aliStatus == 0) {
                aliState.setText("未绑定");
                aliState.getPaint().setUnderlineText(true);
                aliState.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
                imgAli.setImageResource(AppUtils.getResourceId("icon_alipay_with_no", "mipmap"));
            } else {
                aliState.setText("已绑定");
                aliState.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666", "color")));
                imgAli.setImageResource(AppUtils.getResourceId("icon_alipay_with", "mipmap"));
            }
        }
    }

    /**
     * Receives 1 or 2, from confirm or from a tap on an unbound row.
     */
    public interface WithTypeListener {
        void onWithTypeSelected(int type);
    }
}
