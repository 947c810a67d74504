/*
 * Builds the invite-reward screen. It fetches the user's share tasks for SdkConfig.uid, fills in
 * the invite code, the invite count and a RecyclerView of reward items, and lets items be claimed.
 * The last successful response is kept in shareTaskListBody; the share and face-to-face buttons
 * read its link and do nothing until it arrives. Other screens open by pushing new views onto the
 * shared FloatContainerView: InputMaView to bind a code, RuleView for the rules page and
 * FaceToFaceView for the QR code. Claims update an item in place and may show a dialog whose
 * choice, kept in PrefsManager, limits how often the dialog returns.
 */
package com.lordevan.zshysdk.frame.view.recommend;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.adapter.RecommendAdapter;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.result.ResultShareRedPackTaskListInfoBody;
import com.lordevan.zshysdk.bean.result.ResultShareRedPackTaskListInfoBody.ShareTaskDetailList;
import com.lordevan.zshysdk.bean.result.ResultUserWalletBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.PrefsManager;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.MarqueeView;
import com.lordevan.zshysdk.widget.ReceiveSuccDialog;
import com.lordevan.zshysdk.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class RecommendView extends BaseView implements View.OnClickListener {

    private final String TAG = RecommendView.class.getSimpleName();

    private SwipeRefreshLayout mSwipRef;
    private RecyclerView mRecy;
    private LinearLayoutManager mLinearLayoutManager;
    private RecommendAdapter adapter;
    /**
     * The adapter holds this same list object, so responses must refill it rather than replace it,
     * or the adapter would keep showing the old list.
     */
    private List<ShareTaskDetailList> mList = new ArrayList<>();
    private RelativeLayout layYaoqing;
    private MarqueeView marqueeView;
    private TextView txtYaoQingMa, yaoCode, wxShare, txtLog, txtShareNum;
    private LinearLayout txtFaceShare;
    private View layProgress;
    //检查返回的数据
    private ResultShareRedPackTaskListInfoBody shareTaskListBody;
    private FloatContainerView mContainer;
    public RecommendView(Activity context, FloatContainerView container) {
        super(context);
        LogUtils.i("TAG", TAG);
        this.mContainer = container;
        init();
    }

    private void init() {

        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_recommend", "layout"), this);


        txtYaoQingMa = findViewById(AppUtils.getResourceId("txtYaoQingMa", "id"));
        txtLog = findViewById(AppUtils.getResourceId("txtLog", "id"));
        layYaoqing = findViewById(AppUtils.getResourceId("layYaoqing", "id"));
        layProgress = findViewById(AppUtils.getResourceId("layProgress", "id"));

        txtYaoQingMa.setOnClickListener(this);
        txtLog.setOnClickListener(this);


        // The bind-invite entry is shown only when isOpenInvite is 1; the list response hides it
        // again for a user already invited.
        if (SdkConfig.isOpenInvite == 1) {
            txtYaoQingMa.setVisibility(View.VISIBLE);
        }

        initLeft();
    }

    private void initLeft() {
        mSwipRef = findViewById(AppUtils.getResourceId("mSwipRef", "id"));
        mRecy = findViewById(AppUtils.getResourceId("mRecy", "id"));
        marqueeView = findViewById(AppUtils.getResourceId("marqueeView", "id"));
        yaoCode = findViewById(AppUtils.getResourceId("yaoCode", "id"));
        wxShare = findViewById(AppUtils.getResourceId("wxShare", "id"));
        wxShare.setOnClickListener(this);
        txtFaceShare = findViewById(AppUtils.getResourceId("txtFaceShare", "id"));
        txtFaceShare.setOnClickListener(this);
        txtShareNum = findViewById(AppUtils.getResourceId("txtShareNum", "id"));

        // The font is loaded from the host activity's assets, so the file must be present there or
        // createFromAsset fails.
        Typeface typeFace = Typeface.createFromAsset(mActivity.getAssets(), "font/deja_mono.ttf");
        yaoCode.setTypeface(typeFace);

        // A claim tap in the adapter calls getUserTaskReceive with the tapped item and the current
        // uid.
        adapter = new RecommendAdapter(mActivity, mList, new RecommendAdapter.OnRedPackClickListener() {
            @Override
            public void onReceive(ShareTaskDetailList item) {
                getUserTaskReceive(item, SdkConfig.uid);
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecy.setLayoutManager(mLinearLayoutManager);
        mRecy.setAdapter(adapter);
        initPullRefresh();

        List<String> marqueeTexts = new ArrayList<>();
        // Twelve marquee lines are built locally. Each line masks a user name with three random
        // digits, and its amount comes from two digits given by randomNonZeroDigits.
        for (int i = 0; i < 12; i++) {
            marqueeTexts.add("恭喜用户zshy****"+ AppUtils.randomNumeric(3) +"获得"+ AppUtils.randomNonZeroDigits(2) +"元邀请红包");
        }

        marqueeView.startWithList(marqueeTexts);
        // The first load runs here, and pull-to-refresh repeats the same call.
        getShareRedPackTaskListInfo(SdkConfig.uid);
    }

    private void getShareRedPackTaskListInfo(String uid) {

        ApiClient.getInstance().getShareRedPackTaskList(RequestBuilder.getInstance().buildUidRequest(uid), new BaseObserver<ResultShareRedPackTaskListInfoBody>() {
            @Override
            public void onSuccess(ResultShareRedPackTaskListInfoBody body) {
                // The list is hidden until the first success; a failure hides the progress view
                // and stops the swipe spinner.
                mSwipRef.setVisibility(VISIBLE);
                mSwipRef.setRefreshing(false);
                layProgress.setVisibility(GONE);
                shareTaskListBody = body;
                yaoCode.setText(body.getCode());
                // The count is inserted into fixed text; for example, an inviteNum of 3 shows
                // 已邀请好友3人.
                txtShareNum.setText("已邀请好友"+body.getInviteNum()+"人");
                // The list is cleared and refilled in place, then notifyDataSetChanged redraws the
                // whole list.
                mList.clear();
                mList.addAll(body.getShareTaskDetailList());
                adapter.notifyDataSetChanged();

                // The bind entry appears only when the user has not been invited and isOpenInvite is
                // 1; otherwise the entry init showed is hidden again.
                if (body.getIsInvite() == 0 && SdkConfig.isOpenInvite == 1) {
                    //需要绑定邀请码
                    txtYaoQingMa.setVisibility(View.VISIBLE);
                } else {
                    txtYaoQingMa.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                layProgress.setVisibility(GONE);
                mSwipRef.setRefreshing(false);
                ToastUtils.showLong(message);
            }
        });

    }

    private void getUserTaskReceive(ShareTaskDetailList item, String uid) {
        showProgressDialog();
        // The task detail id is sent as a string, and the third argument is always an empty
        // string.
        ApiClient.getInstance().userReceive(RequestBuilder.getInstance().buildUserReceiveRequest(item.getTaskDetailId()+"", uid, ""), new BaseObserver<ResultUserWalletBody>() {
            @Override
            public void onSuccess(ResultUserWalletBody body) {
                dismissProgressDialog();
                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_getredpack_succ","string")));
                // The item is marked with status 3 locally instead of reloading the list, and the
                // adapter redraws from that change.
                item.setReceiveStatus(3);
                adapter.notifyDataSetChanged();
                //提示成功用户是否绑定微信
                boolean isBindWx = PrefsManager.getInstance().getBoolean("isReceive", false);
                if (isBindWx) {
                    long bindtime = PrefsManager.getInstance().getLong("is_receive_time");
                    long currentTime = System.currentTimeMillis();

                    long elapsed = currentTime - bindtime;
                    if (elapsed >= 24 * 60 * 60 * 1000) {
                        showAskReceiveSuccDialog(body);
                    }
                    //   每天弹窗
                } else {
                    //  继续弹窗
                    showAskReceiveSuccDialog(body);
                }

            }

            @Override
            public void onFailure(String code, String message) {
                dismissProgressDialog();
                // Network errors show the localized text; any other code shows the server message.
                switch (code) {
                    case ResponseCode.NetWorkError:
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_network_error","string")));
                        break;
                    default:
                        ToastUtils.showLong(message);

                }
            }
        });
    }

    /**
     * Each pull reloads the whole list for the current uid; both callbacks stop the spinner.
     */
    private void initPullRefresh() {
        mSwipRef.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getShareRedPackTaskListInfo(SdkConfig.uid);
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == AppUtils.getResourceId("txtYaoQingMa", "id")) {
            mContainer.pushView(new InputMaView(mActivity, mContainer));
        } else if (v.getId() == AppUtils.getResourceId("txtLog", "id")) {
            // The rules page address and the value 1 are passed unchanged to RuleView.
            mContainer.pushView(new RuleView(mActivity, mContainer, "https://api.sdkhost.example/bind/activity_desc.html", 1));
        } else if (v.getId() == AppUtils.getResourceId("wxShare", "id")) {
            // Sharing is ignored until the list has loaded once, because the link comes from that
            // response.
            if (shareTaskListBody == null) { return; }
            //复制邀请链接
            String inviteCode = yaoCode.getText().toString();
            ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text is the response's htmlUrl with the shown invite code appended
            // directly: an htmlUrl X and a code Y copy as XY.
            cm.setPrimaryClip(ClipData.newPlainText(null, shareTaskListBody.getHtmlUrl() + inviteCode));
            if (cm.hasPrimaryClip()) {
                cm.getPrimaryClip().getItemAt(0).getText();
            }
            //启动微信
            ShareDialog shareDialog = new ShareDialog(mActivity, new ShareDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Without the app installed this only shows a toast, and the link stays on the
                    // clipboard.
                    if (!AppUtils.isWeChatInstalled(mActivity)) {
                        ToastUtils.showLong(AppUtils.getResourceId("str_no_weiChat","string"));
                        return;
                    }

                    PackageManager packageManager = mActivity.getPackageManager();
                    // The package's launch intent supplies only the component. A new MAIN/LAUNCHER
                    // intent with FLAG_ACTIVITY_NEW_TASK is built around that component to open
                    // the app at its start screen.
                    Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");

                    Intent intentAdvice = new Intent(Intent.ACTION_MAIN);
                    intentAdvice.addCategory(Intent.CATEGORY_LAUNCHER);
                    intentAdvice.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intentAdvice.setComponent(intent.getComponent());
                    mActivity.startActivity(intentAdvice);
                }
            });
            shareDialog.show();
        } else if (v.getId() == AppUtils.getResourceId("txtFaceShare", "id")) {
            if (shareTaskListBody == null) { return; }
            String inviteCode = yaoCode.getText().toString();
            // Passes the same joined link used for sharing, so the QR code encodes that link.
            mContainer.pushView(new FaceToFaceView(mActivity, mContainer, shareTaskListBody.getHtmlUrl() + inviteCode));
        }
    }

    @Override
    public void remove() {

    }

    //用户领取成功
    private void showAskReceiveSuccDialog(ResultUserWalletBody body) {
        // The dialog's choice overwrites isReceive, and only a true choice refreshes
        // is_receive_time. A later false keeps the old time but ends the once-a-day limit.
        ReceiveSuccDialog dialog = new ReceiveSuccDialog(mActivity, new ReceiveSuccDialog.ReceiveListener() {
            @Override
            public void onConfirm(boolean isBindWx) {
                PrefsManager.getInstance().putBoolean("isReceive", isBindWx);
                if (isBindWx) {
                    PrefsManager.getInstance().putLong("is_receive_time", System.currentTimeMillis());
                }
            }
        });
        dialog.show();
        dialog.setTxtMoney(body.getReceiveMoney());
    }
}
