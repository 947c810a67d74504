/*
 * Lets the user pick which of two wallet balances to cash out from. onCreate fills both balance
 * texts from the ResultRedPackTaskListInfoBody and routes confirm and both rows to the single
 * onClick. In onClick, a row tap restyles the two rows as exclusive choices and stores the choice
 * in type. Confirm dismisses the dialog and passes that type to CashTypeListener. The dialog has
 * no cancel button, so a caller only hears back through confirm.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.ResultRedPackTaskListInfoBody;
import com.lordevan.zshysdk.utils.AppUtils;

public class ChooseCashTypeDialog extends Dialog implements View.OnClickListener {

    private Activity mContext;
    private TextView txtConfirm, levelBlance, rechargeBlance, levelBlanceUnit, rechargeBlanceUnit;
    private RelativeLayout layLevel, layRecharge;
    private ImageView item_level_righttop, item_recharge_righttop;
    //    0代表等级钱包提现 1代表充值钱包提现
    private int type;
    public CashTypeListener listener;
    /**
     * Read only in onCreate, to fill the two balance texts.
     */
    private ResultRedPackTaskListInfoBody bean;

    public ChooseCashTypeDialog(Activity context, ResultRedPackTaskListInfoBody bean, CashTypeListener listener) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
        mContext = context;
        this.listener = listener;
        this.bean = bean;
        // Confirming without tapping a row reports 0, the first row.
        type = 0;
    }

    @Override
    public void onClick(View v) {
        // One listener serves confirm and both rows, telling them apart by the clicked view's id.
        if (v.getId() == AppUtils.getResourceId("txtConfirm", "id")) { // 确定
            // The dialog is dismissed before notifying, the same order the other dialogs here use.
            dismiss();
            listener.onCashTypeSelected(type);
        } else if (v.getId() == AppUtils.getResourceId("layLevel", "id")) {
            // The chosen row gets the selected background, a visible corner marker and
            // accent-colored balance and unit text. The other row is reset to the plain
            // background, a hidden marker and grey text. The branch below mirrors this with the
            // roles swapped.
            type = 0;
            layLevel.setBackgroundResource(AppUtils.getResourceId("bg_choosed_cashout_type", "drawable"));
            layRecharge.setBackgroundResource(AppUtils.getResourceId("bg_choose_cashout_type", "drawable"));
            item_level_righttop.setVisibility(View.VISIBLE);
            item_recharge_righttop.setVisibility(View.INVISIBLE);
            levelBlance.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            levelBlanceUnit.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            rechargeBlanceUnit.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_333333", "color")));
            rechargeBlance.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_333333", "color")));
        } else if (v.getId() == AppUtils.getResourceId("layRecharge", "id")) {
            type = 1;
            layLevel.setBackgroundResource(AppUtils.getResourceId("bg_choose_cashout_type", "drawable"));
            layRecharge.setBackgroundResource(AppUtils.getResourceId("bg_choosed_cashout_type", "drawable"));
            item_level_righttop.setVisibility(View.INVISIBLE);
            item_recharge_righttop.setVisibility(View.VISIBLE);
            levelBlance.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_333333", "color")));
            levelBlanceUnit.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_333333", "color")));
            rechargeBlanceUnit.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            rechargeBlance.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_cash_type", "layout"));

        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        layLevel = findViewById(AppUtils.getResourceId("layLevel", "id"));
        layRecharge = findViewById(AppUtils.getResourceId("layRecharge", "id"));
        item_level_righttop = findViewById(AppUtils.getResourceId("item_level_righttop", "id"));
        item_recharge_righttop = findViewById(AppUtils.getResourceId("item_recharge_righttop", "id"));
        levelBlance = findViewById(AppUtils.getResourceId("levelBlance", "id"));
        rechargeBlance = findViewById(AppUtils.getResourceId("rechargeBlance", "id"));
        levelBlanceUnit = findViewById(AppUtils.getResourceId("levelBlanceUnit", "id"));
        rechargeBlanceUnit = findViewById(AppUtils.getResourceId("rechargeBlanceUnit", "id"));

        // Both rows must be given this same listener, or the id checks in onClick never see their
        // clicks.
        txtConfirm.setOnClickListener(this);
        layLevel.setOnClickListener(this);
        layRecharge.setOnClickListener(this);

        // Balances are set once here; the unit texts keep what the layout gives them.
        levelBlance.setText(bean.getUserLvWallet());
        rechargeBlance.setText(bean.getUserPayWallet());
    }

    public interface CashTypeListener {
        void onCashTypeSelected(int type);
    }
}
