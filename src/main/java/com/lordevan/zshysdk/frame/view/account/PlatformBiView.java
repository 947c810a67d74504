/*
 * Lets the user top up platform coin by choosing one of five preset amounts or typing a custom
 * one, picking one of two payment channels, and confirming. init wires up the views, shows the
 * gift-currency value cached for the current uid, and then requests the live balance, whose result
 * replaces both the display and the cache. Tapping a preset sets amount and clears isEdit, while
 * tapping or focusing the input field sets isEdit. The recharge button reads either the typed text
 * or amount depending on isEdit, builds a PaymentInfo and, after a confirmation dialog, pushes a
 * PayWebView with goType 0, so leaving the payment page comes back here. The selection highlight
 * is kept by hand: each handler paints its own cell as selected and the other five as unselected.
 */
package com.lordevan.zshysdk.frame.view.account;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.adapter.PlatformBiAdapter;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.cp.PaymentInfo;
import com.lordevan.zshysdk.bean.result.ResultGetPlatformBalanceBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.ball.BallStateManager;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.PrefsManager;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.RechargeBiDialog;

/**
 * 平台币
 */
public class PlatformBiView extends BaseView implements View.OnClickListener {
    private RelativeLayout mWeChatPay;
    private RelativeLayout mAliPay;
    private ImageView imgAli;
    private ImageView imgWx;
    private TextView txt1;
    private TextView txt2;
    private TextView txt3;
    private TextView txt4;
    private TextView txt5;
    private EditText txt6;
    /**
     * Payment channel: 0 or 1, set only by the two channel rows. It decides which pay URL and pay
     * type go to PayWebView, and it starts at 0.
     */
    private int mPayType;
    /**
     * Preset amount as text, used only while isEdit is false. It starts at "100", the value txt1
     * selects.
     */
    private String amount;
    /**
     * True once the custom-amount field is chosen. The recharge button then reads txt6 instead of
     * amount.
     */
    private boolean isEdit = false;
    private TextView txtRecharge;
    private TextView txtAccount;
    private TextView txtBiYu;
    private FloatContainerView mContainer;
    private RecyclerView recyView;
    private PlatformBiAdapter adapter;
    private ImageView back_iv;

    public PlatformBiView(Activity activity, FloatContainerView container) {
        super(activity);
        this.mContainer = container;
        this.mPayType = 0;
        isEdit = false;
        amount = "100";
        init();
    }

    //获取平台币
    private void getPlatformBalance(){
        // The balance is requested with SdkConfig.uid; the result is shown and kept for this uid.
        ApiClient.getInstance().getPlatformBalance(RequestBuilder.getInstance().buildPlatformBalanceRequest(SdkConfig.uid),new BaseObserver<ResultGetPlatformBalanceBody>() {
            @Override
            public void onSuccess(ResultGetPlatformBalanceBody body) {
                // The result is used if at least one field is present, and a missing field counts
                // as 0.0. For example, balance "12" with a null giftCurrency stores "12.0" as the
                // balance and shows "0.0", because String.valueOf(double) always adds the decimal
                // part.
                if (body.getBalance()!=null || body.getGiftCurrency()!=null){
                    try {
                        double balanceNumber = 0.0;
                       double giftCurrencyNumber = 0.0;
                        if (body.getBalance()!=null){
                            balanceNumber = Double.parseDouble(body.getBalance());
                        }
                        if (body.getGiftCurrency()!=null){
                            giftCurrencyNumber = Double.parseDouble(body.getGiftCurrency());
                        }

                        String giftCurrency = String.valueOf(giftCurrencyNumber);
                        String balance = String.valueOf(balanceNumber);
                        // "plantKey" holds the gift currency and "blance" the balance; the
                        // screen shows plantKey.
                        PrefsManager.getInstance().putString("plantKey" + SdkConfig.uid, giftCurrency);
                        txtBiYu.setText(giftCurrency);
                        PrefsManager.getInstance().putString("blance", balance);

                    }catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    private void init() {
        inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_platformbi", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        recyView = findViewById(AppUtils.getResourceId("recyView", "id"));
        txtRecharge = findViewById(AppUtils.getResourceId("txtRecharge", "id"));
        txtAccount = findViewById(AppUtils.getResourceId("txtAccount", "id"));
        txtBiYu = findViewById(AppUtils.getResourceId("txtBiYu", "id"));
        mWeChatPay = findViewById(AppUtils.getResourceId("mWeChatPay", "id"));
        mAliPay = findViewById(AppUtils.getResourceId("mAliPay", "id"));
        imgWx = findViewById(AppUtils.getResourceId("imgWx", "id"));
        imgAli = findViewById(AppUtils.getResourceId("imgAli", "id"));
        txt1 = findViewById(AppUtils.getResourceId("txt1", "id"));
        txt2 = findViewById(AppUtils.getResourceId("txt2", "id"));
        txt3 = findViewById(AppUtils.getResourceId("txt3", "id"));
        txt4 = findViewById(AppUtils.getResourceId("txt4", "id"));
        txt5 = findViewById(AppUtils.getResourceId("txt5", "id"));
        txt6 = findViewById(AppUtils.getResourceId("txt6", "id"));
        txt1.setOnClickListener(this);
        txt2.setOnClickListener(this);
        txt3.setOnClickListener(this);
        txt4.setOnClickListener(this);
        txt5.setOnClickListener(this);
        txt6.setOnClickListener(this);

        txtAccount.setText("账号：" + SdkConfig.userName);
        txtRecharge.setOnClickListener(this);
        // Removes the floating-ball state through BallStateManager before switching back to the
        // account view.
        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BallStateManager.getInstance().remove();
                mContainer.pushView(new AccountView(mActivity, mContainer));// 切换到账户view
            }
        });

        // Selecting a channel only changes mPayType and swaps the two check images. The chosen
        // amount is not touched.
        mWeChatPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayType = 0;
                imgWx.setImageResource(AppUtils.getResourceId("zshy_bi_checked", "mipmap"));
                imgAli.setImageResource(AppUtils.getResourceId("zshy_bi_check", "mipmap"));

            }
        });

        mAliPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayType = 1;
                imgWx.setImageResource(AppUtils.getResourceId("zshy_bi_check", "mipmap"));
                imgAli.setImageResource(AppUtils.getResourceId("zshy_bi_checked", "mipmap"));

            }
        });


        // On gaining focus, amount is reset to "100" and isEdit becomes true. Because isEdit is
        // true, that amount is not read until a preset is tapped, and the preset sets amount
        // again. Losing focus only logs, so isEdit stays true.
        txt6.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    amount = "100";
                    isEdit = true;
                    LogUtils.i("dsds", "获得焦点");
                    txt6.setBackgroundResource(AppUtils.getResourceId("bg_no_get_enable", "drawable"));
                    txt6.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));

                    txt2.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
                    txt2.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

                    txt3.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
                    txt3.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

                    txt4.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
                    txt4.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

                    txt5.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
                    txt5.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

                    txt1.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
                    txt1.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

                } else {
                    LogUtils.i("dsds", "失去焦点");
                }

            }
        });

        // The value cached under "plantKey" plus the uid is shown at once, so the field is not
        // blank while the request is running. An empty or missing value leaves the layout text.
        String cachedGiftCurrency = PrefsManager.getInstance().getString("plantKey" + SdkConfig.uid);
        if (!TextUtils.isEmpty(cachedGiftCurrency)) {
            txtBiYu.setText(cachedGiftCurrency);
        }

        // The request is made after the cache read, so the fresh value from onSuccess overwrites
        // the cached one on screen.
        getPlatformBalance();
    }

    /**
     * Focusability has to be turned back on first, because every preset tap turns it off. The
     * focus listener above then sets up edit mode when focus moves to the field.
     */
    private void txt6RequestFocus() {
        //Et控件使用EditText的一个实例
        txt6.setFocusable(true);
        txt6.setFocusableInTouchMode(true);
        //请求获得焦点
        txt6.requestFocus();
        txt6.findFocus();
    }

    /**
     * With touch focus turned off, a tap on txt6 arrives as a click, which is handled at the txt6
     * branch of onClick. That branch is the only place focusability is turned back on.
     */
    private void txt6RequestNoFocus() {
        //Et控件使用EditText的一个实例
        txt6.setFocusable(false);
        txt6.setFocusableInTouchMode(false);

    }


    @Override
    public void onClick(View v) {

        if (v.getId() == AppUtils.getResourceId("txtRecharge", "id")) {//充值按钮
            PaymentInfo paymentInfo = new PaymentInfo();
            // A typed amount must pass three checks in order: it must not be empty after trimming,
            // it must pass AppUtils.isValidAmount, and it must be above zero. Each failure shows a
            // toast and returns without creating an order.
            if (isEdit) {
                String amountStr = txt6.getText().toString().trim();
                if (TextUtils.isEmpty(amountStr ))
                {
                    ToastUtils.showLong(AppUtils.getResourceId("str_input_amount", "string"));
                    return;
                }
                //判断用户输入的金额是否正确

                if (!AppUtils.isValidAmount(amountStr))
                {
                    ToastUtils.showLong(AppUtils.getResourceId("str_input_amount_str", "string"));
                    return;
                }

                // This rejects zero values that pass the format check; for example, "0.00" parses
                // to 0.0 and is refused.
                if (Float.parseFloat(amountStr) <= 0)
                {
                    ToastUtils.showLong(AppUtils.getResourceId("str_input_amount_str", "string"));
                    return;
                }

                // The trimmed text is sent exactly as typed, so " 50 " becomes "50" but "50.0"
                // stays "50.0".
                paymentInfo.setOrderAmount(amountStr);
            }else{
                paymentInfo.setOrderAmount(amount);
            }
            paymentInfo.setIsCoin("1");//是平台币
            paymentInfo.setOrderType("1");
            paymentInfo.setSubject("平台币充值");
            paymentInfo.setUid(SdkConfig.uid);
            paymentInfo.setExtraInfo("");
            // The remark ends with the order amount; for example, choosing txt2 gives an order
            // amount of "500" and a remark ending in "500".
            paymentInfo.setRemark("平台币充值了"+paymentInfo.getOrderAmount());


            // mPayType 0 opens the first URL with pay type 0 and mPayType 1 opens the second with
            // pay type 1. Any other value creates no payment page.
            if (mPayType == 0) {
                showWebPayFragment("https://api.paysdk.example/p/wxp.html", 0, paymentInfo);
            } else if (mPayType == 1) {
                showWebPayFragment("https://api.paysdk.example/api/pay/v1/ali/newPagePay", 1, paymentInfo);
            }


            // The field is cleared as soon as the dialog is shown, before the user confirms. The
            // PaymentInfo already holds the amount, so the order is not affected. isEdit stays
            // true, so tapping recharge again right away triggers the empty-input toast.
            txt6.setText("");
        } else if (v.getId() == AppUtils.getResourceId("txt1", "id")) {//金额
            // Presets txt1 to txt5 map to 100, 500, 1000, 5000 and 10000. Each preset branch sets
            // amount, clears isEdit, turns off the field's focusability, highlights its own cell,
            // greys out the others and empties the input.
            amount = "100";
            isEdit = false;
            txt6RequestNoFocus();

            txt1.setBackgroundResource(AppUtils.getResourceId("bg_no_get_enable", "drawable"));
            txt1.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            txt2.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt2.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt3.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt3.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt4.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt4.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt5.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt5.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt6.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt6.setText("");
        } else if (v.getId() == AppUtils.getResourceId("txt2", "id")) {
            amount = "500";
            isEdit = false;
            txt6RequestNoFocus();

            txt2.setBackgroundResource(AppUtils.getResourceId("bg_no_get_enable", "drawable"));
            txt2.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));

            txt1.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt1.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));
            txt3.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt3.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt4.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt4.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt5.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt5.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt6.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt6.setText("");
        } else if (v.getId() == AppUtils.getResourceId("txt3", "id")) {
            amount = "1000";
            isEdit = false;
            txt6RequestNoFocus();

            txt3.setBackgroundResource(AppUtils.getResourceId("bg_no_get_enable", "drawable"));
            txt3.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));

            txt2.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt2.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt1.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt1.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt4.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt4.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt5.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt5.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt6.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt6.setText("");

        } else if (v.getId() == AppUtils.getResourceId("txt4", "id")) {
            amount = "5000";
            isEdit = false;
            txt6RequestNoFocus();

            txt4.setBackgroundResource(AppUtils.getResourceId("bg_no_get_enable", "drawable"));
            txt4.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));

            txt2.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt2.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt3.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt3.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt1.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt1.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));


            txt5.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt5.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt6.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt6.setText("");

        } else if (v.getId() == AppUtils.getResourceId("txt5", "id")) {
            amount = "10000";
            isEdit = false;
            txt6RequestNoFocus();

            txt5.setBackgroundResource(AppUtils.getResourceId("bg_no_get_enable", "drawable"));
            txt5.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));

            txt2.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt2.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt3.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt3.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt4.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt4.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt1.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt1.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt6.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt6.setText("");
        } else if (v.getId() == AppUtils.getResourceId("txt6", "id")) {
            // Unlike the presets, this branch does not change amount. The focus listener sets it
            // when focus arrives.
            txt6RequestFocus();
            isEdit = true;
            txt6.setBackgroundResource(AppUtils.getResourceId("bg_no_get_enable", "drawable"));
            txt6.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));

            txt2.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt2.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt3.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt3.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt4.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt4.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt5.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt5.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));

            txt1.setBackgroundResource(AppUtils.getResourceId("border_item_txt", "drawable"));
            txt1.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_999999", "color")));


        }

    }

    /**
     * The PayWebView is created only inside onConfirm, so the payment page opens only after the
     * user confirms. goType 0 makes that page return to a new PlatformBiView.
     */
    public void showWebPayFragment(String payUrl,int payType,PaymentInfo paymentInfo){
        RechargeBiDialog dialog  = new RechargeBiDialog(mActivity, new RechargeBiDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                mContainer.pushView(new PayWebView(mActivity, mContainer,payUrl,payType,paymentInfo,0));
            }
        });
        dialog.show();
        // The prompt shows the order amount; for example, an amount of "500" produces
        // "本次充值为500元平台币，是否进行充值？".
        dialog.setTxtContent("本次充值为"+paymentInfo.getOrderAmount()+"元平台币，是否进行充值？");
    }

}
