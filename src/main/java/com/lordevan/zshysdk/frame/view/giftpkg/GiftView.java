/*
 * Loads the current user's gift packs once, when the view is built, and splits them into pending
 * and received lists. getGiftList fills both lists and picks the first tab: pending if it has
 * items, else received if it has items, else the no-data message. Tapping claim on a pending item
 * calls receiveGiftBag, which moves that item into the received list with the code the server
 * returned, then shows a dialog that can copy the code. Received items open a copy dialog instead.
 * onClick restyles the two tab headers and attaches the matching adapter.
 */
package com.lordevan.zshysdk.frame.view.giftpkg;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.adapter.GetedGiftAdapter;
import com.lordevan.zshysdk.adapter.NoGetGiftAdapter;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.result.ResultGiftBagBody;
import com.lordevan.zshysdk.bean.result.ResultReceiveGiftBagBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.GiftCopyDialog;
import com.lordevan.zshysdk.widget.GiftSuccDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Gift pack screen with two tabs that share one RecyclerView by swapping adapters. notReceivedList
 * backs the pending adapter and receivedList backs the received adapter. Both lists are only
 * changed in place, so the adapters keep seeing the same list objects.
 */
public class GiftView extends BaseView implements View.OnClickListener {
    private final String TAG = GiftView.class.getSimpleName();
    private RecyclerView mRecy;
    private LinearLayout noGet,getted;
    private TextView txtNoGet,txtGeted,noData;
    private View lineLeft,lineRight;
    private LinearLayoutManager mLinearLayoutManager;
    private NoGetGiftAdapter noGetGiftAdapter;
    private GetedGiftAdapter getedGiftAdapter;
    private FloatContainerView mContainer;
    private List<ResultGiftBagBody.NotReceivedListBean> notReceivedList = new ArrayList<>();
    private List<ResultGiftBagBody.ReceivedListBean> receivedList = new ArrayList<>();

    public GiftView(Activity activity,FloatContainerView container) {
        super(activity);
        LogUtils.i("TAG",TAG);
        this.mContainer = container;
        init();
    }

