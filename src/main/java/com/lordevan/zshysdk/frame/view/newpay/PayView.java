/*
 * Builds a two-page checkout panel inside a PayContainerView. It shows the order subject and
 * amount, lets the user pick one of three payment routes and, when welfare is on, one coupon on a
 * second page drawn over the same layout. payPage records which page is up, and both the back
 * button and txtPay act according to it. A coupon tapped in the adapter becomes chooseBean, and
 * confirming the coupon page copies it to confirmBean and recomputes the shown amount. Picking
 * platform currency clears both, since coupons and platform currency are not combined. Routes 0
 * and 1 push a PayWebView. Route 2 deducts currency through ApiClient and reports the result to
 * ZSHYSdk's payListener, then restores the floating ball.
 */
package com.lordevan.zshysdk.frame.view.newpay;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.adapter.PayCouponAdapter;
import com.lordevan.zshysdk.adapter.PayCouponDisableAdapter;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.EventCodes;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.cp.PaymentInfo;
import com.lordevan.zshysdk.bean.result.ResultPayCheckBody;
import com.lordevan.zshysdk.frame.ball.BallStateManager;
import com.lordevan.zshysdk.frame.ball.FloatingBallManager;
import com.lordevan.zshysdk.frame.view.PayContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.DecimalUtils;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.RechargeBiDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Both pages live in one inflated layout: the payment page is payScrollView and the coupon page is
 * layConpoList, and they are swapped by visibility rather than by pushing another view.
 */
public class PayView extends BaseView implements View.OnClickListener {

    private ScrollView payScrollView;
    private RecyclerView mCoupRecycle;
    private ImageView back_iv;
    private TextView txtGoods, txtAmount, txtCanUse, txtPayAmount;
    private RelativeLayout layPayWx, layPayAli, layPayBi;
    private ImageView imgWx, imgAli, imgBi;
    private TextView txtPay, txtTitle;

    private RelativeLayout layCoupon;
    private TextView txtBiYu, txtBiZeng;
    private ImageView imgRightArrow;

    private LinearLayout layConpoList;
    private RelativeLayout layUse, layUseNo;//可用券和不可用券
    private TextView txtUse, txtUseNo;
    private View lineUse, lineUseNo;
    private RecyclerView mCoupNoRecycle;//不可用券列表
    private RelativeLayout layListUse, layListUseNo;//可用和不可用列表
    private LinearLayout layNoUseData, layNoUseDataNo;

    /**
     * Decides what back_iv and txtPay do in onClick, and is switched only there.
     */
    private int payPage = 0;//0:支付方式  1：代金券
    /**
     * Coupons whose condition the order amount meets, filled once by initCanuseCoupon and also
     * handed to PayWebView; mNoList gets the rest and is only displayed.
     */
    private List<ResultPayCheckBody.couponListBean> mList = new ArrayList<>();
    private List<ResultPayCheckBody.couponListBean> mNoList = new ArrayList<>();
    private PayCouponAdapter adapter;
    private PayCouponDisableAdapter disableAdapter;
    /**
     * Payment route: 0 is layPayWx, 1 is layPayAli, 2 is platform currency via layPayBi. It starts
     * at 0, so pressing pay without tapping a route takes the route 0 branch.
     */
    private int payType = 0;
    private TextView txtYouMoney;
    /**
     * The last coupon tapped. It may be deselected (isChoose 0), so code tests getIsChoose() == 1
     * before treating it as chosen.
     */
    private ResultPayCheckBody.couponListBean chooseBean;
    /** The coupon the panel shows as applied, set when the coupon page is confirmed; it goes on the order. */
    private ResultPayCheckBody.couponListBean confirmBean;

    private int isOpenWelfare;//是否开启福利，1开启
    private PaymentInfo paymentInfo;
    private PayContainerView mContainer;
    /**
     * Kept as strings and parsed with Double.parseDouble wherever a comparison is needed.
     */
    private String giftCurrency, balance;


    /**
     * Splits the coupon list into usable and unusable ones only when openWelfare is 1. Otherwise
     * the coupon row is hidden and couponList is not read.
     */
    public PayView(Activity context, PayContainerView container, PaymentInfo paymentInfo, List<ResultPayCheckBody.couponListBean> couponList, int openWelfare, String balance, String giftCurrency) {
        super(context);
        this.mContainer = container;
        this.paymentInfo = paymentInfo;
        this.isOpenWelfare = openWelfare;
        this.balance = balance;
        this.giftCurrency = giftCurrency;
        init(couponList);
    }

