/*
 * Shows a time-limited sale panel inside a FloatContainerView, offering a coupon gift bundle, a
 * currency recharge deal, or both. The constructor inflates the layout, binds the views and two
 * 3-column grids, and then asks the server which offers exist. The answer selects a mode: 1 coupon
 * only, 2 recharge only, 3 both behind header tabs, or 0 none, where the last offer cached in
 * SpHelper is shown as ended. Each live offer runs a CountDownTimer to its end time, and the
 * "timer1" and "timer2" flags in SpHelper record which offers are still running. Buying re-checks
 * the sale with the server before a pay-type dialog pushes a payment web view, and remove()
 * cancels both timers.
 */
package com.lordevan.zshysdk.frame.view.discount;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.adapter.NewHandGiftAdapter;
import com.lordevan.zshysdk.adapter.NewRechargeAdapter;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.cp.PaymentInfo;
import com.lordevan.zshysdk.bean.event.FlashSaleBean;
import com.lordevan.zshysdk.bean.result.ResultFlashSaleBody;
import com.lordevan.zshysdk.bean.result.ResultHaveFlashSaleBody;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.EventCodes;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.frame.view.account.PayWebView;
import com.lordevan.zshysdk.frame.view.recommend.RuleView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.SpHelper;
import com.lordevan.zshysdk.widget.ActivityOverDialog;
import com.lordevan.zshysdk.widget.BuyTimeDisDialog;
import com.lordevan.zshysdk.widget.RCScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each buy button's tag holds its purchase state: "0" lets a click start the server re-check, and
 * any other value opens ActivityOverDialog instead. The countdown finish handlers and the cache
 * loaders write "1".
 */
public class TimeDiscountView extends BaseView implements View.OnClickListener {

    private final String TAG = TimeDiscountView.class.getSimpleName();
    private LinearLayout noGet, getted;
    private TextView txtNoGet, txtGeted, btnZeroBuy, txtRecharge, txtTimeDis, txtDiscountTime, txtUseHtml;
    private RelativeLayout layHandGift, layReachage;
    private RCScrollView newHandScroll;
    private RecyclerView mNewHandRecy , mTimeRecy;
    private NewHandGiftAdapter newHandGiftAdapter;
    /**
     * These two lists are the adapters' backing lists. They are cleared and refilled in place,
     * followed by notifyDataSetChanged, so the adapters never need a new list reference.
     */
    private List<ResultFlashSaleBody.UserCurrencyFlashSale.currencyListBean> mCurrencyList = new ArrayList<>();
    private List<ResultFlashSaleBody.UserCouponFlashSale.couponListBean> mCouponList = new ArrayList<>();
    private NewRechargeAdapter newRechargeAdapter;

    private TextView txtPrefance2, txtShouchong, txtZhongDian , txtAllTitle;
    private View lineLeft, lineRight;
    private Activity mActivity;
    private FloatContainerView mContainer;
    private CountDownTimer newHandCountDownTimer,currencyCountDownTimer;
    private LinearLayout layBtnHeader;
    /**
     * These hold the last offers shown. The click and payment handlers read their ids and prices
     * from them. couponFlashSale stays null until coupon data arrives, and btnZeroBuy clicks are
     * ignored until then.
     */
    private ResultFlashSaleBody.UserCouponFlashSale couponFlashSale;
    private ResultFlashSaleBody.UserCurrencyFlashSale currencyFlashSale;
    private LinearLayout layMiaoSha ,layPaySucc,layMiaoSha2,layPaySucc2;
    private TextView gongxiText,jiazhiText,txtGongXi2,txtShouchong2,txtGiftProportion;
    /**
     * Holds the recharge item currently chosen. It is set from the server's isSelect flag in
     * setCurrencyData or by a tap in the grid, and txtRecharge clicks are ignored while it is
     * null.
     */
    private ResultFlashSaleBody.UserCurrencyFlashSale.currencyListBean currencyBean;

    /**
     * Set just before the asynchronous re-check, so the callback in getIsHaveFlashSale knows
     * whether to build the coupon dialog or the recharge dialog.
     */
    private int payStyle = 0;//0，礼包支付 1，充值,

