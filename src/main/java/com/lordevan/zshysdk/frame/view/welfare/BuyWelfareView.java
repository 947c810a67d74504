/*
 * Lets the user pick a welfare card and start paying for it. init() inflates the layout, sets up a
 * three-column grid adapter over mList and requests the card list for SdkConfig.uid. The response
 * refills mList and records the card the server marks as picked. Tapping an item moves the single
 * picked mark to that card, and buyNow opens a dialog whose pay-type choice pushes a payment web
 * page carrying the card id. Back and rule clicks push fresh pages onto the shared
 * FloatContainerView rather than returning to an earlier instance.
 */
package com.lordevan.zshysdk.frame.view.welfare;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevan.zshysdk.adapter.BuyWelfareAdapter;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.cp.PaymentInfo;
import com.lordevan.zshysdk.bean.result.ResultClubCardBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.frame.view.account.PayWebView;
import com.lordevan.zshysdk.frame.view.recommend.RuleView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.widget.BuyWelfareDialog;

import java.util.ArrayList;
import java.util.List;

/*
  购买福利页面
 */
public class BuyWelfareView extends BaseView implements View.OnClickListener {
    private final String TAG = BuyWelfareView.class.getSimpleName();

    private RecyclerView mRecy;

    private TextView buyNow;
    private TextView txtRule;
    private ImageView back_iv;

    private FloatContainerView mContainer;

    /**
     * Filled only by getClubCardList. The same list object is given to the adapter in init(), so
     * it is refilled in place and never reassigned.
     */
    private List<ResultClubCardBody.ClubCardBean> mList = new ArrayList<>();
    private BuyWelfareAdapter adapter;
    /**
     * The currently picked card. It stays null until the server marks one or the user taps one,
     * and buyNow does nothing while it is null.
     */
    private ResultClubCardBody.ClubCardBean cardBean;

    public BuyWelfareView(Activity pContext, FloatContainerView pContainer) {
        super(pContext);
        LogUtils.i("TAG", TAG);
        mContainer = pContainer;
        init();
    }

    private void getClubCardList(String uid) {
        ApiClient.getInstance().getClubCard(RequestBuilder.getInstance().buildUidRequest(uid), new BaseObserver<ResultClubCardBody>() {

            @Override
            public void onSuccess(ResultClubCardBody body) {
                // The adapter is already set when this runs, because init() builds it before
                // starting the request. The server's list replaces any earlier items.
                mList.clear();
                mList.addAll(body.getClubCareList());
                adapter.notifyDataSetChanged();
                // If several cards have isPitch 1, the last one wins. If none does, cardBean keeps
                // its previous value, which is null on first load.
                for (ResultClubCardBody.ClubCardBean clubCardBean : body.getClubCareList()) {
                    if(clubCardBean.getIsPitch() == 1){
                        cardBean = clubCardBean;
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    private void init() {
        inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_buy_welfare", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        mRecy = findViewById(AppUtils.getResourceId("mRecy", "id"));
        buyNow = findViewById(AppUtils.getResourceId("buyNow", "id"));
        txtRule = findViewById(AppUtils.getResourceId("txtRule", "id"));

        back_iv.setOnClickListener(this);
        buyNow.setOnClickListener(this);
        txtRule.setOnClickListener(this);

        // Three columns filled row by row, so seven cards give rows of 3, 3 and 1.
        GridLayoutManager boxLayout = new GridLayoutManager(mActivity, 3);

        boxLayout.setOrientation(LinearLayoutManager.VERTICAL);
        mRecy.setLayoutManager(boxLayout);

        adapter = new BuyWelfareAdapter(mActivity, mList, new BuyWelfareAdapter.OnWelfareSelectListener() {
            @Override
            public void onWelfareSelected(ResultClubCardBody.ClubCardBean cardBean) {
                //设置选中
                BuyWelfareView.this.cardBean = cardBean;
                // Clearing every flag before setting the chosen one leaves at most one card in
                // mList with isPitch 1 when the adapter refreshes.
                for (ResultClubCardBody.ClubCardBean bean : mList) {
                    bean.setIsPitch(0);
                }
                cardBean.setIsPitch(1);
                adapter.notifyDataSetChanged();
            }
        });
        mRecy.setAdapter(adapter);

        //获取福利卡价格列表
        getClubCardList(SdkConfig.uid);
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name at each click, the same way init() found the views.
        if (v.getId() == AppUtils.getResourceId("back_iv", "id")) {
            mContainer.pushView(new WelfareView(mActivity, mContainer));
        } else if (v.getId() == AppUtils.getResourceId("buyNow", "id")) {
            if(cardBean == null){
                return;
            }

            // The callback reads the cardBean field when a pay type is chosen, not when the dialog
            // is built.
            BuyWelfareDialog dialog = new BuyWelfareDialog(mActivity, cardBean, new BuyWelfareDialog.PayTypeListener() {
                @Override
                public void onPayTypeSelected(int payType) {
                    PaymentInfo paymentInfo = new PaymentInfo();
                    paymentInfo.setUid(SdkConfig.uid);
                    paymentInfo.setClubCardId(cardBean.getClubCardId() + "");//福利卡ID
                    //跳转页面
                    if (payType == 0) {
                        //微信支付
                        mContainer.pushView(new PayWebView(mActivity,mContainer,"https://api.sdk-service.example/p/welfareWxp.html",0,paymentInfo,1));
                    }else if(payType == 1){
                        //支付宝
                        mContainer.pushView(new PayWebView(mActivity,mContainer,"https://api.sdk-service.example/api/welfare/v1/aliPay",1,paymentInfo,1));
                    }
                }
            });
            dialog.show();


        } else if (v.getId() == AppUtils.getResourceId("txtRule", "id")) {
            // The last argument is 4 here, while WelfareView passes 2 to open the same rule page.
            mContainer.pushView(new RuleView(mActivity, mContainer, "https://api.sdk-service.example/bind/welfareDesc/welfareDesc.html", 4));
        }
    }
}
