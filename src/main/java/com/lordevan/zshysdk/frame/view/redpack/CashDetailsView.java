/*
 * Builds a two-tab screen of cash change records, where each tab has its own list, adapter,
 * RecyclerView and pull-to-refresh layout. init wires the views and adapters and then requests
 * both lists at once. A pull on either layout repeats only that tab's request. Each request covers
 * today's window, and its callback clears and refills the same list object and then notifies the
 * matching adapter. The back button pushes a CashOutView rebuilt from the withdraw text, daily
 * count, WeChat flag and section list given to the constructor.
 */
package com.lordevan.zshysdk.frame.view.redpack;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordevan.zshysdk.adapter.CashDetailsAdapter;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.result.ResultUserWithDrawBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Shows two lists of cash change records, one for wallet type "1" (level red packs) and one for
 * wallet type "2" (recharge red packs), each in its own pull-to-refresh list. The two tabs switch
 * which list is visible.
 */
public class CashDetailsView extends BaseView implements View.OnClickListener{

    private final String TAG = CashDetailsView.class.getSimpleName();

    private ImageView back_iv;
    /**
     * mRecy and mSwipRef hold the wallet type "1" list; mRecy2 and mSwipRef2 hold the type "2"
     * list.
     */
    private RecyclerView mRecy, mRecy2;
    private SwipeRefreshLayout mSwipRef, mSwipRef2;
    private LinearLayout layLevel, layRecharge;
    private TextView txtLevel, txtRecharge;
    private View lineLeft, lineRight;

    /**
     * lvAdapter renders mLvList and payAdapter renders mPayList.
     */
    private CashDetailsAdapter lvAdapter, payAdapter;

    private LinearLayoutManager mLinearLayoutManager, mLinearLayoutManager2;

    private FloatContainerView mContainer;

    /**
     * The adapters keep these exact list objects, so the callbacks must change their contents with
     * clear and addAll rather than assign new lists.
     */
    private List<ResultUserWithDrawBody.ChangeList> mLvList = new ArrayList<>();
    private List<ResultUserWithDrawBody.ChangeList> mPayList = new ArrayList<>();
    //是否已经绑定微信
    private int isBindWechat = 0;

    /**
     * Inflates a footer with a down arrow and the pull-up hint, and hides its spinner. Each call
     * overwrites the three footer fields with the children of the newest view.
     */
    private View createFooterView() {
        View footerView = LayoutInflater.from(mActivity).inflate(AppUtils.getResourceId("layout_footer", "layout"), null);
        footerProgressBar = footerView.findViewById(AppUtils.getResourceId("footer_pb_view", "id"));
        footerImageView   = footerView.findViewById(AppUtils.getResourceId("footer_image_view", "id"));
        footerTextView    = footerView.findViewById(AppUtils.getResourceId("footer_text_view", "id"));
        footerProgressBar.setVisibility(View.GONE);
        footerImageView.setVisibility(View.VISIBLE);
        footerImageView.setImageResource(AppUtils.getResourceId("down_arrow", "drawable"));
        footerTextView.setText("上拉加载更多...");

        return footerView;
    }

    /**
     * The header's progress bar and text are found under the footer_ ids inside the head layout;
     * only the image uses image_view.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(mActivity).inflate(AppUtils.getResourceId("layout_head", "layout"), null);
        headerProgressBar = headerView.findViewById(AppUtils.getResourceId("footer_pb_view", "id"));
        headerTextView   = headerView.findViewById(AppUtils.getResourceId("footer_text_view", "id"));
        headerImageView   = headerView.findViewById(AppUtils.getResourceId("image_view", "id"));
        headerTextView.setText("下拉刷新");

        headerImageView.setVisibility(View.VISIBLE);
        headerImageView.setImageResource(AppUtils.getResourceId("down_arrow", "drawable"));
        headerProgressBar.setVisibility(View.GONE);

        return headerView;
    }

    private ProgressBar headerProgressBar;
    private TextView headerTextView;
    private ImageView headerImageView;

    private ProgressBar footerProgressBar;
    private ImageView   footerImageView;
    private TextView    footerTextView;

    /**
     * These two values and mSectionList are held only so that back can rebuild CashOutView with
     * the same data.
     */
    private String withdrawText;
    private String everydayWithdrawNum;

    private List<String> mSectionList;