    private void init() {
        inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_gift", "layout"), this);
        mRecy = findViewById(AppUtils.getResourceId("mRecy", "id"));
        noGet = findViewById(AppUtils.getResourceId("noGet", "id"));
        getted = findViewById(AppUtils.getResourceId("getted", "id"));
        txtNoGet = findViewById(AppUtils.getResourceId("txtNoGet", "id"));
        txtGeted = findViewById(AppUtils.getResourceId("txtGeted", "id"));
        lineLeft = findViewById(AppUtils.getResourceId("lineLeft", "id"));
        lineRight = findViewById(AppUtils.getResourceId("lineRight", "id"));
        noData = findViewById(AppUtils.getResourceId("noData", "id"));
        // Vertical, non-reversed list; both adapters share this one layout manager.
        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecy.setLayoutManager(mLinearLayoutManager);
        //初始化待领取的适配器
        noGetGiftAdapter = new NoGetGiftAdapter(mActivity, notReceivedList, new NoGetGiftAdapter.OnGetClickListener() {//领取按钮
            @Override
            public void onGetClick(ResultGiftBagBody.NotReceivedListBean bean) {//领取
                // The progress dialog is closed in both receiveGiftBag callbacks.
                showProgressDialog();
                receiveGiftBag(bean.getGiftBagId(),SdkConfig.uid);
            }
        });
        //初始化已领取的适配器
        getedGiftAdapter = new GetedGiftAdapter(mActivity, receivedList, new GetedGiftAdapter.GiftCopyListener() {//已领取 复制
            @Override
            public void onCopy(ResultGiftBagBody.ReceivedListBean bean) {
                // Confirming copies the stored gift code to the clipboard as plain text with a
                // null label. The success toast appears only if the clipboard then reports a
                // primary clip.
                final GiftCopyDialog dialog = new GiftCopyDialog(mActivity, new GiftCopyDialog.GiftCopyListener() {
                    @Override
                    public void onGiftCopyConfirm() {
                        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText(null, bean.getGiftBagCode()));
                        if(cmb.hasPrimaryClip()){
                            cmb.getPrimaryClip().getItemAt(0).getText();
                            ToastUtils.showLong(AppUtils.getResourceId("str_copy_succ", "string"));
                        }
                    }
                });
                dialog.show();
                // The code text is set after show(), so the dialog displays the code being copied.
                dialog.setTxtCode(bean.getGiftBagCode());
            }
        });
        noGet.setOnClickListener(this);
        // The pending tab starts bold to match its selected look. getGiftList may switch the
        // styling to the received tab if nothing is pending.
        txtNoGet.getPaint().setFakeBoldText(true);
        getted.setOnClickListener(this);
        // The request is sent last, after both adapters exist, because onSuccess attaches one of
        // them to the RecyclerView.
        getGiftList(SdkConfig.uid);
    }

    /*获取礼包码列表*/
    private void getGiftList(String uid) {
        ApiClient.getInstance().getGiftBag(RequestBuilder.getInstance().buildUidRequest(uid), new BaseObserver<ResultGiftBagBody>() {
            @Override
            public void onSuccess(ResultGiftBagBody gameGiftBody) {
                // Results are appended to the shared lists. They are empty at this point because
                // this runs once per view from init; calling it again would add the same entries
                // twice.
                notReceivedList.addAll(gameGiftBody.getNotReceivedList());
                receivedList.addAll(gameGiftBody.getReceivedList());
                // Picks the opening tab. For example, 0 pending and 3 received skips the pending
                // tab and styles and fills the received tab; 0 and 0 shows only the no-data
                // message.
                if (notReceivedList.size() > 0){
                    mRecy.setVisibility(VISIBLE);
                    noData.setVisibility(GONE);
                    mRecy.setAdapter(noGetGiftAdapter);
                    noGetGiftAdapter.notifyDataSetChanged();
                }else {
                    // The styling here matches the received-tab branch of onClick, so the headers
                    // agree with the list shown.
                    if (receivedList.size() > 0){
                        txtNoGet.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666", "color")));
                        txtGeted.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
                        txtNoGet.setTextSize(12);
                        txtNoGet.getPaint().setFakeBoldText(false);
                        txtGeted.setTextSize(14);
                        txtGeted.getPaint().setFakeBoldText(true);
                        lineLeft.setVisibility(INVISIBLE);
                        lineRight.setVisibility(VISIBLE);
                        mRecy.setVisibility(VISIBLE);
                        noData.setVisibility(GONE);
                        mRecy.setAdapter(getedGiftAdapter);
                        noGetGiftAdapter.notifyDataSetChanged();
                    }else {
                        mRecy.setVisibility(GONE);
                        noData.setVisibility(VISIBLE);
                    }
                }
            }

            // If loading fails, both lists stay empty; the error and the no-data message are shown.
            @Override
            public void onFailure(String errorCode, String errorMsg) {
                mRecy.setVisibility(GONE);
                noData.setVisibility(VISIBLE);
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /*领取礼包码*/
    private void receiveGiftBag(final String giftBagId, String uid) {
        // The request carries the claimed giftBagId and the uid. The returned body supplies the
        // code that is displayed and copied.
        ApiClient.getInstance().receiveGiftBag(RequestBuilder.getInstance().buildReceiveGiftBagRequest(giftBagId,uid), new BaseObserver<ResultReceiveGiftBagBody>() {
            @Override
            public void onSuccess(final ResultReceiveGiftBagBody resultReceiveGiftBagBody) {
                dismissProgressDialog();
                // An explicit Iterator lets matching entries be removed during the scan without a
                // ConcurrentModificationException. The loop keeps going, so every pending entry
                // with this id moves. For example, pending [A, B] with B claimed becomes [A], and
                // received gains B.
                for (Iterator<ResultGiftBagBody.NotReceivedListBean> itList = notReceivedList.iterator(); itList.hasNext(); ) {
                    ResultGiftBagBody.NotReceivedListBean oneNoGetGift = itList.next();
                    if (oneNoGetGift.getGiftBagId().equals(giftBagId)) {
                        itList.remove();
                        // The new received entry carries only the server's code and the pending
                        // entry's name; its other fields keep their defaults.
                        ResultGiftBagBody.ReceivedListBean receivedListBean = new ResultGiftBagBody.ReceivedListBean();
                        receivedListBean.setGiftBagCode(resultReceiveGiftBagBody.getGiftBagCode());
                        receivedListBean.setGiftBagName(oneNoGetGift.getGiftBagName());
                        receivedList.add(receivedListBean);

                        // Claims are only made from the pending tab, so only its adapter is
                        // notified, and visibility follows the pending count: removing the last
                        // item shows the no-data message.
                        noGetGiftAdapter.notifyDataSetChanged();
                        if (notReceivedList.size() > 0){
                            mRecy.setVisibility(VISIBLE);
                            noData.setVisibility(GONE);
                        }else {
                            mRecy.setVisibility(GONE);
                            noData.setVisibility(VISIBLE);
                        }
                    }
                }
                // This dialog is shown after any successful response, even when no pending entry
                // matched giftBagId.
                final GiftSuccDialog dialog = new GiftSuccDialog(mActivity, new GiftSuccDialog.GiftSuccListener() {
                    @Override
                    public void onGiftSuccConfirm() {
                        // Same clipboard step as the copy dialog, but with the code from the claim
                        // response.
                        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText(null, resultReceiveGiftBagBody.getGiftBagCode()));
                        if(cmb.hasPrimaryClip()){
                            cmb.getPrimaryClip().getItemAt(0).getText();
                            ToastUtils.showLong(AppUtils.getResourceId("str_copy_succ", "string"));
                        }
                    }
                });
                dialog.show();
                dialog.setCode(resultReceiveGiftBagBody.getGiftBagCode());
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissProgressDialog();
                // Every failure shows the same fixed toast; errorCode and errorMsg are not used.
                ToastUtils.showLong("领取失败");
            }
        });
    }

    /**
     * Tab rows are matched by comparing the view id with ids looked up by name. The selected tab
     * gets size 14, bold text, the accent color and its underline, and the other tab gets size 12
     * and the grey color.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == AppUtils.getResourceId("noGet", "id")){
            txtNoGet.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            txtGeted.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666", "color")));
            lineLeft.setVisibility(VISIBLE);
            lineRight.setVisibility(INVISIBLE);
            txtNoGet.setTextSize(14);
            txtNoGet.getPaint().setFakeBoldText(true);
            txtGeted.setTextSize(12);
            txtGeted.getPaint().setFakeBoldText(false);
            if (notReceivedList.size() > 0){
                mRecy.setVisibility(VISIBLE);
                noData.setVisibility(GONE);
                // The adapter is attached again on every switch, so the tab always shows the
                // current contents of its list, including items moved there by claims.
                mRecy.setAdapter(noGetGiftAdapter);
                noGetGiftAdapter.notifyDataSetChanged();
            }else {
                mRecy.setVisibility(GONE);
                noData.setVisibility(VISIBLE);
            }
        }else if (v.getId() == AppUtils.getResourceId("getted", "id")){
            txtNoGet.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666", "color")));
            txtGeted.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color")));
            txtNoGet.setTextSize(12);
            txtNoGet.getPaint().setFakeBoldText(false);
            txtGeted.setTextSize(14);
            txtGeted.getPaint().setFakeBoldText(true);
            lineLeft.setVisibility(INVISIBLE);
            lineRight.setVisibility(VISIBLE);
            // An empty received list hides the RecyclerView and shows the no-data message instead
            // of an empty list.
            if (receivedList.size() > 0){
                mRecy.setVisibility(VISIBLE);
                noData.setVisibility(GONE);
                mRecy.setAdapter(getedGiftAdapter);
                getedGiftAdapter.notifyDataSetChanged();
            }else {
                mRecy.setVisibility(GONE);
                noData.setVisibility(VISIBLE);
            }
        }
    }
}