    /**
     * Every view is looked up by resource name through AppUtils, so the view_pay layout must
     * define each of these ids. The balance row is set up before the coupon lists, and the subject
     * and amount come last.
     */
    private void init(List<ResultPayCheckBody.couponListBean> couponList) {
        inflate(AppUtils.getContext(), AppUtils.getResourceId("view_pay", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        payScrollView = findViewById(AppUtils.getResourceId("payScrollView", "id"));

        mCoupRecycle = findViewById(AppUtils.getResourceId("mCoupRecycle", "id"));

        txtGoods = findViewById(AppUtils.getResourceId("txtGoods", "id"));
        txtAmount = findViewById(AppUtils.getResourceId("txtAmount", "id"));
        txtCanUse = findViewById(AppUtils.getResourceId("txtCanUse", "id"));
        txtPayAmount = findViewById(AppUtils.getResourceId("txtPayAmount", "id"));
        layPayWx = findViewById(AppUtils.getResourceId("layPayWx", "id"));
        layPayAli = findViewById(AppUtils.getResourceId("layPayAli", "id"));
        layPayBi = findViewById(AppUtils.getResourceId("layPayBi", "id"));
        imgWx = findViewById(AppUtils.getResourceId("imgWx", "id"));
        imgAli = findViewById(AppUtils.getResourceId("imgAli", "id"));
        imgBi = findViewById(AppUtils.getResourceId("imgBi", "id"));
        txtPay = findViewById(AppUtils.getResourceId("txtPay", "id"));
        txtTitle = findViewById(AppUtils.getResourceId("txtTitle", "id"));

        layCoupon = findViewById(AppUtils.getResourceId("layCoupon", "id"));
        txtBiYu = findViewById(AppUtils.getResourceId("txtBiYu", "id"));
        txtBiZeng = findViewById(AppUtils.getResourceId("txtBiZeng", "id"));
        imgRightArrow = findViewById(AppUtils.getResourceId("imgRightArrow", "id"));

        layConpoList = findViewById(AppUtils.getResourceId("layConpoList", "id"));
        layUse = findViewById(AppUtils.getResourceId("layUse", "id"));
        layUseNo = findViewById(AppUtils.getResourceId("layUseNo", "id"));
        txtUse = findViewById(AppUtils.getResourceId("txtUse", "id"));
        txtUseNo = findViewById(AppUtils.getResourceId("txtUseNo", "id"));
        lineUse = findViewById(AppUtils.getResourceId("lineUse", "id"));
        lineUseNo = findViewById(AppUtils.getResourceId("lineUseNo", "id"));
        mCoupNoRecycle = findViewById(AppUtils.getResourceId("mCoupNoRecycle", "id"));
        layListUse = findViewById(AppUtils.getResourceId("layListUse", "id"));
        layListUseNo = findViewById(AppUtils.getResourceId("layListUseNo", "id"));
        layNoUseData = findViewById(AppUtils.getResourceId("layNoUseData", "id"));
        layNoUseDataNo = findViewById(AppUtils.getResourceId("layNoUseDataNo", "id"));

        txtYouMoney = findViewById(AppUtils.getResourceId("txtYouMoney", "id"));

        layPayWx.setOnClickListener(this);
        layPayAli.setOnClickListener(this);
        layPayBi.setOnClickListener(this);
        txtPay.setOnClickListener(this);
        layCoupon.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        layUse.setOnClickListener(this);
        layUseNo.setOnClickListener(this);

        showPlatformBalance(balance, giftCurrency);

        // With welfare off, the coupon row is hidden, mList stays empty and no adapter is created.
        if (isOpenWelfare == 1) {
            initCanuseCoupon(couponList);
            if (mList.size() > 0) {
                txtCanUse.setText(mList.size() + "张可用");
                // The listener keeps at most one coupon chosen. It clears every other coupon and
                // flips the tapped one. For example, with coupon 3 chosen, tapping coupon 7 sets 3
                // to 0 and 7 to 1. Tapping 7 again sets it to 0, yet chooseBean still points at 7.
                adapter = new PayCouponAdapter(mActivity, mList, new PayCouponAdapter.OnCouponSelectListener() {
                    @Override
                    public void onCouponSelected(ResultPayCheckBody.couponListBean selectedCoupon) {
                        for (ResultPayCheckBody.couponListBean coupon : mList) {
                            if (selectedCoupon.getId() != coupon.getId()) {
                                coupon.setIsChoose(0);
                            }
                        }

                        if (selectedCoupon.getIsChoose() == 1) {
                            selectedCoupon.setIsChoose(0);
                        } else {
                            selectedCoupon.setIsChoose(1);
                        }
                        chooseBean = selectedCoupon;
                        adapter.notifyDataSetChanged();
                    }
                });
                mCoupRecycle.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                mCoupRecycle.setAdapter(adapter);
                imgRightArrow.setImageResource(AppUtils.getResourceId("icon_djq_arrow", "mipmap"));
            } else {
                txtCanUse.setText("暂无可用");
                txtCanUse.setTextColor(AppUtils.getColor(AppUtils.getResourceId("line_bg", "color")));
                txtYouMoney.setVisibility(GONE);
                imgRightArrow.setImageResource(AppUtils.getResourceId("icon_djq_arrow_gray", "mipmap"));
            }
            // The disabled adapter is created only when there are unusable coupons. The layUseNo
            // branch of onClick hides mCoupNoRecycle when mNoList is empty, so it is never shown
            // without an adapter.
            if (mNoList.size() > 0) {
                disableAdapter = new PayCouponDisableAdapter(mActivity, mNoList);
                mCoupNoRecycle.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                mCoupNoRecycle.setAdapter(disableAdapter);
            }
        } else {
            layCoupon.setVisibility(GONE);
        }

        txtGoods.setText(paymentInfo.getSubject());
        // Both labels show the raw order amount string. txtPayAmount is rewritten later when a
        // coupon is confirmed.
        txtAmount.setText("￥" + paymentInfo.getOrderAmount());
        txtPayAmount.setText("￥" + paymentInfo.getOrderAmount());
    }

    /**
     * Resets the count label and arrow icon from mList. It is used when a coupon selection is
     * dropped, and it sets only the label text and the icon.
     */
    private void initAmount() {
        txtCanUse.setText(mList.size() + "张可用");
        if (mList.size() <= 0) {
            imgRightArrow.setImageResource(AppUtils.getResourceId("icon_djq_arrow_gray", "mipmap"));
        } else {
            imgRightArrow.setImageResource(AppUtils.getResourceId("icon_djq_arrow", "mipmap"));
        }
    }

    /**
     * A coupon is usable when the order amount is at least its condition, so equality counts. With
     * an order of "30", a condition of "30" goes to mList and "50" goes to mNoList. A non-numeric
     * amount or condition makes parseDouble throw, and nothing here catches it, so the exception
     * leaves the constructor.
     */
    private void initCanuseCoupon(List<ResultPayCheckBody.couponListBean> couponList) {
        double orderAmount = Double.parseDouble(paymentInfo.getOrderAmount());
        for (int j = 0; j < couponList.size(); j++) {
            ResultPayCheckBody.couponListBean listBean = couponList.get(j);
            if (orderAmount >= Double.parseDouble(listBean.getCoupon_condition())) {
                mList.add(listBean);
            } else {
                mNoList.add(listBean);
            }
        }
    }

    /**
     * 1 highlights the usable tab and shows its list, 2 does the same for the unusable tab, and
     * any other value changes nothing.
     */
    private void setLevelCompo(int currentType) {
        if (currentType == 1) {//1:可代金券
            txtUse.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            txtUse.setTextSize(14);
            txtUse.getPaint().setFakeBoldText(true);
            txtUseNo.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_333333", "color")));
            txtUseNo.setTextSize(12);
            txtUseNo.getPaint().setFakeBoldText(false);
            lineUse.setBackgroundColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            lineUseNo.setBackgroundColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            layListUse.setVisibility(VISIBLE);
            layListUseNo.setVisibility(GONE);
        } else if (currentType == 2) {
            txtUse.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_333333", "color")));
            txtUse.setTextSize(12);
            txtUse.getPaint().setFakeBoldText(false);
            txtUseNo.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            txtUseNo.setTextSize(14);
            txtUseNo.getPaint().setFakeBoldText(true);
            lineUse.setBackgroundColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
            lineUseNo.setBackgroundColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            layListUse.setVisibility(GONE);
            layListUseNo.setVisibility(VISIBLE);
        }
    }

    //显示平台币的余额
    private void showPlatformBalance(String balance, String giftCurrency) {
        try {
            if (!TextUtils.isEmpty(balance) && Double.parseDouble(balance) > 0.1) {
                layPayBi.setVisibility(VISIBLE);
                txtBiYu.setVisibility(VISIBLE);
                txtBiYu.setText("平台币余额:"+balance);
            }
            if (!TextUtils.isEmpty(giftCurrency) && Double.parseDouble(giftCurrency) > 0.1) {
                layPayBi.setVisibility(VISIBLE);
                txtBiZeng.setVisibility(VISIBLE);
                txtBiZeng.setText("赠币:"+giftCurrency);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Dispatches by comparing the clicked view's id with ids looked up by name on each click.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == AppUtils.getResourceId("back_iv", "id")) {
            // Back from the coupon page returns to the payment page without touching chooseBean,
            // confirmBean or the adapter's marks, so the shown amount keeps the last confirmed
            // coupon.
            if (payPage == 1) {//代金券
                layConpoList.setVisibility(GONE);
                payScrollView.setVisibility(VISIBLE);
                txtPay.setText("确认支付");
                txtTitle.setText("支付");
                payPage = 0;
            } else if (payPage == 0) {//支付
                // Back from the payment page restores the floating ball and posts CLOSE_PAY over
                // EventBus, leaving closing to whoever handles that event.
                BallStateManager.getInstance().remove();
                FloatingBallManager.getInstance().setVisible(true);
                EventBus.getDefault().post(EventCodes.CLOSE_PAY);
            }
        } else if (view.getId() == AppUtils.getResourceId("layPayWx", "id")) {
            payType = 0;
            imgWx.setImageResource(AppUtils.getResourceId("icon_pay_choosed", "mipmap"));
            imgAli.setImageResource(AppUtils.getResourceId("icon_pay_choose", "mipmap"));
            imgBi.setImageResource(AppUtils.getResourceId("icon_pay_choose", "mipmap"));
        } else if (view.getId() == AppUtils.getResourceId("layPayAli", "id")) {
            payType = 1;
            imgWx.setImageResource(AppUtils.getResourceId("icon_pay_choose", "mipmap"));
            imgAli.setImageResource(AppUtils.getResourceId("icon_pay_choosed", "mipmap"));
            imgBi.setImageResource(AppUtils.getResourceId("icon_pay_choose", "mipmap"));
        } else if (view.getId() == AppUtils.getResourceId("layPayBi", "id")) {
            // The test uses chooseBean, not confirmBean, so a coupon tapped but left by the back
            // button also brings up the dialog. If the dialog is not confirmed, payType keeps its
            // previous value.
            if (chooseBean != null && chooseBean.getIsChoose() == 1) {
                RechargeBiDialog dialog = new RechargeBiDialog(mActivity, new RechargeBiDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        initAmount();
                        payType = 2;
                        imgWx.setImageResource(AppUtils.getResourceId("icon_pay_choose", "mipmap"));
                        imgAli.setImageResource(AppUtils.getResourceId("icon_pay_choose", "mipmap"));
                        imgBi.setImageResource(AppUtils.getResourceId("icon_pay_choosed", "mipmap"));

                        for (ResultPayCheckBody.couponListBean bean : mList) {
                            bean.setIsChoose(0);
                        }
                        // adapter is non-null here, because chooseBean is only ever set from the
                        // adapter's listener, which exists only when mList is not empty.
                        adapter.notifyDataSetChanged();
                        chooseBean = null;
                        confirmBean = null;

                        txtPayAmount.setText("￥" + paymentInfo.getOrderAmount());
                        txtYouMoney.setText("未选择");
                    }
                });
                dialog.show();
                // The content text is set after show().
                dialog.setTxtContent("代金券和平台币不能共用，是否使用平台币支付？");
            } else {
                // initAmount is only relevant while the coupon row is visible, which requires
                // welfare on.
                if (isOpenWelfare == 1) {
                    initAmount();
                }
                payType = 2;
                imgWx.setImageResource(AppUtils.getResourceId("icon_pay_choose", "mipmap"));
                imgAli.setImageResource(AppUtils.getResourceId("icon_pay_choose", "mipmap"));
                imgBi.setImageResource(AppUtils.getResourceId("icon_pay_choosed", "mipmap"));
            }
        } else if (view.getId() == AppUtils.getResourceId("txtPay", "id")) {
            if (payPage == 1) {//代金券
                layConpoList.setVisibility(GONE);
                payScrollView.setVisibility(VISIBLE);
                txtPay.setText("确认支付");
                txtTitle.setText("支付");
                payPage = 0;
                // Confirming the coupon page takes the tapped coupon only if it is still marked
                // chosen. A deselected coupon leaves confirmBean null.
                confirmBean = chooseBean != null && chooseBean.getIsChoose() == 1 ? chooseBean : null;
                if (chooseBean != null) {
                    if (chooseBean.getIsChoose() == 1) {
                        txtYouMoney.setText("-￥" + AppUtils.trimTrailingZeros(chooseBean.getCoupon_money()));
                        // The discount affects only the displayed payable amount, and
                        // paymentInfo's order amount is left as it is. With an order of "30" and a
                        // 10 coupon the label shows ￥20. With a 50 coupon the difference is
                        // negative, so it shows ￥0.
                        String payAmount = DecimalUtils.subtract(paymentInfo.getOrderAmount(), "" + chooseBean.getCoupon_money());
                        if (Double.parseDouble(payAmount) > 0) {
                            txtPayAmount.setText("￥" + payAmount);
                        } else {
                            txtPayAmount.setText("￥0");
                        }
                    } else {
                        initAmount();
                        txtYouMoney.setText("未选择");
                        txtPayAmount.setText("￥" + paymentInfo.getOrderAmount());
                    }
                } else {
                    txtPayAmount.setText("￥" + paymentInfo.getOrderAmount());
                }
            } else if (payPage == 0) {//支付
                // The coupon id goes on the order only when welfare is on and a coupon was confirmed
                // on the coupon page: the one the panel shows, not the last one tapped. Else the
                // order carries none, whatever an earlier payment of the same order set.
                if (payType == 0) {//微信
                    paymentInfo.setUserCouponId(confirmBean != null && isOpenWelfare == 1 ? "" + confirmBean.getId() : null);
                    mContainer.pushView(new PayWebView(mActivity, mContainer, "https://api.pay-service.example/p/wxp2.html", 0, paymentInfo, mList));
                } else if (payType == 1) {//支付宝
                    paymentInfo.setUserCouponId(confirmBean != null && isOpenWelfare == 1 ? "" + confirmBean.getId() : null);
                    mContainer.pushView(new PayWebView(mActivity, mContainer, "https://api.pay-service.example/api/pay/v2/ali/newPagePay", 1, paymentInfo, mList));
                } else if (payType == 2) {//平台币
                    // Gift currency is tried first and must cover the whole order on its own.
                    // Failing that, balance alone must cover it, because the two are never added.
                    // With an order of 10, gift 6 and balance 5, the insufficient-balance toast
                    // appears even though 11 is available.
                    if (!TextUtils.isEmpty(giftCurrency)) {//优先使用赠币
                        double giftAmount = Double.parseDouble(giftCurrency);
                        if (Double.parseDouble(paymentInfo.getOrderAmount()) <= giftAmount) {
                            //平台币余额大于订单金额
                            showProgressDialog();
                            deductPlatformCurrency(paymentInfo);
                        } else {
                            if (!TextUtils.isEmpty(balance)) {
                                double balanceAmount = Double.parseDouble(balance);
                                if (Double.parseDouble(paymentInfo.getOrderAmount()) <= balanceAmount) {
                                    //平台币余额大于订单金额
                                    showProgressDialog();
                                    deductPlatformCurrency(paymentInfo);
                                } else {
                                    ToastUtils.showLong("平台币余额不足");
                                }
                            } else {
                                ToastUtils.showLong("平台币余额不足");
                            }
                        }
                    } else if (!TextUtils.isEmpty(balance)) {
                        double balanceAmount = Double.parseDouble(balance);
                        if (Double.parseDouble(paymentInfo.getOrderAmount()) <= balanceAmount) {
                            //平台币余额大于订单金额
                            showProgressDialog();
                            deductPlatformCurrency(paymentInfo);
                        } else {
                            ToastUtils.showLong("平台币余额不足");
                        }
                    } else {
                        ToastUtils.showLong("平台币余额不足");
                    }
                }
            }
        } else if (view.getId() == AppUtils.getResourceId("layCoupon", "id")) {
            // The coupon page cannot be opened while route 2 is selected. It always opens on the
            // usable tab, and the empty-state view is shown when mList is empty.
            if (payType == 2) {//平台币
                ToastUtils.showLong("平台币与代金券不共用");
            } else {
                setLevelCompo(1);
                payPage = 1;
                payScrollView.setVisibility(GONE);
                txtPay.setText("确认");
                layConpoList.setVisibility(VISIBLE);
                txtTitle.setText("代金券选择");
                layListUse.setVisibility(VISIBLE);
                layListUseNo.setVisibility(GONE);
                if (mList.size() > 0) {
                    mCoupRecycle.setVisibility(VISIBLE);
                    layNoUseData.setVisibility(GONE);
                } else {
                    mCoupRecycle.setVisibility(GONE);
                    layNoUseData.setVisibility(VISIBLE);
                }
            }
        } else if (view.getId() == AppUtils.getResourceId("layUse", "id")) {
            // Switches to the usable tab, showing either the list or its empty state.
            setLevelCompo(1);
            if (mList.size() > 0) {
                mCoupRecycle.setVisibility(VISIBLE);
                layNoUseData.setVisibility(GONE);
            } else {
                mCoupRecycle.setVisibility(GONE);
                layNoUseData.setVisibility(VISIBLE);
            }
        } else if (view.getId() == AppUtils.getResourceId("layUseNo", "id")) {
            // Switches to the unusable tab, and mCoupNoRecycle is shown only when mNoList has
            // entries.
            setLevelCompo(2);
            if (mNoList.size() > 0) {
                mCoupNoRecycle.setVisibility(VISIBLE);
                layNoUseDataNo.setVisibility(GONE);
            } else {
                mCoupNoRecycle.setVisibility(GONE);
                layNoUseDataNo.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 扣除平台币
     */
    private void deductPlatformCurrency(PaymentInfo paymentInfo) {
        ApiClient.getInstance().deductPlatformCurrency(RequestBuilder.getInstance().buildDeductCurrencyRequest(paymentInfo), new BaseObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                dismissProgressDialog();
                paySuccess();
            }

            @Override
            public void onFailure(String code, String msg) {
                switch (code) {
                    case ResponseCode.DeductPlatformCurrency.FAIL:
                        payFail(AppUtils.getString(AppUtils.getResourceId("deduct_platform_currency_fail", "string")));
                        break;
                    case ResponseCode.DeductPlatformCurrency.INSUFFICIENT_BALANCE:
                        payFail(AppUtils.getString(AppUtils.getResourceId("insufficient_balance", "string")));
                        break;
                    default:
                        payFail(AppUtils.getString(AppUtils.getResourceId("pay_error", "string")));
                        break;
                }
            }
        });
    }

    /**
     * 支付失败
     */
    public void payFail(String msg) {
        dismissProgressDialog();
        if (ZSHYSdk.getInstance().payListener != null) {
            ZSHYSdk.getInstance().payListener.onFailed(ResponseCode.Pay_error, msg);
        }

        BallStateManager.getInstance().remove();
        FloatingBallManager.getInstance().setVisible(true);
    }

    /**
     * 支付成功
     */
    public void paySuccess() {
        dismissProgressDialog();
        if (ZSHYSdk.getInstance().payListener != null) {
            ZSHYSdk.getInstance().payListener.onSuccess(paymentInfo.getCpBillNo());
        }
        ToastUtils.showShort(AppUtils.getResourceId("pay_success", "string"));
        BallStateManager.getInstance().remove();
        FloatingBallManager.getInstance().setVisible(true);
    }

}