    /**
     * The fields are assigned before init, and init starts both network requests.
     */
    public CashDetailsView(Activity context, FloatContainerView container, String withdrawText, String everydayWithdrawNum, int isBindWechat, List<String> sectionList) {
        super(context);
        LogUtils.i("TAG", TAG);
        mContainer = container;
        this.isBindWechat = isBindWechat;
        this.withdrawText = withdrawText;
        this.everydayWithdrawNum = everydayWithdrawNum;
        mSectionList = sectionList;

        init();
    }

    /**
     * Requests wallet type "1" records from the start of the day up to 24 hours from now.
     */
    private void refreshLvWithdrawInfo() {
        // The end point is now plus 24 hours, not the end of today.
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(new Date());
        endCalendar.add(Calendar.HOUR, 24);

        //将时间格式化为整天并转换为毫秒时间戳
        Date date = new Date();
        // Integer division truncates the local wall-clock milliseconds (epoch plus the raw offset)
        // to the local midnight; 86,400,000 is the number of milliseconds in a day. Subtracting
        // the raw offset turns that back into an instant. getRawOffset ignores daylight saving.
        long time = ((date.getTime() + TimeZone.getDefault().getRawOffset()) / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24);
        //减去本地时区偏移
        long startTime = time - TimeZone.getDefault().getRawOffset();

        // Example with a raw offset of +8 hours: a call at 02:00 local gives a startTime of 16:00
        // UTC on the previous day, which is local midnight, and an end of 02:00 local tomorrow.
        // Both values are sent as decimal millisecond strings.
        getLvWithdrawInfo(SdkConfig.uid, startTime + "", endCalendar.getTime().getTime() + "", "1");
    }

    /**
     * Same time window as refreshLvWithdrawInfo, but requests wallet type "2" for the second list.
     */
    private void refreshPayWithdrawInfo() {
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(new Date());
        endCalendar.add(Calendar.HOUR, 24);

        //将时间格式化为整天并转换为毫秒时间戳
        Date date = new Date();
        // Same local-midnight formula as in refreshLvWithdrawInfo.
        long time = ((date.getTime() + TimeZone.getDefault().getRawOffset()) / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24);
        //减去本地时区偏移
        long startTime = time - TimeZone.getDefault().getRawOffset();

        // Wallet type "2" feeds mPayList.
        getPayWithdrawInfo(SdkConfig.uid, startTime + "", endCalendar.getTime().getTime() + "", "2");
    }

    /**
     * Either answer stops the refresh spinner; on success the first list's contents are replaced.
     * A null getChangeList() result would throw inside addAll.
     */
    private void getLvWithdrawInfo(String uid, String beginDate, String endDate, String walletType) {
        ApiClient.getInstance().getUserWithDraw(RequestBuilder.getInstance().buildUserCashLogRequest(uid, beginDate, endDate, walletType), new BaseObserver<ResultUserWithDrawBody>() {
            @Override
            public void onSuccess(ResultUserWithDrawBody result) {
                // The spinner is stopped before the list is touched, so it stops even if refilling
                // fails.
                mSwipRef.setRefreshing(false);
                //刷新列表数据
                mLvList.clear();
                mLvList.addAll(result.getChangeList());

                lvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mSwipRef.setRefreshing(false);
                // A network-error code shows the localized network message; any other code shows
                // the server's own message.
                switch (errorCode) {
                    case ResponseCode.NetWorkError:
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_network_error", "string")));
                        break;
                    default:
                        ToastUtils.showLong(errorMsg);
                        break;
                }
            }
        });
    }

    /**
     * Mirror of getLvWithdrawInfo for the second list, its spinner and payAdapter.
     */
    private void getPayWithdrawInfo(String uid, String beginDate, String endDate, String walletType) {
        ApiClient.getInstance().getUserWithDraw(RequestBuilder.getInstance().buildUserCashLogRequest(uid, beginDate, endDate, walletType), new BaseObserver<ResultUserWithDrawBody>() {
            @Override
            public void onSuccess(ResultUserWithDrawBody result) {
                // Stops the second tab's spinner, not the first's.
                mSwipRef2.setRefreshing(false);
                //刷新列表数据
                mPayList.clear();
                mPayList.addAll(result.getChangeList());

                payAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mSwipRef2.setRefreshing(false);
                switch (errorCode) {
                    case ResponseCode.NetWorkError:
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_network_error", "string")));
                        break;
                    default:
                        ToastUtils.showLong(errorMsg);
                        break;
                }
            }
        });
    }