    /**
     * init must run after the inflate call because it looks up children of the inflated layout. It
     * also starts the first network request.
     */
    public TimeDiscountView(Activity activity , FloatContainerView container) {
        super(activity);
        LogUtils.i("TAG",TAG);
        this.mActivity = activity;
        this.mContainer = container;
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("view_time_discount", "layout"), this);
        init();
    }

    /**
     * Binds every child view, registers this view as the click listener for the tabs, the buy
     * buttons and the rules link, and attaches both adapters to their grids before any data
     * arrives.
     */
    private void init(){
        noGet = findViewById(AppUtils.getResourceId("noGet", "id"));
        getted = findViewById(AppUtils.getResourceId("getted", "id"));
        txtNoGet = findViewById(AppUtils.getResourceId("txtNoGet", "id"));
        txtGeted = findViewById(AppUtils.getResourceId("txtGeted", "id"));
        lineLeft = findViewById(AppUtils.getResourceId("lineLeft", "id"));
        lineRight = findViewById(AppUtils.getResourceId("lineRight", "id"));

        layHandGift = findViewById(AppUtils.getResourceId("layHandGift", "id"));
        layReachage = findViewById(AppUtils.getResourceId("layReachage", "id"));
        newHandScroll = findViewById(AppUtils.getResourceId("newHandScroll", "id"));
        mNewHandRecy = findViewById(AppUtils.getResourceId("mNewHandRecy", "id"));
        txtPrefance2 = findViewById(AppUtils.getResourceId("txtPrefance2", "id"));
        txtShouchong = findViewById(AppUtils.getResourceId("txtShouchong", "id"));
        txtZhongDian = findViewById(AppUtils.getResourceId("txtZhongDian", "id"));
        txtAllTitle = findViewById(AppUtils.getResourceId("txtAllTitle", "id"));
        layBtnHeader = findViewById(AppUtils.getResourceId("layBtnHeader", "id"));
        mTimeRecy = findViewById(AppUtils.getResourceId("mTimeRecy", "id"));
        btnZeroBuy = findViewById(AppUtils.getResourceId("btnZeroBuy", "id"));
        txtTimeDis = findViewById(AppUtils.getResourceId("txtTimeDis", "id"));
        txtDiscountTime = findViewById(AppUtils.getResourceId("txtDiscountTime", "id"));
        txtRecharge = findViewById(AppUtils.getResourceId("txtRecharge", "id"));
        txtUseHtml = findViewById(AppUtils.getResourceId("txtUseHtml", "id"));
        txtGongXi2 = findViewById(AppUtils.getResourceId("txtGongXi2", "id"));
        txtShouchong2 = findViewById(AppUtils.getResourceId("txtShouchong2", "id"));
        txtPrefance2 = findViewById(AppUtils.getResourceId("txtPrefance2", "id"));

        layMiaoSha = findViewById(AppUtils.getResourceId("layMiaoSha", "id"));
        layPaySucc = findViewById(AppUtils.getResourceId("layPaySucc", "id"));
        layMiaoSha2 = findViewById(AppUtils.getResourceId("layMiaoSha2", "id"));
        layPaySucc2 = findViewById(AppUtils.getResourceId("layPaySucc2", "id"));
        gongxiText = findViewById(AppUtils.getResourceId("gongxiText", "id"));
        jiazhiText = findViewById(AppUtils.getResourceId("jiazhiText", "id"));

        txtGiftProportion = findViewById(AppUtils.getResourceId("txtGiftProportion", "id"));

        txtUseHtml.setOnClickListener(this);

        noGet.setOnClickListener(this);
        txtNoGet.getPaint().setFakeBoldText(true);//加粗
        getted.setOnClickListener(this);

        btnZeroBuy.setOnClickListener(this);
        txtRecharge.setOnClickListener(this);

        // GridLayoutManager is a LinearLayoutManager subclass, so it can be held by that type.
        // Three items fit in each row, stacked vertically.
        LinearLayoutManager newHandManager = new GridLayoutManager(mActivity, 3);
        newHandManager.setOrientation(LinearLayoutManager.VERTICAL);
        mNewHandRecy.setLayoutManager(newHandManager);
        newHandGiftAdapter = new NewHandGiftAdapter(mActivity,mCouponList);
        mNewHandRecy.setAdapter(newHandGiftAdapter);

        LinearLayoutManager rechargeManager = new GridLayoutManager(mActivity, 3);
        rechargeManager.setOrientation(LinearLayoutManager.VERTICAL);
        mTimeRecy.setLayoutManager(rechargeManager);
        // Makes the selection exclusive. Every item's isSelect is cleared, the tapped item is
        // marked and remembered for payment, and then the whole grid is redrawn.
        newRechargeAdapter = new NewRechargeAdapter(mActivity,mCurrencyList, new NewRechargeAdapter.CurrencySelectListener() {
            @Override
            public void onCurrencySelect(ResultFlashSaleBody.UserCurrencyFlashSale.currencyListBean bean) {
                for(ResultFlashSaleBody.UserCurrencyFlashSale.currencyListBean item : mCurrencyList){
                    item.setIsSelect(0);
                }
                bean.setIsSelect(1);
                currencyBean = bean;
                newRechargeAdapter.notifyDataSetChanged();
            }
        });
        mTimeRecy.setAdapter(newRechargeAdapter);

        // The request is started last so that every view and adapter the callbacks touch already
        // exists.
        getFlashSale(SdkConfig.uid);
    }

    /**
     * Asks the server for the user's sale state and arranges the panels for the mode it returns.
     * Modes 1 and 2 also save their offer under "timeDisData" and the mode under "isTimeDis", so
     * that mode 0 can later redisplay that offer as ended.
     */
    private void getFlashSale(String uid){
        ApiClient.getInstance().getFlashSale(RequestBuilder.getInstance().buildUidRequest(uid), new BaseObserver<ResultFlashSaleBody>() {
            @Override
            public void onSuccess(ResultFlashSaleBody bean) {
                // isHaveFlashSale mirrors the server's isHaveFlashSale value: 0 none, 1 coupon gift,
                // 2 currency recharge, 3 both. The timers reset it to 0 when all running offers
                // finish.
                SdkConfig.isHaveFlashSale = bean.getIsHaveFlashSale();
                if(bean.getIsHaveFlashSale() == 0){//无可购买的活动，显示缓存数据
                    EventBus.getDefault().post(EventCodes.FLASH_SALE_OVER);
                    layBtnHeader.setVisibility(View.GONE);
                    // The stored value is turned into text and parsed back to an int. The default
                    // 0 matches neither branch below, so with nothing cached both panels keep
                    // their layout-defined visibility.
                    String isTimeDis = SpHelper.get(mActivity, "isTimeDis", 0)+"" ;
                    if(Integer.parseInt(isTimeDis) == 1){
                        layHandGift.setVisibility(View.VISIBLE);
                        // "timeDisData" holds whichever offer type was saved last, so the cast
                        // relies on "isTimeDis" being written together with it, as modes 1 and 2
                        // do.
                        ResultFlashSaleBody.UserCouponFlashSale timeDisBean = (ResultFlashSaleBody.UserCouponFlashSale) SpHelper.getObject(mActivity, "timeDisData");
                        if(timeDisBean != null){
                            setCouponDataCache(timeDisBean);
                        }
                    }else if(Integer.parseInt(isTimeDis) == 2){
                        layReachage.setVisibility(View.VISIBLE);
                        txtUseHtml.setVisibility(View.VISIBLE);
                        ResultFlashSaleBody.UserCurrencyFlashSale timeDisBean = (ResultFlashSaleBody.UserCurrencyFlashSale) SpHelper.getObject(mActivity, "timeDisData");
                        if(timeDisBean != null){
                            setCurrencyDataCache(timeDisBean);
                        }
                    }

                }else if(bean.getIsHaveFlashSale() == 1){//获取可购买的礼包
                    // The countdown is posted on EventBus for other views. Coupon-only mode also
                    // sets timer1 and isTimeDis to 1 so the cached-data path can restore it, and
                    // clears timer2, which an earlier currency offer may have left at 1.
                    setPostEventTime(bean);
                    txtAllTitle.setText(bean.getUserCouponFlashSale().getTitle());
                    layBtnHeader.setVisibility(View.GONE);
                    layHandGift.setVisibility(View.VISIBLE);
                    layReachage.setVisibility(View.GONE);
                    SpHelper.put(mActivity,"timer1",1);
                    SpHelper.put(mActivity,"timer2",0);
                    SpHelper.put(mActivity,"isTimeDis",1);
                    // The "0" tag allows buying. setCouponData then fills the grid and starts the
                    // coupon countdown.
                    btnZeroBuy.setTag("0");
                    SpHelper.putObject(mActivity,"timeDisData",bean.getUserCouponFlashSale());
                    setCouponData(bean.getUserCouponFlashSale());
                }else if(bean.getIsHaveFlashSale() == 2){//获取可购买的充值优惠
                    // Mirror of mode 1 for the recharge offer. The rules link is made visible
                    // because it belongs to the recharge panel.
                    txtAllTitle.setText(bean.getUserCurrencyFlashSale().getTitle());
                    txtUseHtml.setVisibility(View.VISIBLE);
                    setPostEventTime(bean);
                    layBtnHeader.setVisibility(View.GONE);
                    layHandGift.setVisibility(View.GONE);
                    layReachage.setVisibility(View.VISIBLE);
                    SpHelper.put(mActivity,"isTimeDis",2);
                    SpHelper.put(mActivity,"timer1",0);
                    SpHelper.put(mActivity,"timer2",1);
                    txtRecharge.setTag("0");
                    SpHelper.putObject(mActivity,"timeDisData",bean.getUserCurrencyFlashSale());
                    setCurrencyData(bean.getUserCurrencyFlashSale());
                }else if(bean.getIsHaveFlashSale() == 3){//礼包和充值优惠都可购买
                    // Both offers are live. The header tabs take each offer's title, the coupon
                    // panel is shown first, and both timer flags are set to 1, so neither timer's
                    // finish declares the whole sale over on its own.
                    txtAllTitle.setText("限时优惠");
                    txtNoGet.setText(bean.getUserCouponFlashSale().getTitle());
                    txtGeted.setText(bean.getUserCurrencyFlashSale().getTitle());
                    SpHelper.put(mActivity,"timer1",1);
                    SpHelper.put(mActivity,"timer2",1);
                    btnZeroBuy.setTag("0");
                    txtRecharge.setTag("0");
                    setPostEventTime(bean);
                    layBtnHeader.setVisibility(View.VISIBLE);
                    layHandGift.setVisibility(View.VISIBLE);
                    layReachage.setVisibility(View.GONE);
                    setCouponData(bean.getUserCouponFlashSale());
                    setCurrencyData(bean.getUserCurrencyFlashSale());
                }
            }

            // On failure only a toast is shown, and the panels keep their layout-defined
            // visibility.
            @Override
            public void onFailure(String code, String message) {
                ToastUtils.showLong(message);
            }
        });
    }

    /**
     * Wraps the server countdown in a FlashSaleBean and posts it on the default EventBus for any
     * subscriber that shows the remaining time elsewhere.
     */
    private void setPostEventTime(ResultFlashSaleBody bean) {
        FlashSaleBean data = new FlashSaleBean();
        data.setFlashSaleCountdown(bean.getFlashSaleCountdown());
        EventBus.getDefault().post(data);
    }

    /**
     * Resource ids are looked up by name on each click and compared with the clicked view's id.
     * The two tab branches are exact mirrors: the chosen tab becomes 14sp, bold, in the orange
     * color with its underline shown, and the other becomes 12sp, plain and grey.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == AppUtils.getResourceId("noGet","id")){
            txtNoGet.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c","color")));
            txtGeted.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666","color")));
            lineLeft.setVisibility(View.VISIBLE);
            lineRight.setVisibility(View.INVISIBLE);

            txtNoGet.setTextSize(14);
            txtNoGet.getPaint().setFakeBoldText(true);

            txtGeted.setTextSize(12);
            txtGeted.getPaint().setFakeBoldText(false);

            layReachage.setVisibility(View.GONE);
            layHandGift.setVisibility(View.VISIBLE);
            // The rules link belongs to the recharge panel, so it is hidden whenever the coupon
            // tab is chosen.
            txtUseHtml.setVisibility(View.GONE);
        }else if(v.getId() == AppUtils.getResourceId("getted","id")){
            txtNoGet.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666","color")));
            txtGeted.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c","color")));

            txtNoGet.setTextSize(12);
            txtNoGet.getPaint().setFakeBoldText(false);

            txtGeted.setTextSize(14);
            txtGeted.getPaint().setFakeBoldText(true);

            lineLeft.setVisibility(View.INVISIBLE);
            lineRight.setVisibility(View.VISIBLE);

            layHandGift.setVisibility(View.GONE);
            layReachage.setVisibility(View.VISIBLE);
            txtUseHtml.setVisibility(View.VISIBLE);

        }else if(v.getId() == AppUtils.getResourceId("btnZeroBuy","id")){
            if(couponFlashSale == null) return;
            // getTag() must already have been set by one of the data loaders. payStyle 0 tells the
            // re-check callback to build the coupon dialog, and both callbacks dismiss the
            // progress dialog.
            if("0".equals(btnZeroBuy.getTag().toString())){
                payStyle = 0;
                showProgressDialog();
                getIsHaveFlashSale(SdkConfig.uid);
            }else {//0， 可以购买，1，不可以购买
                // The confirm callback is empty, so the dialog only informs the user and changes
                // no state.
                new ActivityOverDialog(mActivity, new ActivityOverDialog.ActivityOverListener() {
                    @Override
                    public void onConfirm() {

                    }
                }).show();
            }

        }else if(v.getId() == AppUtils.getResourceId("txtRecharge","id")){
            // No recharge item is chosen yet, either from the server's preselection or from a tap,
            // so there is nothing to pay for.
            if(currencyBean == null)return;
            if("0".equals(txtRecharge.getTag().toString())){
                payStyle = 1;
                showProgressDialog();
                getIsHaveFlashSale(SdkConfig.uid);
            }else {
                new ActivityOverDialog(mActivity, new ActivityOverDialog.ActivityOverListener() {
                    @Override
                    public void onConfirm() {

                    }
                }).show();
            }
        }else if(v.getId() == AppUtils.getResourceId("txtUseHtml","id")){
            // Pushes a RuleView with the recharge description page onto the container's view
            // stack. Going back returns to this view.
            mContainer.pushView(new RuleView(mActivity, mContainer , "https://api.paycenter.example/flashSale/currencyDesc.html", 3));
        }
    }

    /**
     * Confirms that a sale is still running before any payment. Any mode from 1 to 3 counts as
     * active: the fresh countdown is posted and the dialog matching payStyle is opened. For mode 0
     * nothing happens beyond dismissing the progress dialog.
     */
    private void getIsHaveFlashSale(String uid){
        ApiClient.getInstance().checkFlashSale(RequestBuilder.getInstance().buildUidRequest(uid), new BaseObserver<ResultHaveFlashSaleBody>() {
            @Override
            public void onSuccess(ResultHaveFlashSaleBody bean) {
                dismissProgressDialog();
                if(bean.getIsHaveFlashSale() == 1 || bean.getIsHaveFlashSale() == 2 || bean.getIsHaveFlashSale() == 3){
                    FlashSaleBean data = new FlashSaleBean();
                    data.setFlashSaleCountdown(bean.getFlashSaleCountdown());
                    EventBus.getDefault().post(data);
                    if(payStyle == 0){
                        BuyTimeDisDialog buyTimeDisDialog = new BuyTimeDisDialog(mActivity, new BuyTimeDisDialog.PayTypeListener() {
                            @Override
                            public void onPayTypeSelected(int payType) {
                                // setPayType(1) marks a coupon bundle purchase and carries the
                                // coupon offer id. The payType chosen in the dialog selects the
                                // payment page and is forwarded as PayWebView's third argument.
                                PaymentInfo paymentInfo = new PaymentInfo();
                                paymentInfo.setUid(SdkConfig.uid);
                                paymentInfo.setPayType(1);
                                paymentInfo.setCouponFlashSaleId(couponFlashSale.getCouponFlashSaleId());
                                if (payType == 0) {//微信支付
                                    mContainer.pushView(new PayWebView(mActivity,mContainer,
                                            "https://api.paycenter.example/p/flashSaleWxp.html",
                                            0, paymentInfo, 2));
                                } else if (payType == 1) {//支付宝
                                    mContainer.pushView(new PayWebView(mActivity,mContainer,
                                            "https://api.paycenter.example/api/flashSale/v1/aliPay",
                                            1, paymentInfo, 2));
                                }
                            }
                        });
                        buyTimeDisDialog.show();
                        // The price label is the offer's money string prefixed with the yuan sign,
                        // for example "￥9.90".
                        buyTimeDisDialog.setMoney("￥"+couponFlashSale.getMoney());
                    }else if(payStyle == 1){
                        BuyTimeDisDialog buyTimeDisDialog = new BuyTimeDisDialog(mActivity, new BuyTimeDisDialog.PayTypeListener() {
                            @Override
                            public void onPayTypeSelected(int payType) {
                                // setPayType(2) marks a recharge purchase and carries both the
                                // offer id and the chosen item's id. currencyBean is non-null here
                                // because the txtRecharge click handler returns early when it is
                                // null.
                                PaymentInfo paymentInfo = new PaymentInfo();
                                paymentInfo.setUid(SdkConfig.uid);
                                paymentInfo.setPayType(2);
                                paymentInfo.setCurrencyFlashSaleId(currencyFlashSale.getCurrencyFlashSaleId());
                                paymentInfo.setCurrencyId(currencyBean.getCurrencyId());
                                if (payType == 0) {//微信支付
                                    mContainer.pushView(new PayWebView(mActivity,mContainer,
                                            "https://api.paycenter.example/p/flashSaleWxp.html",
                                            0, paymentInfo, 2));
                                } else if (payType == 1) {//支付宝
                                    mContainer.pushView(new PayWebView(mActivity,mContainer,
                                            "https://api.paycenter.example/api/flashSale/v1/aliPay",
                                            1, paymentInfo, 2));
                                }
                            }
                        });
                        buyTimeDisDialog.show();
                        buyTimeDisDialog.setMoney("￥"+currencyBean.getMoney());
                    }
                }
            }

            // The progress dialog must be dismissed on both paths, or it would stay on screen
            // after a failed check.
            @Override
            public void onFailure(String code, String message) {
                dismissProgressDialog();
                ToastUtils.showLong(message);
            }
        });

    }

    @Override
    public void remove() {
        super.remove();
        LogUtils.i("remove","执行TimeDiscountView的remove方法");
        // Both countdowns are stopped, so they no longer update this view or post events once it
        // is removed.
        if(currencyCountDownTimer != null){
            currencyCountDownTimer.cancel();
            currencyCountDownTimer = null;
        }
        if(newHandCountDownTimer != null){
            newHandCountDownTimer.cancel();
            newHandCountDownTimer = null;
        }
    }

    /**
     * Shows the recharge purchase layout, refills the item list and restores the preselected item
     * (the last one flagged isSelect == 1 wins), fills the texts, and starts the countdown.
     * endTime is parsed as epoch milliseconds, so the countdown length is endTime minus now, and a
     * non-numeric endTime throws NumberFormatException.
     */
    public void setCurrencyData(ResultFlashSaleBody.UserCurrencyFlashSale currencyFlashSale) {

            layMiaoSha2.setVisibility(View.VISIBLE);
            layPaySucc2.setVisibility(View.GONE);

            this.currencyFlashSale = currencyFlashSale;
            mCurrencyList.clear();
            mCurrencyList.addAll(currencyFlashSale.getCurrencyList());
            for(ResultFlashSaleBody.UserCurrencyFlashSale.currencyListBean bean : mCurrencyList){
                if(bean.getIsSelect() == 1){
                    currencyBean = bean;
                }
            }
            newRechargeAdapter.notifyDataSetChanged();

            txtGongXi2.setText(currencyFlashSale.getGongxiText());
            txtShouchong2.setText(currencyFlashSale.getZhongdianText());
            txtPrefance2.setText(currencyFlashSale.getDescText());
            txtGiftProportion.setText(currencyFlashSale.getGiftProportion());

            txtRecharge.setEnabled(true);
            // If endTime has already passed, the duration is zero or negative, and
            // CountDownTimer.start() then calls onFinish at once with no ticks.
            initCurrencyCountdown(Long.parseLong(currencyFlashSale.getEndTime())-System.currentTimeMillis());
    }

    /**
     * Counts down to the coupon offer's end, one tick per second, showing the remaining time in
     * txtTimeDis. The field keeps the timer so remove() can cancel it.
     */
    private void initCompoCountdown(long allTime) {

        newHandCountDownTimer = new CountDownTimer(allTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each unit is taken from what remains after the larger units are removed. The int
                // constants are promoted to long once they are multiplied by the long values, so
                // large durations do not overflow.
                long days = millisUntilFinished / (1000 * 60 * 60 * 24);
                long hours = (millisUntilFinished - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minutes = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                long seconds = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
                long totalHours = 24 * days + hours;

                // Remaining time is shown as total minutes and seconds, not hours. Example: 1 day
                // 2 h 3 min 4 s gives totalHours 26, so the text is 26*60+3 = "1563:4". Seconds are
                // not zero-padded.
                txtTimeDis.setText(totalHours * 60 + minutes + ":" + seconds);
            }

            @Override
            public void onFinish() {
                LogUtils.i("timer1","走到onFinish");
                if(currencyCountDownTimer == null){
                    LogUtils.i("timer1","currencyCountDownTimer为空");
                }
                newHandCountDownTimer = null;
                // Tag "1" routes later btnZeroBuy clicks to ActivityOverDialog instead of a
                // purchase.
                btnZeroBuy.setTag("1");
                btnZeroBuy.setBackgroundResource(AppUtils.getResourceId("bg_btn_geted","drawable"));
                txtTimeDis.setText("0:0");

                // The recharge flag is read before the coupon flag is cleared. In mode 1, timer2
                // was stored as 0, so this finish alone ends the sale.
                int timer2 = Integer.parseInt(SpHelper.get(mActivity,"timer2",0)+"");
                SpHelper.put(mActivity,"timer1",0);
                //如果两个次数都为0 则说明所有礼包都结束，isHaveFlashSale 置为0
                if(timer2 == 0){
                    SdkConfig.isHaveFlashSale = 0;
                    EventBus.getDefault().post(EventCodes.FLASH_SALE_OVER);
                }
            }
        };
        newHandCountDownTimer.start();
    }

    /**
     * Same scheme as the coupon timer, writing to txtDiscountTime. Example: 90,061,000 ms
     * remaining gives 1 day, 1 h, 1 min and 1 s, so totalHours is 25 and the text is "1501:1".
     */
    private void initCurrencyCountdown(long allTime) {

        currencyCountDownTimer = new CountDownTimer(allTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long days = millisUntilFinished / (1000 * 60 * 60 * 24);
                long hours = (millisUntilFinished - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minutes = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                long seconds = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
                long totalHours = 24 * days + hours;
                txtDiscountTime.setText(totalHours * 60 + minutes + ":" + seconds);
            }

            @Override
            public void onFinish() {
                LogUtils.i("timer2","走到onFinish");
                if(newHandCountDownTimer == null){
                    LogUtils.i("timer2","newHandCountDownTimer为空");
                }
                // Nulling the field keeps remove() from cancelling a timer that has already
                // finished, and lets the coupon timer's finish log see this timer as done.
                currencyCountDownTimer = null;
                txtRecharge.setTag("1");
                txtRecharge.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white","color")));
                // The button gets the same bg_btn_geted background as the ended coupon button,
                // with white text.
                txtRecharge.setBackgroundResource(AppUtils.getResourceId("bg_btn_geted","drawable"));
                txtDiscountTime.setText("0:0");

                // Mirror of the coupon timer's finish logic. Clearing timer2 and finding timer1
                // already 0 means both offers have ended, so isHaveFlashSale is reset and
                // FLASH_SALE_OVER is posted.
                int timer1 = Integer.parseInt(SpHelper.get(mActivity,"timer1",0)+"");
                SpHelper.put(mActivity,"timer2",0);
                //如果两个次数都为0 则说明所有礼包都结束，isHaveFlashSale 置为0
                if(timer1 == 0){
                    SdkConfig.isHaveFlashSale = 0;
                    EventBus.getDefault().post(EventCodes.FLASH_SALE_OVER);
                }
            }
        };
        currencyCountDownTimer.start();
    }



    /**
     * Shows the live coupon layout, refills the gift grid, fills the texts and the price button,
     * enables buying and starts the coupon countdown. Like the recharge path, it parses endTime as
     * epoch milliseconds.
     */
    private void setCouponData(ResultFlashSaleBody.UserCouponFlashSale couponFlashSale) {
        layMiaoSha.setVisibility(View.VISIBLE);
        layPaySucc.setVisibility(View.GONE);
        this.couponFlashSale = couponFlashSale;
        mCouponList.clear();
        mCouponList.addAll(couponFlashSale.getCouponList());
        newHandGiftAdapter.notifyDataSetChanged();

        gongxiText.setText(couponFlashSale.getGongxiText());
        jiazhiText.setText(couponFlashSale.getJiazhiText());
        txtShouchong.setText(couponFlashSale.getShouchongText());
        txtZhongDian.setText(couponFlashSale.getZhongdianText());

        // A price written as "0.0" or "0.00" is shown as a plain 0. Any other string is used as it
        // is, so "9.90" becomes "9.90元秒杀".
        if("0.0".equals(couponFlashSale.getMoney()) || "0.00".equals(couponFlashSale.getMoney())){
            btnZeroBuy.setText("0元秒杀");
        }else {
            btnZeroBuy.setText(couponFlashSale.getMoney()+"元秒杀");
        }

        btnZeroBuy.setEnabled(true);
        initCompoCountdown(Long.parseLong(couponFlashSale.getEndTime())-System.currentTimeMillis());

        // 横屏时滚动，保证底部可见
        if(AppUtils.isLandscape(mActivity)){
            // post() queues the scroll behind pending work on the view's message queue, so it runs
            // after the new grid content has been laid out.
            newHandScroll.post(new Runnable() {
                @Override
                public void run() {
                    newHandScroll.smoothScrollTo(0,100);  // 0 为 X坐标 ，100 为Y坐标
                }
            });
        }
    }

    /**
     * 用缓存的礼包数据刷新界面
     * @param couponFlashSale
     */
    private void setCouponDataCache(ResultFlashSaleBody.UserCouponFlashSale couponFlashSale) {
        // Unlike setCouponData, this starts no timer and does not enable the button. It only
        // restores the content and the ended or paid state.
        this.couponFlashSale = couponFlashSale;
        mCouponList.clear();
        mCouponList.addAll(couponFlashSale.getCouponList());
        newHandGiftAdapter.notifyDataSetChanged();

        gongxiText.setText(couponFlashSale.getGongxiText());
        jiazhiText.setText(couponFlashSale.getJiazhiText());
        txtShouchong.setText(couponFlashSale.getShouchongText());
        txtZhongDian.setText(couponFlashSale.getZhongdianText());

        // The restored offer is over either way, so the button is tagged "1". flashSalePaid == 1
        // shows the paid state. Any other value shows the expired sale with the timer at "0:0".
        btnZeroBuy.setTag("1");
        // SdkConfig.flashSalePaid == 1 swaps the sale layout for the payment-success layout.
        if(SdkConfig.flashSalePaid == 1){
            layMiaoSha.setVisibility(View.GONE);
            layPaySucc.setVisibility(View.VISIBLE);
        }else {
            layMiaoSha.setVisibility(View.VISIBLE);
            layPaySucc.setVisibility(View.GONE);

            btnZeroBuy.setBackgroundResource(AppUtils.getResourceId("bg_btn_geted","drawable"));
            txtTimeDis.setText("0:0");
        }
    }


    /**
     * Recharge counterpart of setCouponDataCache. It fills the list and texts but leaves
     * currencyFlashSale and currencyBean as they are, so txtRecharge clicks return early while
     * currencyBean is still null. No countdown is started.
     */
    public void setCurrencyDataCache(ResultFlashSaleBody.UserCurrencyFlashSale currencyFlashSale) {
        mCurrencyList.clear();
        mCurrencyList.addAll(currencyFlashSale.getCurrencyList());
        newRechargeAdapter.notifyDataSetChanged();

        txtGongXi2.setText(currencyFlashSale.getGongxiText());
        txtShouchong2.setText(currencyFlashSale.getZhongdianText());
        txtPrefance2.setText(currencyFlashSale.getDescText());
        txtGiftProportion.setText(currencyFlashSale.getGiftProportion());

        // When paid, the success layout replaces the sale layout and the button tag is left
        // unchanged. Otherwise the button is marked ended and restyled just as in the recharge
        // timer's onFinish.
        if(SdkConfig.flashSalePaid == 1){
            layMiaoSha2.setVisibility(View.GONE);
            layPaySucc2.setVisibility(View.VISIBLE);
        }else {
            layMiaoSha2.setVisibility(View.VISIBLE);
            layPaySucc2.setVisibility(View.GONE);
            txtRecharge.setTag("1");
            txtRecharge.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white","color")));
            txtRecharge.setBackgroundResource(AppUtils.getResourceId("bg_btn_geted","drawable"));
            txtDiscountTime.setText("0:0");
        }
    }
}
