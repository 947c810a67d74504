/*
 * Shows the user's welfare-card status. The constructor inflates the layout, wires the click
 * listeners and requests the welfare config for SdkConfig.uid. Whichever way the request ends, the
 * progress view is hidden. On success, initData chooses the visible panels from vipStatus and
 * fills the coupon list when some coupons have a status other than 1. Clicks push BuyWelfareView,
 * MoreWelfareView or a rule page onto the shared FloatContainerView. Using a coupon removes the
 * FloatBallManager2 panel and shows the FloatingBallManager ball again.
 */
package com.lordevan.zshysdk.frame.view.welfare;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordevan.zshysdk.adapter.WelfareAdapter;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.result.ResultWelfareConfigBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.ball.FloatBallManager2;
import com.lordevan.zshysdk.frame.ball.FloatingBallManager;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.frame.view.recommend.RuleView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.DateUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.widget.RecyclerViewSpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelfareView extends BaseView {
    private final String TAG = WelfareView.class.getSimpleName();

    private ScrollView layBuyEd;
    private RecyclerView mRecy;
    private LinearLayout mCardView;
    private TextView txtMore;
    private TextView txtDaoqi;
    private TextView txtRecharge;
    private RelativeLayout getWelFare;
    private LinearLayout noLayData;
    private TextView txtRule;
    private LinearLayout layTime;
    /**
     * The loading indicator from the layout. It is hidden when the config request ends, whether it
     * succeeded or failed.
     */
    private View layProgress;
    private FloatContainerView mContainer;
    /**
     * Created in initData only when at least one coupon has a status other than 1, and left null
     * otherwise.
     */
    private WelfareAdapter adapter;
    private LinearLayoutManager mLinearLayoutManager;

    public WelfareView(Activity pContext, FloatContainerView pContainer) {
        super(pContext);
        LogUtils.i("TAG", TAG);
        mContainer = pContainer;
        init();
    }

    /**
     * Called once per instance from init(). Each new WelfareView, including those pushed by Back
     * in the other welfare pages, fetches fresh data.
     */
    private void getWelfareConfig(String uid) {
        ApiClient.getInstance().getWelfareConfig(RequestBuilder.getInstance().buildUidRequest(uid), new BaseObserver<ResultWelfareConfigBody>() {

            @Override
            public void onSuccess(ResultWelfareConfigBody body) {
                layProgress.setVisibility(GONE);
                initData(body);
            }

            @Override
            public void onFailure(String code, String msg) {
                layProgress.setVisibility(GONE);
                // A failure only logs the message, and the panels stay as inflated.
                LogUtils.i("welfare", msg);
            }
        });
    }

    private void init() {
        inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_welfare", "layout"), this);
        layBuyEd = findViewById(AppUtils.getResourceId("layBuyEd", "id"));
        mRecy = findViewById(AppUtils.getResourceId("mRecy", "id"));
        mCardView = findViewById(AppUtils.getResourceId("mCardView", "id"));
        txtMore = findViewById(AppUtils.getResourceId("txtMore", "id"));
        txtDaoqi = findViewById(AppUtils.getResourceId("txtDaoqi", "id"));
        txtRecharge = findViewById(AppUtils.getResourceId("txtRecharge", "id"));
        getWelFare = findViewById(AppUtils.getResourceId("getWelFare", "id"));
        noLayData = findViewById(AppUtils.getResourceId("noLayData", "id"));
        txtRule = findViewById(AppUtils.getResourceId("txtRule", "id"));
        layTime = findViewById(AppUtils.getResourceId("layTime", "id"));
        layProgress = findViewById(AppUtils.getResourceId("layProgress", "id"));
        // Listeners are attached before the request, so the buttons respond while data loads.
        // txtMore keeps its listener even while hidden.
        initListener();

        getWelfareConfig(SdkConfig.uid);
    }

    /**
     * A null config changes nothing. vipStatus 1, 2 and 3 each set a different panel layout, and
     * any other value only sets txtMore's visibility.
     */
    private void initData(ResultWelfareConfigBody config) {
        //初始化状态
        if (config != null) {
            // Only a value of 1 shows txtMore; every other value hides it.
            if (config.getIsOpenMoreCoupon() == 1) {
                txtMore.setVisibility(VISIBLE);
            } else {
                txtMore.setVisibility(GONE);
            }

            // Status 1 shows the purchase panel and the expiry row, and hides the card promotion.
            if (config.getVipStatus() == 1) {
                layBuyEd.setVisibility(View.VISIBLE);
                mCardView.setVisibility(GONE);
                layTime.setVisibility(VISIBLE);
                txtDaoqi.setText("福利卡到期时间：" + DateUtils.formatTime(config.getClubCardTime()) + "，无门槛代金券每日0点发放");
                // noList collects only coupons with status 1, and only its size is used. Statuses
                // [1, 1, 0] give 2 of 3, so the list is shown. Statuses [1, 1] give 2 of 2, and an
                // empty coupon list gives 0 of 0, so the empty-state view appears instead.
                List<Integer> noList = new ArrayList<>();
                for (int i = 0; i < config.getCouponList().size(); i++) {
                    int status = config.getCouponList().get(i).getStatus();
                    if (status == 1) {
                        noList.add(status);
                    }
                }
                if (noList.size() == config.getCouponList().size()) {
                    noLayData.setVisibility(VISIBLE);
                    mRecy.setVisibility(GONE);
                } else {
                    Map<String, Integer> decorationHeights = new HashMap<>();
                    decorationHeights.put("top_decoration", 0);
                    decorationHeights.put("bottom_decoration", 0);

                    // Top and bottom spacing are both 0. Each pass through this branch adds a new
                    // decoration, which happens once per instance.
                    mRecy.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationHeights));
                    // 设置 RecyclerView 的适配器
                    adapter = new WelfareAdapter(mActivity, config.getCouponList(), new WelfareAdapter.OnCouponUseListener() {
                        @Override
                        public void onCouponUse() {
                            //关闭当前界面
                            FloatBallManager2.getInstance().remove();
                            // The FloatBallManager2 panel is removed first, then
                            // FloatingBallManager is made visible.
                            FloatingBallManager.getInstance().setVisible(true);
                        }
                    });
                    mLinearLayoutManager = new LinearLayoutManager(mActivity
                            , LinearLayoutManager.VERTICAL, false);
                    mRecy.setLayoutManager(mLinearLayoutManager);
                    mRecy.setAdapter(adapter);

                    noLayData.setVisibility(GONE);
                    mRecy.setVisibility(VISIBLE);

                }

            } else if (config.getVipStatus() == 2) {
                // Status 2 keeps the card promotion visible beside the list and hides the expiry
                // row, though txtDaoqi still gets the expiry text.
                layBuyEd.setVisibility(View.VISIBLE);
                mCardView.setVisibility(VISIBLE);
                noLayData.setVisibility(GONE);
                layTime.setVisibility(GONE);
                txtDaoqi.setText("福利卡到期时间：" + DateUtils.formatTime(config.getClubCardTime()) + "，无门槛代金券每日0点发放；");

                List<Integer> noList = new ArrayList<>();
                for (int i = 0; i < config.getCouponList().size(); i++) {
                    int status = config.getCouponList().get(i).getStatus();
                    if (status == 1) {
                        noList.add(status);
                    }
                }
                // Unlike status 1, when every coupon has status 1 only the list is hidden, and
                // noLayData stays gone.
                if (noList.size() == config.getCouponList().size()) {
                    mRecy.setVisibility(GONE);
                } else {
                    Map<String, Integer> decorationHeights = new HashMap<>();
                    decorationHeights.put("top_decoration", 0);
                    decorationHeights.put("bottom_decoration", 0);

                    mRecy.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationHeights));
                    // 设置 RecyclerView 的适配器
                    adapter = new WelfareAdapter(mActivity, config.getCouponList(), new WelfareAdapter.OnCouponUseListener() {
                        @Override
                        public void onCouponUse() {
                            //关闭当前界面
                            FloatBallManager2.getInstance().remove();
                            FloatingBallManager.getInstance().setVisible(true);
                        }
                    });
                    mLinearLayoutManager = new LinearLayoutManager(mActivity
                            , LinearLayoutManager.VERTICAL, false);
                    mRecy.setLayoutManager(mLinearLayoutManager);
                    mRecy.setAdapter(adapter);
                    mRecy.setVisibility(VISIBLE);
                }

            } else if (config.getVipStatus() == 3) {
                // Status 3 changes only panel visibility. No expiry text is set, and the coupon
                // list is left as inflated.
                layBuyEd.setVisibility(View.VISIBLE);
                layTime.setVisibility(GONE);
                mCardView.setVisibility(VISIBLE);
                noLayData.setVisibility(GONE);
            }
        }
    }

    private void initListener() {
        //开通福利布页面
        getWelFare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getWelFare and txtRecharge lead to the same page. Each click builds a new
                // BuyWelfareView, which loads the card list again.
                mContainer.pushView(new BuyWelfareView(mActivity,mContainer));
            }
        });

        //开通福利布页面
        txtRecharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContainer.pushView(new BuyWelfareView(mActivity,mContainer));
            }
        });

        //更多福利
        txtMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is always attached, but txtMore is visible only when the config's
                // isOpenMoreCoupon is 1.
                mContainer.pushView(new MoreWelfareView(mActivity,mContainer));
            }
        });

        //福利说明
        txtRule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same rule page as BuyWelfareView's txtRule, but with 2 as the last
                // argument instead of 4.
                mContainer.pushView(new RuleView(mActivity, mContainer, "https://api.sdk-service.example/bind/welfareDesc/welfareDesc.html", 2));
            }
        });
    }


}