    private void init() {
        // The names passed below must match the views in this layout.
        inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_cashout_details", "layout"), this);

        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        mRecy = findViewById(AppUtils.getResourceId("mRecy", "id"));
        mSwipRef = findViewById(AppUtils.getResourceId("mSwipRef", "id"));
        layLevel = findViewById(AppUtils.getResourceId("layLevel", "id"));
        layRecharge = findViewById(AppUtils.getResourceId("layRecharge", "id"));
        txtLevel = findViewById(AppUtils.getResourceId("txtLevel", "id"));
        txtRecharge = findViewById(AppUtils.getResourceId("txtRecharge", "id"));
        lineLeft = findViewById(AppUtils.getResourceId("lineLeft", "id"));
        lineRight = findViewById(AppUtils.getResourceId("lineRight", "id"));
        mSwipRef2 = findViewById(AppUtils.getResourceId("mSwipRef2", "id"));
        mRecy2 = findViewById(AppUtils.getResourceId("mRecy2", "id"));

        // The level tab starts selected and bold, matching the visible mSwipRef state that onClick
        // restores for layLevel.
        txtLevel.getPaint().setFakeBoldText(true);

        layLevel.setOnClickListener(this);
        layRecharge.setOnClickListener(this);
        back_iv.setOnClickListener(this);

        // Each adapter is bound once here; later updates only notify it.
        lvAdapter = new CashDetailsAdapter(mActivity, mLvList);

        mLinearLayoutManager = new LinearLayoutManager(mActivity, OrientationHelper.VERTICAL, false);
        mRecy.setLayoutManager(mLinearLayoutManager);
        mRecy.setAdapter(lvAdapter);

        payAdapter = new CashDetailsAdapter(mActivity, mPayList);

        mLinearLayoutManager2 = new LinearLayoutManager(mActivity, OrientationHelper.VERTICAL, false);
        mRecy2.setLayoutManager(mLinearLayoutManager2);
        mRecy2.setAdapter(payAdapter);

        // Refresh listeners are set before the first loads. A pull made while a load is in flight
        // sends a second request, and whichever answer comes last fills the list.
        initPullRefresh();

        // Both tabs load up front, so switching tabs only toggles visibility and sends no request.
        refreshLvWithdrawInfo();
        refreshPayWithdrawInfo();
    }

    private void initPullRefresh() {
        mSwipRef.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLvWithdrawInfo();
            }
        });
        mSwipRef2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPayWithdrawInfo();
            }
        });
    }

    private void loadMoreData(int page) {
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(new Date());
        endCalendar.set(Calendar.DATE, endCalendar.get(Calendar.DATE) - page);

        //将时间格式化为整天并转换为毫秒时间戳
        Date date = new Date();
        long time = (date.getTime() / (1000 * 60 * 60 * 24)) * (1000 * 60 * 60 * 24);
        //减去本地时区偏移
        long startTime = time - TimeZone.getDefault().getRawOffset();
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on each click and compared with the clicked view's id.
        if (v.getId() == AppUtils.getResourceId("back_iv", "id")) {
            mContainer.pushView(new CashOutView(mActivity, mContainer, withdrawText, everydayWithdrawNum, isBindWechat, mSectionList));
        } else if (v.getId() == AppUtils.getResourceId("layLevel", "id")) {
            // The selected tab gets the color_ff592c colour, size 14 and bold; the other gets
            // color_666666, size 12 and plain. The underline follows the selected tab.
            txtLevel.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            txtLevel.setTextSize(14);
            txtLevel.getPaint().setFakeBoldText(true);

            txtRecharge.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666", "color")));
            txtRecharge.setTextSize(12);
            txtRecharge.getPaint().setFakeBoldText(false);

            lineLeft.setVisibility(View.VISIBLE);
            lineRight.setVisibility(View.INVISIBLE);

            // Only visibility swaps; both lists keep their loaded data.
            mSwipRef2.setVisibility(View.GONE);
            mSwipRef.setVisibility(View.VISIBLE);

        } else if (v.getId() == AppUtils.getResourceId("layRecharge", "id")) {
            txtLevel.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666", "color")));
            txtLevel.setTextSize(12);
            txtLevel.getPaint().setFakeBoldText(false);

            txtRecharge.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            txtRecharge.setTextSize(14);
            txtRecharge.getPaint().setFakeBoldText(true);

            lineLeft.setVisibility(View.INVISIBLE);
            lineRight.setVisibility(View.VISIBLE);

            mSwipRef2.setVisibility(View.VISIBLE);
            mSwipRef.setVisibility(View.GONE);

        }
    }
}
