/*
 * Shows a pay-method picker for buying a club card. The message names the account from
 * SdkConfig.userName and the card from the ClubCardBean. Tapping either of two rows moves a
 * checked icon and records the choice in mPayType. Confirm dismisses the dialog and passes that
 * code to PayTypeListener; cancel only dismisses. The layout, every view id and every image is
 * obtained from AppUtils.getResourceId by name and type, so the names used here have to match the
 * resources.
 */
package com.lordevan.zshysdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.bean.result.ResultClubCardBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.utils.AppUtils;

public class BuyWelfareDialog extends Dialog implements View.OnClickListener {

    private ImageView imgWx, imgAli;
    private Activity mContext;
    private TextView txtContent, txtCancle, txtConfirm, txtBuyInfo;
    private RelativeLayout mWeChatPay, mAliPay;
    /**
     * If the user confirms without tapping a row, this stays at its initial 0 and that code is
     * reported. Nothing in this class resets it while the same instance is reused.
     */
    private int mPayType = 0;
    //    1代表支付宝 0代表微信
    public PayTypeListener listener;
    /**
     * Read only in onCreate, where its card name is put into the purchase message.
     */
    private ResultClubCardBody.ClubCardBean cardBean;

    public BuyWelfareDialog(Activity context, ResultClubCardBody.ClubCardBean cardBean, PayTypeListener listener) {
        super(context, AppUtils.getResourceId("dialog_with_alpha", "style"));
        mContext = context;
        this.listener = listener;
        this.cardBean = cardBean;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppUtils.getResourceId("txtCancle", "id")) { // 取消
            dismiss();
        } else if (v.getId() == AppUtils.getResourceId("txtConfirm", "id")) { // 确定
            // The dialog is dismissed before the listener runs, so whatever the listener opens
            // next appears with this dialog already closing.
            dismiss();
            listener.onPayTypeSelected(mPayType);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResourceId("dialog_buywelfare", "layout"));

        txtContent = findViewById(AppUtils.getResourceId("txtContent", "id"));
        txtCancle = findViewById(AppUtils.getResourceId("txtCancle", "id"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        txtBuyInfo = findViewById(AppUtils.getResourceId("txtBuyInfo", "id"));
        mWeChatPay = findViewById(AppUtils.getResourceId("mWeChatPay", "id"));
        mAliPay = findViewById(AppUtils.getResourceId("mAliPay", "id"));
        imgWx = findViewById(AppUtils.getResourceId("imgWx", "id"));
        imgAli = findViewById(AppUtils.getResourceId("imgAli", "id"));

        txtCancle.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);

        // The string is parsed as HTML, so the user name and card name are shown inside markup; the
        // user name is the part rendered larger and in the highlight color.
        String info = "您正在给账号<font color='#ff592c'><big>" + SdkConfig.userName + "</big></font>，购买" + cardBean.getClubCardName() + "，请选择您的支付方式：";

        txtBuyInfo.setText(Html.fromHtml(info));

        // The two rows behave as a pair of exclusive choices. Each row swaps which image shows the
        // checked state and writes its code into mPayType, which onClick reads on confirm.
        mWeChatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * txtContent is assigned in onCreate and is null before it, so call this only after show().
     */
    public void setContent(String content) {
        txtContent.setText(content);
    }

    public interface PayTypeListener {
        void onPayTypeSelected(int payType);
    }
}
