/*
 * Builds the red-pack task screen shown inside a FloatContainerView. It loads the stored role's
 * level and recharge reward tasks, the wallet balances and an event countdown, and, when sign-in
 * is switched on, either a daily or a long-term sign-in panel. init binds every view by resource
 * name and calls getUserTask, whose callbacks fill the two adapter lists, bodyBean and the
 * countdown, and which also starts getSignInInfo. The status held in signInInfoBody works as a
 * small state machine: onClick branches on it, and the sign-in, bind, receive and withdraw calls
 * write the next status back on success. Cash-out, rule, phone-binding and payment-setup screens
 * are pushed onto the container, and several of these pushes are followed by remove(), which
 * cancels the countdown.
 */
package com.lordevan.zshysdk.frame.view.redpack;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.OpenAuthTask;
import com.lordevan.zshysdk.adapter.LevelRedPackAdapter;
import com.lordevan.zshysdk.adapter.RechargeRedPackAdapter;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.cp.RoleInfo;
import com.lordevan.zshysdk.bean.result.ResultRedPackTaskListInfoBody;
import com.lordevan.zshysdk.bean.result.ResultSignInBody;
import com.lordevan.zshysdk.bean.result.ResultSignInInfoBody;
import com.lordevan.zshysdk.bean.result.ResultUserWalletBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.frame.view.account.BindPhoneView;
import com.lordevan.zshysdk.frame.view.account.RelNameIdentyView;
import com.lordevan.zshysdk.frame.view.recommend.RuleView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.DecimalUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.PrefsManager;
import com.lordevan.zshysdk.utils.SpHelper;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.AcceptDialog;
import com.lordevan.zshysdk.widget.ActivityOverDialog;
import com.lordevan.zshysdk.widget.AskBindRoleDialog;
import com.lordevan.zshysdk.widget.BindTipsDialog;
import com.lordevan.zshysdk.widget.ChooseCashTypeDialog;
import com.lordevan.zshysdk.widget.ChooseWithTypeDialog;
import com.lordevan.zshysdk.widget.FastBindAliPayDialog;
import com.lordevan.zshysdk.widget.NoSignTipsDialog;
import com.lordevan.zshysdk.widget.RandomTextView;
import com.lordevan.zshysdk.widget.ReceiveSuccDialog;
import com.lordevan.zshysdk.widget.SignSeekBar2;
import com.lordevan.zshysdk.widget.SignSeekBarConfigBuilder;
import com.lordevan.zshysdk.widget.SignTipsDialog;
import com.lordevan.zshysdk.widget.SinginSelectDialog;
import com.lordevan.zshysdk.widget.SinginSuccDialog;
import com.lordevan.zshysdk.widget.TwoSignTipsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 任务红包视图
 */
public class RedPackView extends BaseView implements View.OnClickListener {

    /**
     * Target for pushView calls that open the cash-out, rule, sign-rule, phone-binding, pay-type
     * and real-name screens from onClick and the withdraw failure handler.
     */
    private FloatContainerView mContainer;
    private final String TAG = RedPackView.class.getSimpleName();
    private TextView btnLevel, btnRecharge, txtCash, txtName, txtBalance, txtLinMoney;
    private TextView txtLevel, txtServer, txtRoleCreateTime, txtArraw;
    private TextView txtDay, txtHour, txtMinute, txtSecond, txtActivityTitles, txtActivityInfos;
    private View lineLeft, lineRight, layProgress, layNoChuang;
    private RecyclerView mRecy;
    private LevelRedPackAdapter levelRedPackAdapter;
    private RechargeRedPackAdapter rechargeRedPackAdapter;
    /**
     * Backing lists handed to the two adapters in init; getUserTask refills them in place with
     * clear and addAll instead of assigning new lists, so the objects given to the adapters stay
     * the ones being changed.
     */
    private List<ResultRedPackTaskListInfoBody.LvTaskDetailList> mLvList = new ArrayList<>();
    private List<ResultRedPackTaskListInfoBody.PayTaskDetailList> mPayList = new ArrayList<>();
    private LinearLayout layLevel, layRecharge, layArraw;
    /**
     * Null until the first successful task-list fetch; the txtCash and layRule clicks return early
     * while it is null, and receive successes copy fresh wallet values into it.
     */
    private ResultRedPackTaskListInfoBody bodyBean; // 数据封装体
    private ImageView img_arrow;
    private RelativeLayout lay_timer, laySign2;
    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayout layUserInfo, layRule, layHeaderAll;
    private TextView txtSign, txtSignRule, txtSignRule2, txtSingTitle;
    private RelativeLayout laySignHeader;
    private LinearLayout laySignChild;
    private LinearLayout laySingIn, laySignCaoShi;
    private HorizontalScrollView mHScrollView;
    /**
     * Created by initCountdown and cancelled and cleared by remove(); a second initCountdown
     * without remove() in between would start another timer writing the same four text views.
     */
    private CountDownTimer redpackCountDownTimer;
    private RandomTextView txtRandom;
    private TextView txtSignInfos, txtSignDistant, txtRecageBalance;
    private RelativeLayout signAll1;

    private ImageView imgSignError;
    private SignSeekBar2 mSingSeekBar2;
    private TextView txtZero, longSignTitle,txtLongSignMoney,txtLongSignLevel,btnLongSignIn;
    /**
     * Null until getSignInInfo succeeds; its status field is read by onClick to choose the action
     * and is rewritten locally after each successful sign-in call, so taps follow the latest known
     * state without refetching.
     */
    ResultSignInInfoBody signInInfoBody;
    FastBindAliPayDialog fastBindAliPayDialog;

    /**
     * init runs inside the constructor, so building the view also inflates the layout and starts
     * the network load.
     */
    public RedPackView(Activity activity, FloatContainerView container) {
        super(activity);
        LogUtils.i("TAG", TAG);
        this.mContainer = container;
        init();
    }

    private void init() {
        // Views and resources are looked up by name and type through AppUtils.getResourceId rather
        // than generated constants; the layout must be inflated into this view before any
        // findViewById below can return a view.
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_redpack_new", "layout"), this);
        longSignTitle = findViewById(AppUtils.getResourceId("longSignTitle", "id"));
        txtLongSignMoney = findViewById(AppUtils.getResourceId("txtLongSignMoney", "id"));
        txtLongSignLevel = findViewById(AppUtils.getResourceId("txtLongSignLevel", "id"));
        btnLongSignIn = findViewById(AppUtils.getResourceId("btnLongSignIn", "id"));
        laySign2 = findViewById(AppUtils.getResourceId("laySign2", "id"));
        layRule = findViewById(AppUtils.getResourceId("layRule", "id"));

        txtLinMoney = findViewById(AppUtils.getResourceId("txtLinMoney", "id"));
        btnLevel = findViewById(AppUtils.getResourceId("btnLevel", "id"));
        btnRecharge = findViewById(AppUtils.getResourceId("btnRecharge", "id"));
        lineLeft = findViewById(AppUtils.getResourceId("lineLeft", "id"));
        lineRight = findViewById(AppUtils.getResourceId("lineRight", "id"));
        txtCash = findViewById(AppUtils.getResourceId("txtCash", "id"));
        txtName = findViewById(AppUtils.getResourceId("txtName", "id"));
        txtBalance = findViewById(AppUtils.getResourceId("txtBalance", "id"));
        txtLevel = findViewById(AppUtils.getResourceId("txtLevel", "id"));
        txtServer = findViewById(AppUtils.getResourceId("txtServer", "id"));
        txtRoleCreateTime = findViewById(AppUtils.getResourceId("txtRoleCreateTime", "id"));
        txtDay = findViewById(AppUtils.getResourceId("txtDay", "id"));
        txtHour = findViewById(AppUtils.getResourceId("txtHour", "id"));
        txtMinute = findViewById(AppUtils.getResourceId("txtMinute", "id"));
        txtSecond = findViewById(AppUtils.getResourceId("txtSecond", "id"));
        layProgress = findViewById(AppUtils.getResourceId("layProgress", "id"));
        layNoChuang = findViewById(AppUtils.getResourceId("layNoChuang", "id"));
        txtActivityTitles = findViewById(AppUtils.getResourceId("txtActivityTitles", "id"));
        txtActivityInfos = findViewById(AppUtils.getResourceId("txtActivityInfos", "id"));
        mRecy = findViewById(AppUtils.getResourceId("mRecy", "id"));
        img_arrow = findViewById(AppUtils.getResourceId("img_arrow", "id"));
        layUserInfo = findViewById(AppUtils.getResourceId("layUserInfo", "id"));
        lay_timer = findViewById(AppUtils.getResourceId("lay_timer", "id"));
        layLevel = findViewById(AppUtils.getResourceId("layLevel", "id"));
        layRecharge = findViewById(AppUtils.getResourceId("layRecharge", "id"));
        layArraw = findViewById(AppUtils.getResourceId("layArraw", "id"));
        txtArraw = findViewById(AppUtils.getResourceId("txtArraw", "id"));
        txtSign = findViewById(AppUtils.getResourceId("txtSign", "id"));
        laySignHeader = findViewById(AppUtils.getResourceId("laySignHeader", "id"));
        laySignChild = findViewById(AppUtils.getResourceId("laySignChild", "id"));
        layHeaderAll = findViewById(AppUtils.getResourceId("layHeaderAll", "id"));
        txtSignRule = findViewById(AppUtils.getResourceId("txtSignRule", "id"));
        txtSignRule2 = findViewById(AppUtils.getResourceId("txtSignRule2", "id"));
        txtSingTitle = findViewById(AppUtils.getResourceId("txtSingTitle", "id"));
        laySingIn = findViewById(AppUtils.getResourceId("laySingIn", "id"));
        txtRandom = findViewById(AppUtils.getResourceId("txtRandom", "id"));
        mHScrollView = findViewById(AppUtils.getResourceId("mHScrollView", "id"));
        laySignCaoShi = findViewById(AppUtils.getResourceId("laySignCaoShi", "id"));
        laySignCaoShi.setOnClickListener(this);
        txtSignInfos = findViewById(AppUtils.getResourceId("txtSignInfos", "id"));
        txtSignDistant = findViewById(AppUtils.getResourceId("txtSignDistant", "id"));
        signAll1 = findViewById(AppUtils.getResourceId("signAll1", "id"));
        imgSignError = findViewById(AppUtils.getResourceId("imgSignError", "id"));
        txtRecageBalance = findViewById(AppUtils.getResourceId("txtRecageBalance", "id"));
        txtZero = findViewById(AppUtils.getResourceId("txtZero", "id"));
        mSingSeekBar2 = findViewById(AppUtils.getResourceId("mSingSeekBar2", "id"));

        // Both task adapters route a tapped task to the same getUserTaskReceive, which tells the
        // two apart with instanceof.
        levelRedPackAdapter = new LevelRedPackAdapter(mActivity, mLvList, new LevelRedPackAdapter.TaskClickListener() {
            @Override
            public void onTaskClick(ResultRedPackTaskListInfoBody.LvTaskDetailList clickTask) {
                getUserTaskReceive(clickTask, SdkConfig.uid);
            }
        });
        // One vertical layout manager serves the RecyclerView for both tabs; only the adapter is
        // swapped when the tab changes.
        mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        mRecy.setLayoutManager(mLinearLayoutManager);
        mRecy.setAdapter(levelRedPackAdapter);

        // Built here but not attached until the layRecharge tab is tapped; getUserTask still fills
        // mPayList and notifies it so the data is ready when switched in.
        rechargeRedPackAdapter = new RechargeRedPackAdapter(mActivity, mPayList, new RechargeRedPackAdapter.OnRedPackReceiveListener() {
            @Override
            public void onRedPackReceive(ResultRedPackTaskListInfoBody.PayTaskDetailList clickTask) {
                getUserTaskReceive(clickTask, SdkConfig.uid);
            }
        });

        txtCash.setOnClickListener(this);
        layLevel.setOnClickListener(this);
        // The level tab starts selected because levelRedPackAdapter is the adapter attached above;
        // the bold text mirrors what the layLevel click branch sets.
        btnLevel.getPaint().setFakeBoldText(true);
        layRecharge.setOnClickListener(this);
        layRule.setOnClickListener(this);
        layArraw.setOnClickListener(this);
        txtSign.setOnClickListener(this);
        txtSignRule.setOnClickListener(this);
        txtSignRule2.setOnClickListener(this);
        btnLongSignIn.setOnClickListener(this);
        // isTag is read back as an object, turned into a string and parsed, so a stored Integer or
        // String both work; the default 0 starts the role-info timer block collapsed.
        int isTag = Integer.parseInt(SpHelper.get(mActivity, "isTag", 0) + "");
        if (isTag == 0) {
            setUserVisible(false);
        } else {
            setUserVisible(true);
        }
        // Runs last because its callbacks write to the views and adapters bound above.
        getUserTask();
    }

    /**
     * Placeholder values for the header when there is no stored role, so the panel still shows its
     * layout instead of empty fields.
     */
    private void showNoDataInfo() {
        txtLinMoney.setText("？？？？？？");
        txtName.setText("角色待创建");
        txtLevel.setText("**级");
        txtServer.setText("/**区");
        txtRoleCreateTime.setText("/创角**天**小时**分");
    }

    /**
     * With no stored role only the empty panel and placeholders are shown and nothing is
     * requested; otherwise the task list is fetched and the sign-in info is requested in parallel.
     */
    private void getUserTask() {
        // Reads the role saved under the "roleInfo" key; its server id and role id feed every
        // request in this view.
        RoleInfo roleInfo = (RoleInfo) SpHelper.getObject(mActivity, "roleInfo");
        if (roleInfo == null) {
            layNoChuang.setVisibility(View.VISIBLE);
            layProgress.setVisibility(View.GONE);
            mRecy.setVisibility(View.GONE);
            showNoDataInfo();
        } else {
            // The list and empty panel are hidden while layProgress shows, until one of the
            // callbacks below decides which to reveal.
            mRecy.setVisibility(View.GONE);
            layNoChuang.setVisibility(View.GONE);
            layProgress.setVisibility(View.VISIBLE);
            // The request carries the uid and the role's game server id; the response brings role
            // details, the three wallet values, both task lists and the remaining event time.
            ApiClient.getInstance().getRedPackTaskList(RequestBuilder.getInstance().buildUserTaskInfoRequest(SdkConfig.uid, roleInfo.getGameServerId()), new BaseObserver<ResultRedPackTaskListInfoBody>() {
                @Override
                public void onSuccess(ResultRedPackTaskListInfoBody bean) {
                    layProgress.setVisibility(View.GONE);
                    mRecy.setVisibility(View.VISIBLE);
                    layProgress.setVisibility(View.GONE);
                    // Kept for later clicks: cash-out reads its wallet strings, section lists and
                    // withdraw text, and the rule screen reads its html url.
                    bodyBean = bean;
                    txtName.setText(AppUtils.urlDecode(bean.getRoleName()));
                    txtBalance.setText(bean.getUserLvWallet());
                    txtRecageBalance.setText(bean.getUserPayWallet());
                    // roleLv arrives as a string and is parsed to int before formatting, so a
                    // non-numeric value would throw here inside the callback.
                    txtLevel.setText(AppUtils.formatRank(Integer.parseInt(bean.getRoleLv())) + "/");
                    txtServer.setText(bean.getServerName() + "/");
                    txtLinMoney.setText(bean.getResidueTotalMoney());
                    // createRoleTime is treated as epoch milliseconds, so the difference from now
                    // is the role's age, which setCreateRoleTime splits into days, hours and
                    // minutes.
                    setCreateRoleTime(System.currentTimeMillis() - Long.parseLong(bean.getCreateRoleTime()));
                    // Both lists are cleared before adding so that a reload replaces the previous
                    // tasks instead of appending duplicates.
                    mLvList.clear();
                    mLvList.addAll(bean.lvTaskDetailList);
                    levelRedPackAdapter.notifyDataSetChanged();

                    mPayList.clear();
                    mPayList.addAll(bean.payTaskDetailList);
                    rechargeRedPackAdapter.notifyDataSetChanged();
                    // residueTotalTime is an absolute end time in milliseconds; subtracting now
                    // gives the remaining duration the timer counts down.
                    initCountdown(Long.parseLong(bean.getResidueTotalTime()) - System.currentTimeMillis());
                }

                @Override
                public void onFailure(String code, String msg) {
                    // On failure the header falls back to the locally stored role, and the error
                    // code chooses between a toast and the expired-activity message.
                    layProgress.setVisibility(View.GONE);
                    mRecy.setVisibility(View.GONE);
                    if (roleInfo == null) {
                        showNoDataInfo();
                    } else {
                        // Unlike the success path, the server field shows the raw game server id
                        // and the creation time keeps its placeholder, since no server data came
                        // back.
                        txtName.setText(AppUtils.urlDecode(roleInfo.getRoleName()));
                        txtLevel.setText(AppUtils.formatRank(Integer.parseInt(roleInfo.getRoleLev())) + "/");
                        txtServer.setText(roleInfo.getGameServerId());
                        txtRoleCreateTime.setText("/创角**天**小时**分");
                    }
                    // NetWorkError and unknown codes show a string resource, RedPack_error shows
                    // the server message, and RedPack_disable replaces the toast with the empty
                    // panel and the expiry text.
                    switch (code) {
                        case ResponseCode.NetWorkError:
                            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_network_error", "string")));
                            break;
                        case ResponseCode.RedPack_error:
                            ToastUtils.showLong(msg);
                            break;
                        case ResponseCode.RedPack_disable:
                            layNoChuang.setVisibility(View.VISIBLE);
                            showActivityInfos();
                            break;
                        default:
                            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_getredpack_error", "string")));
                            break;
                    }
                }
            });
            // Sign-in state is fetched only when SdkConfig.isOpenSignIn is 1.
            if (SdkConfig.isOpenSignIn == 1) {
                getSignInInfo(SdkConfig.uid, roleInfo.getGameServerId(), roleInfo.getRoleId());//获取当前签到状态
            }
        }
    }

    /**
     * Hides the activity title and puts a fixed two-line expiry message in the info field, shown
     * when the current server's event is disabled.
     */
    private void showActivityInfos() {
        txtActivityTitles.setVisibility(View.GONE);
        txtActivityInfos.setText("当前区服红包活动已过期\n前往最新区服创角可重新挑战");
    }

    /**
     * Splits an elapsed time by integer division; for 93,720,000 ms it gives 1 day (86,400,000),
     * then 7,320,000 left is 2 hours, then 120,000 left is 2 minutes, shown as 创角1天2小时2分.
     */
    private void setCreateRoleTime(long createTime) {
        long day = createTime / (1000 * 60 * 60 * 24);
        long hour = (createTime - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long min = (createTime - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
        txtRoleCreateTime.setText("创角" + day + "天" + hour + "小时" + min + "分");
    }

    /**
     * Ticks once per second; a zero or negative duration left by a past end time just finishes
     * without a tick, leaving the fields as they were.
     */
    private void initCountdown(long millisInFuture) {
        redpackCountDownTimer = new CountDownTimer(millisInFuture, 1000) {
            public void onTick(long millisUntilFinished) {
                // Same decomposition as setCreateRoleTime plus seconds: 90,061,000 ms gives 1 day,
                // 1 hour, 1 minute and 1 second.
                long day = millisUntilFinished / (1000 * 60 * 60 * 24);
                long hour = (millisUntilFinished - day * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long min = (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60)) / (1000 * 60);
                long second = (millisUntilFinished - day * (1000 * 60 * 60 * 24) - hour * (1000 * 60 * 60) - min * (1000 * 60)) / (1000);

                txtDay.setText(day + "");
                txtHour.setText(hour + "");
                txtMinute.setText(min + "");
                txtSecond.setText(second + "");
            }

            // Nothing resets here, so after the last tick the final digits stay on screen.
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Worker that paces the long sign-in bar animation; it is cleared when the final step message
     * is handled.
     */
    private Thread progressThread;
    /**
     * stepMoney is the increment for one animation step and finalAmount the exact value the bar
     * ends on; both are read by the handler on the main thread.
     */
    private float stepMoney, finalAmount, earnedMoney;
    /**
     * Colour resource name, resolved to a colour id on every animation step.
     */
    private String mColor;

    /**
     * Animates the long sign-in bar from its current value toward target. For example, with
     * mCurrentAmount 2.00, amount 0.50 and target 2.50, stepMoney is 0.005; 99 steps reach 2.495,
     * and the last message sets exactly 2.50.
     */
    private void setSignProgress(float target, float amount, String color) {
        this.mColor = color;
        finalAmount = target;
        earnedMoney = amount;
        // One hundredth of the gained amount, so 99 increments nearly cover it and the final snap
        // to target hides rounding drift.
        stepMoney = amount / 100;
        progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                // Sends 100 messages: i from 0 to 98 gives 99 step messages (1000), and i equal to
                // 99 gives the single finishing message (1001).
                while (i < 100) {
                    if (i < 99) {
                        handler.sendEmptyMessage(1000);
                    } else {
                        handler.sendEmptyMessage(1001);
                    }
                    try {
                        // A 1 ms pause between messages spaces the 100 updates over at least about
                        // 100 ms so the bar visibly moves.
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    i++;
                }
            }
        });
        progressThread.start();
    }

    /**
     * Running bar value; initSignProgress seeds it with the fetched amount and each step message
     * adds stepMoney to it, so a later animation starts from where the previous one stopped.
     */
    private float mCurrentAmount;
    /**
     * Bound to the main looper so the seek bar is updated on the UI thread while the worker thread
     * only posts message codes.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // mCurrentAmount starts at the value initSignProgress set. Each step adds
                    // stepMoney through DecimalUtils on the values' string forms.
                    mCurrentAmount = Float.parseFloat(DecimalUtils.add(mCurrentAmount + "", stepMoney + ""));
                    // The config builder is re-applied on each step with the new progress and the
                    // chosen colour for both the second track and the thumb.
                    SignSeekBarConfigBuilder build = mSingSeekBar2.getConfigBuilder();
                    build.progress(mCurrentAmount);
                    int colorId = AppUtils.getResourceId(mColor, "color");
                    build.secondTrackColor(ContextCompat.getColor(getContext(), colorId));
                    build.thumbColor(ContextCompat.getColor(getContext(), colorId));
                    build.build();
                    break;
                // The finishing message ignores the accumulated value and sets the bar to
                // finalAmount.
                case 1001:
                    SignSeekBarConfigBuilder build1 = mSingSeekBar2.getConfigBuilder();
                    build1.progress(finalAmount);
                    int colorId2 = AppUtils.getResourceId(mColor, "color");
                    build1.secondTrackColor(ContextCompat.getColor(getContext(), colorId2));
                    build1.thumbColor(ContextCompat.getColor(getContext(), colorId2));
                    build1.build();
                    // Clearing the reference marks the animation as done; the worker exits its
                    // loop right after sending this message.
                    progressThread = null;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取任务领取奖励事件
     */
    private void getUserTaskReceive(Object object, String uid) {
        // Claims the reward for a tapped task, shows the progress dialog first and closes it in
        // either callback. Only the level and recharge task types are sent; the request uses the
        // task detail id, the uid and the stored role's server id.
        showProgressDialog();
        RoleInfo roleInfo = (RoleInfo) SpHelper.getObject(mActivity, "roleInfo");
        if (object instanceof ResultRedPackTaskListInfoBody.LvTaskDetailList) {
            ResultRedPackTaskListInfoBody.LvTaskDetailList task = (ResultRedPackTaskListInfoBody.LvTaskDetailList) object;
            ApiClient.getInstance().userReceive(RequestBuilder.getInstance().buildUserReceiveRequest(task.getTaskDetailId(), uid, roleInfo.getGameServerId()), new BaseObserver<ResultUserWalletBody>() {
                @Override
                public void onSuccess(ResultUserWalletBody body) {
                    dismissProgressDialog();
                    ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_getredpack_succ", "string")));
                    // Status 3 is set locally on the same task object the adapter shows, and
                    // notifyDataSetChanged redraws that row without a refetch.
                    task.setReceiveStatus(3);
                    levelRedPackAdapter.notifyDataSetChanged();
                    txtBalance.setText(body.getUserLvWallet());
                    // All three wallet values go into bodyBean so that a later cash-out reads the
                    // balances returned by this claim, not the ones from the initial load.
                    bodyBean.setUserWallet(body.getUserWallet());
                    bodyBean.setUserLvWallet(body.getUserLvWallet());
                    bodyBean.setUserPayWallet(body.getUserPayWallet());
                    // The success dialog is throttled: if the user last confirmed it, it reappears
                    // only after 86,400,000 ms (24 hours); e.g. a claim 23 hours (82,800,000 ms)
                    // after that confirmation shows no dialog.
                    if (PrefsManager.getInstance().getBoolean("isReceive", false)) {
                        long receiveTime = PrefsManager.getInstance().getLong("is_receive_time");
                        if (System.currentTimeMillis() - receiveTime >= 86400000L) {
                            showAskReceiveSuccDialog(body);
                        }
                    } else {
                        showAskReceiveSuccDialog(body);
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    dismissProgressDialog();
                    // Only the network-error code gets its own text; every other code shows the
                    // generic receive-failure string.
                    switch (code) {
                        case ResponseCode.NetWorkError:
                            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_network_error", "string")));
                            break;
                        default:
                            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_receive_error", "string")));
                            break;
                    }
                }
            });
        } else if (object instanceof ResultRedPackTaskListInfoBody.PayTaskDetailList) {
            // Same flow as the level branch, but it updates the recharge adapter and the recharge
            // balance field.
            ResultRedPackTaskListInfoBody.PayTaskDetailList task = (ResultRedPackTaskListInfoBody.PayTaskDetailList) object;
            ApiClient.getInstance().userReceive(RequestBuilder.getInstance().buildUserReceiveRequest(task.getTaskDetailId(), uid, roleInfo.getGameServerId()), new BaseObserver<ResultUserWalletBody>() {
                @Override
                public void onSuccess(ResultUserWalletBody body) {
                    dismissProgressDialog();
                    ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_getredpack_succ", "string")));
                    task.setReceiveStatus(3);
                    rechargeRedPackAdapter.notifyDataSetChanged();
                    // Only the recharge balance is shown here; the level balance changes only in
                    // bodyBean.
                    txtRecageBalance.setText(body.getUserPayWallet());
                    bodyBean.setUserWallet(body.getUserWallet());
                    bodyBean.setUserLvWallet(body.getUserLvWallet());
                    bodyBean.setUserPayWallet(body.getUserPayWallet());
                    if (PrefsManager.getInstance().getBoolean("isReceive", false)) {
                        long receiveTime = PrefsManager.getInstance().getLong("is_receive_time");
                        if (System.currentTimeMillis() - receiveTime >= 86400000L) {
                            showAskReceiveSuccDialog(body);
                        }
                    } else {
                        showAskReceiveSuccDialog(body);
                    }
                }

                @Override
                public void onFailure(String code, String msg) {
                    dismissProgressDialog();
                    switch (code) {
                        case ResponseCode.NetWorkError:
                            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_network_error", "string")));
                            break;
                        default:
                            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_receive_error", "string")));
                            break;
                    }
                }
            });
        }
    }

    /**
     * 询问用户领取邮件是否已经被领取
     *
     * @param body
     */
    private void showAskReceiveSuccDialog(ResultUserWalletBody body) {
        // Shows the claimed amount and records the user's choice, which getUserTaskReceive later
        // reads to decide whether to show this dialog again.
        ReceiveSuccDialog dialog = new ReceiveSuccDialog(mActivity, new ReceiveSuccDialog.ReceiveListener() {
            @Override
            public void onConfirm(boolean isReceive) {
                // The flag is stored on every confirm, while the timestamp is stored only when it
                // is true, so answering false makes the next claim show the dialog again.
                PrefsManager.getInstance().putBoolean("isReceive", isReceive);
                if (isReceive) {
                    PrefsManager.getInstance().putLong("is_receive_time", System.currentTimeMillis());
                }
            }
        });
        dialog.show();
        // The amount is set after show() has been called on the dialog.
        dialog.setTxtMoney(body.getReceiveMoney());
    }

    @Override
    public void onClick(View v) {
        // Click dispatch compares the view id with ids resolved by name; this first branch selects
        // the level tab by enlarging and bolding its label, dimming the other and moving the
        // underline.
        if (v.getId() == AppUtils.getResourceId("layLevel", "id")) {// 切换等级
            int color = AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color"));
            btnLevel.setTextColor(color);
            btnLevel.setTextSize(14);
            btnLevel.getPaint().setFakeBoldText(true);
            btnRecharge.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666", "color")));
            btnRecharge.setTextSize(12);
            btnRecharge.getPaint().setFakeBoldText(false);
            lineLeft.setVisibility(View.VISIBLE);
            lineRight.setVisibility(View.INVISIBLE);
            // Switching the adapter on the shared RecyclerView is what swaps the visible task
            // list.
            mRecy.setAdapter(levelRedPackAdapter);
        } else if (v.getId() == AppUtils.getResourceId("layRecharge", "id")) {
            int color = AppUtils.getColor(AppUtils.getResourceId("color_ff592c", "color"));
            btnLevel.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666", "color")));
            btnLevel.setTextSize(12);
            btnLevel.getPaint().setFakeBoldText(false);
            btnRecharge.setTextColor(color);
            btnRecharge.setTextSize(14);
            btnRecharge.getPaint().setFakeBoldText(true);
            lineLeft.setVisibility(View.INVISIBLE);
            lineRight.setVisibility(View.VISIBLE);
            // Mirror of the level branch: the recharge label is highlighted and its adapter
            // attached.
            mRecy.setAdapter(rechargeRedPackAdapter);
        } else if (v.getId() == AppUtils.getResourceId("txtCash", "id")) {
            // Ignored until the task list has loaded, because the dialog and cash-out screen need
            // bodyBean's wallet data.
            if (bodyBean == null) {
                return;
            }
            // Both wallet strings must be non-empty before the type dialog opens, even though only
            // one is withdrawn; the numeric zero check happens after the type is chosen.
            if (TextUtils.isEmpty(bodyBean.getUserLvWallet()) || TextUtils.isEmpty(bodyBean.getUserPayWallet())) {
                ToastUtils.showLong("余额为零无法提现~");
                return;
            }

            ChooseCashTypeDialog dialog = new ChooseCashTypeDialog(mActivity, bodyBean, new ChooseCashTypeDialog.CashTypeListener() {
                @Override
                public void onCashTypeSelected(int type) {
                    // Publishes the account value from the task list to SdkConfig before the
                    // cash-out screen opens, along with the chosen type stored under rechargeType.
                    SdkConfig.aliAccount = bodyBean.getUserAliAmount();
                    SpHelper.put(mActivity, "rechargeType", type);
                    if (type == 0) {//等级提现
                        // Type 0 withdraws the level wallet; a value of 0 or below stops here with
                        // a toast and no screen change.
                        if (Double.parseDouble(bodyBean.getUserLvWallet()) <= 0) {
                            ToastUtils.showLong("余额为零无法提现~");
                            return;
                        }
                        SpHelper.put(mActivity, "userBalance", bodyBean.getUserLvWallet());
                        // The balance and payStyle (1 for level, 2 for recharge) are stored before
                        // pushing CashOutView, which receives the matching section list.
                        SpHelper.put(mActivity, "payStyle", 1);
                        mContainer.pushView(new CashOutView(mActivity, mContainer, bodyBean.getWithdrawText(), bodyBean.getEverydayWithdrawNum(), bodyBean.getIsBindWechat(), bodyBean.getLvSectionList()));
                    } else if (type == 1) {//充值提现
                        if (Double.parseDouble(bodyBean.getUserPayWallet()) <= 0) {
                            ToastUtils.showLong("余额为零无法提现~");
                            return;
                        }
                        SpHelper.put(mActivity, "userBalance", bodyBean.getUserPayWallet());
                        SpHelper.put(mActivity, "payStyle", 2);
                        mContainer.pushView(new CashOutView(mActivity, mContainer, bodyBean.getWithdrawText(), bodyBean.getEverydayWithdrawNum(), bodyBean.getIsBindWechat(), bodyBean.getPaySectionList()));
                    }
                    // Zero-balance branches return before this, so the countdown keeps running
                    // when no screen was pushed.
                    remove();
                }
            });
            dialog.show();

        } else if (v.getId() == AppUtils.getResourceId("layRule", "id")) {
            // The rule screen needs bodyBean's html url, so the click does nothing until the task
            // list has loaded.
            if (bodyBean == null) {
                return;
            }
            mContainer.pushView(new RuleView(mActivity, mContainer, bodyBean.getHtmlUrl(), 0));
            remove();
        } else if (v.getId() == AppUtils.getResourceId("layArraw", "id")) {
            // Toggles the stored isTag between 0 and 1 and redraws the arrow and timer block, so
            // the expanded state survives reopening the view.
            int isTag = Integer.parseInt(SpHelper.get(mActivity, "isTag", 0) + "");
            if (isTag == 1) {
                SpHelper.put(mActivity, "isTag", 0);
                setUserVisible(false);
            } else {
                SpHelper.put(mActivity, "isTag", 1);
                setUserVisible(true);
            }
        } else if (v.getId() == AppUtils.getResourceId("txtSign", "id")) {
            // Sign-in clicks need the fetched sign-in state; before it arrives, or when sign-in is
            // switched off and it is never fetched, the tap is ignored.
            if (signInInfoBody == null) {
                return;
            }
            // Status 0 asks for a server and role to bind, and bindSignInRole moves the state to 1
            // on success.
            if (signInInfoBody.getStatus() == 0) {//未绑定角色 弹出框去绑定角色
                new AskBindRoleDialog(mActivity, new AskBindRoleDialog.BindRoleListener() {
                    @Override
                    public void onBindRole(String serverId, String roleId) {
                        showProgressDialog();
                        bindSignInRole(SdkConfig.uid, serverId, roleId);
                    }
                }).show();
            } else if (signInInfoBody.getStatus() == 1) {//未签到-执行签到操作
                // Status 1 performs the daily sign-in for the stored role; userSignIn then sets
                // the state to 5 or 2.
                showProgressDialog();
                RoleInfo roleInfo = (RoleInfo) SpHelper.getObject(mActivity, "roleInfo");
                userSignIn(SdkConfig.uid, roleInfo.getGameServerId(), roleInfo.getRoleId());
            } else if (signInInfoBody.getStatus() == 2) {//已签到 选择提现渠道-微信、支付宝-调用提现接口
                // 先判断是否绑定手机号
                if(TextUtils.isEmpty(AccountDao.getFirstAccount().getPhone())){
                    // Shown when the first stored account has no phone number; withdrawal is
                    // blocked and the phone-binding screen is pushed instead of the channel
                    // choice.
                    ToastUtils.showLong(AppUtils.getResourceId("string_bind_phone", "string"));
                    mContainer.pushView(new BindPhoneView(mActivity, mContainer, 2, "", "", 0, null, 0));
                    return;
                }
                // The dialog receives both channel statuses; the chosen type decides whether a
                // channel must be set up first or the withdrawal can be sent directly.
                new ChooseWithTypeDialog(mActivity, signInInfoBody.getWechatStatus(), signInInfoBody.getAliStatus(), new ChooseWithTypeDialog.WithTypeListener() {
                    @Override
                    public void onWithTypeSelected(int type) {
                        // Type 1 with wechatStatus 0 goes to setup: realNameStatus 1 shows
                        // AcceptDialog, any other value pushes SetPayTypeView with trailing
                        // arguments 1, 1.
                        if (type == 1 && signInInfoBody.getWechatStatus() == 0) {//微信绑定界面
                            if (signInInfoBody.getRealNameStatus() == 1) {
                                new AcceptDialog(mActivity).show();
                            } else {
                                mContainer.pushView(new SetPayTypeView(mActivity, mContainer, "", "", 0, null, 1, 1));
                            }
                        } else if (type == 2 && signInInfoBody.getAliStatus() == 0) {//支付宝提现
                            // Type 2 with aliStatus 0 starts the Alipay authorization;
                            // aliAuthorize marks the channel bound once the code is exchanged.
                            openAuthScheme(SdkConfig.aliAppId);
                        } else {//微信或者支付宝已绑定直接调用提现接口
                            RoleInfo roleInfo = (RoleInfo) SpHelper.getObject(mActivity, "roleInfo");
                            showProgressDialog();
                            // Reached for a channel whose status is not 0; the chosen type is sent
                            // to the withdraw call with the stored role's server and role ids.
                            withdrawSignIn(SdkConfig.uid, roleInfo.getGameServerId(), roleInfo.getRoleId(), type);
                        }
                    }
                }).show();
            } else if (signInInfoBody.getStatus() == 5) {//已领取操做-判断是否展开 已经展开-点击收起 未展开-点击展开
                // Status 5 makes the button a toggle for the day list: visible collapses it,
                // hidden expands it.
                if (laySignChild.getVisibility() == View.VISIBLE) {
                    signArrowLayout(true);
                } else {
                    signArrowLayout(false);
                    // After expanding, rows of 4 or more signed days scroll right after 500 ms;
                    // with 5 signed days and cell width w the target x is 5w.
                    if (signInInfoBody.getSignInDays() >= 4) {
                        mHScrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int cellWidth = (int) AppUtils.getDimension(AppUtils.getResourceId("qb_px_33", "dimen"));
                                mHScrollView.smoothScrollTo(signInInfoBody.getSignInDays() * cellWidth, 0);
                            }
                        }, 500);
                    }
                }
            }
        } else if (v.getId() == AppUtils.getResourceId("txtSignRule", "id")) {
            // Mode 1 opens the sign rules with an empty url, while the txtSignRule2 branch below
            // uses mode 2 with the server-provided url.
            mContainer.pushView(new SignRuleView(mActivity, mContainer, 1, ""));
            remove();
        } else if (v.getId() == AppUtils.getResourceId("txtSignRule2", "id")) {
            if (signInInfoBody == null) {
                return;
            }
            // Needs signInInfoBody for the url, so the tap is ignored before sign-in info has
            // loaded.
            mContainer.pushView(new SignRuleView(mActivity, mContainer, 2, signInInfoBody.getHtmlUrl()));
            remove();
        } else if (v.getId() == AppUtils.getResourceId("btnLongSignIn", "id")) {//长签
            if (signInInfoBody == null) {
                return;
            }
            // For the long sign-in panel the same status values mean different things than for the
            // daily panel; status 0 signs in with type 0.
            if (signInInfoBody.getStatus() == 0) {//立即签到
                RoleInfo roleInfo = (RoleInfo) SpHelper.getObject(mActivity, "roleInfo");
                showProgressDialog();
                userLongSignIn(SdkConfig.uid, roleInfo.getGameServerId(), 0);
            } else if (signInInfoBody.getStatus() == 1) {// 明天再来

            } else if (signInInfoBody.getStatus() == 2 || signInInfoBody.getStatus() == 3) {//立即提取
                // For status 2 or 3 the user picks: option 1 claims the accumulated amount, option
                // 2 signs in with type 1.
                new SinginSelectDialog(mActivity, new SinginSelectDialog.OnTypeSelectedListener() {
                    @Override
                    public void onTypeSelected(int type) {
                        if (type == 1) {
                            RoleInfo roleInfo = (RoleInfo) SpHelper.getObject(mActivity, "roleInfo");
                            showProgressDialog();
                            longTimeSignInReceive(SdkConfig.uid, roleInfo.getGameServerId());
                        } else if (type == 2) {
                            RoleInfo roleInfo = (RoleInfo) SpHelper.getObject(mActivity, "roleInfo");
                            showProgressDialog();
                            userLongSignIn(SdkConfig.uid, roleInfo.getGameServerId(), 1);
                        }
                    }
                }).show();
            } else if (signInInfoBody.getStatus() == 4) {//立即提取

                // Status 4 claims directly without the choice dialog; statuses 1, 5, 6 and the
                // negative ones below do nothing on tap.
                RoleInfo roleInfo = (RoleInfo) SpHelper.getObject(mActivity, "roleInfo");
                showProgressDialog();
                longTimeSignInReceive(SdkConfig.uid, roleInfo.getGameServerId());
            } else if (signInInfoBody.getStatus() == 5) {//审核中

            } else if (signInInfoBody.getStatus() == 6) {//提取成功

            } else if (signInInfoBody.getStatus() == -1) {//未达成
            } else if (signInInfoBody.getStatus() == -2) {//签到失败
            } else if (signInInfoBody.getStatus() == -3) {//审核拒绝

            }
        }
    }

    /**
     * Starts the Alipay OAuth flow for the given app id with the auth_user scope; the result
     * arrives in openAuthCallback.
     */
    public void openAuthScheme(String appId) {
        Map<String, String> authInfoMap = new HashMap<String, String>();
        authInfoMap.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + appId + "&scope=auth_user&state=init");
        OpenAuthTask task = new OpenAuthTask(mActivity);
        // The last argument false and the callback field are passed as the Alipay SDK's execute
        // expects; the first argument names the app scheme used for the return.
        task.execute("__zshysimple__", OpenAuthTask.BizType.AccountAuth,
                authInfoMap, openAuthCallback, false);
    }

    /**
     * Renders each bundle entry as key=>value on its own line, or the text "null" for a null
     * bundle.
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        } else {
            final StringBuilder sb = new StringBuilder();
            for (String key : bundle.keySet()) {
                sb.append(key).append("=>").append(bundle.get(key)).append("\n");
            }
            return sb.toString();
        }
    }

    /**
     * Only the OK result code proceeds; cancel and failure are logged with the memo and nothing
     * else changes.
     */
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String memo, Bundle resultData) {
            if (resultCode == OpenAuthTask.OK) { // 成功
                LogUtils.i("openAuthCallback", String.format("结果码: %s\n结果信息: %s", resultCode, memo));

                // The SDK's result bundle carries the authorization code under auth_code, which
                // the server exchanges in aliAuthorize.
                String authorizationCode = resultData.getString("auth_code");
                //调用换取用户token接口
                showProgressDialog();
                aliAuthorize(SdkConfig.uid, authorizationCode);
            } else { // 取消 || 失败
                LogUtils.i("openAuthCallback", String.format("结果信息: %s", memo));
            }
        }
    };

    //联网去换取支付宝授权的token
    private void aliAuthorize(String uid, String authorizationCode) {
        // Sends the uid and authorization code; on success the local channel status, the task data
        // and a confirmation dialog are updated, and on failure the server message is shown.
        ApiClient.getInstance().aliAuthorize(RequestBuilder.getInstance().buildAliAuthorizeRequest(uid, authorizationCode), new BaseObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject bean) {
                dismissProgressDialog();
                // Updates the local copy so that choosing type 2 again goes straight to
                // withdrawSignIn instead of restarting authorization.
                signInInfoBody.setAliStatus(1);
                // Reloads the task list, whose userAliAmount (the account now bound) the cash-out
                // stores in aliAccount.
                remove();
                getUserTask();
                ActivityOverDialog dialog = new ActivityOverDialog(mActivity, new ActivityOverDialog.ActivityOverListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
                dialog.show();
                dialog.setInfos("授权成功");
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissProgressDialog();
                ToastUtils.showLong("授权失败:" + msg);
            }
        });
    }

    //支付宝实名认证
    private void aliRealNameIdentify(String realName, String idCard, String aliAccount) {
        // Opens BindTipsDialog with a RedPackBindCallback holding this view and the account, name
        // and id card values.
        new BindTipsDialog(mActivity, new RedPackBindCallback(this, aliAccount, realName, idCard)).show();
    }

    //联网去获取签到信息
    private void getSignInInfo(String uid, String serverId, String roleId) {
        // Fetches the sign-in state for the stored role and draws either the daily panel (type 1)
        // or the long-term panel (type 2); on failure both panels are hidden.
        ApiClient.getInstance().getSignInInfo(RequestBuilder.getInstance().buildSignInByRoleRequest(uid, serverId, roleId), new BaseObserver<ResultSignInInfoBody>() {
            @Override
            public void onSuccess(ResultSignInInfoBody body) {
                // Stored before drawing so every later click and sign-in call works on this
                // response.
                signInInfoBody = body;
                if (body.getSignInType() == 1) {//日签视图处理
                    txtSingTitle.setText(body.getTitle());
                    // The server name is stored globally in SdkConfig for use outside this view.
                    SdkConfig.serverName = body.getServerName();
                    // Any positive amount is shown as is; zero or less shows "???" instead.
                    // txtRandom stays hidden until a sign-in succeeds.
                    double amount = Double.parseDouble(body.getAmount());
                    if (amount > 0) {
                        txtRandom.setVisibility(View.GONE);
                        txtZero.setVisibility(View.VISIBLE);
                        txtZero.setText(amount + "");
                    } else {
                        txtZero.setText("???");
                        txtZero.setVisibility(View.VISIBLE);
                        txtRandom.setVisibility(View.GONE);
                    }

                    // Statuses 0 and 1 both show the unsigned button image with no text; the later
                    // branches each pair a button label with an info message and icon.
                    if (body.getStatus() == 0 || body.getStatus() == 1) {//未签到-开门红
                        txtSign.setBackgroundResource(AppUtils.getResourceId("btn_sign_no", "mipmap"));
                        txtSign.setText("");
                        setLayoutSign1(true, body);
                        signArrowLayout(false);
                    } else if (body.getStatus() == 2) {//待提现
                        txtSign.setBackgroundResource(AppUtils.getResourceId("btn_sign_checked", "mipmap"));
                        txtSign.setText("提现");
                        setLayoutSign1(true, body);
                        signArrowLayout(false);
                    } else if (body.getStatus() == 3) {//提现成功
                        txtSign.setBackgroundResource(AppUtils.getResourceId("btn_sign_checked", "mipmap"));
                        txtSign.setText("提现成功");
                        txtSignInfos.setText("提现成功");
                        txtSignDistant.setText("活动页面即将消失");
                        // laySignCaoShi shows the result message for the final states 3, 4, -1,
                        // -2, -3 and -4, and in those states the sign button and rule link are
                        // disabled.
                        laySignCaoShi.setVisibility(View.VISIBLE);
                        imgSignError.setImageResource(AppUtils.getResourceId("icon_sign_with_succ", "mipmap"));
                        txtSign.setEnabled(false);
                        txtSignRule.setEnabled(false);
                        setLayoutSign1(true, body);
                        signArrowLayout(false);
                    } else if (body.getStatus() == 4) {//待审核
                        txtSign.setBackgroundResource(AppUtils.getResourceId("btn_sign_checked", "mipmap"));
                        txtSign.setText("待审核");
                        txtSignInfos.setText("提现审核中");
                        txtSignDistant.setText("请耐心等待～");
                        laySignCaoShi.setVisibility(View.VISIBLE);
                        imgSignError.setImageResource(AppUtils.getResourceId("icon_verify_handing", "mipmap"));
                        txtSign.setEnabled(false);
                        txtSignRule.setEnabled(false);
                        setLayoutSign1(true, body);
                        signArrowLayout(false);
                    } else if (body.getStatus() == 5) {//已领取
                        txtSign.setBackgroundResource(AppUtils.getResourceId("btn_sign_checked", "mipmap"));
                        txtSign.setText("已签到");
                        setLayoutSign1(true, body);
                        signArrowLayout(true);
                    } else if (body.getStatus() == -1) {//已超时
                        txtSign.setBackgroundResource(AppUtils.getResourceId("btn_sign_checked", "mipmap"));
                        txtSign.setText("超时");
                        txtSignInfos.setText("超时");
                        txtSignDistant.setText("请前往最新区服绑定新角色参与活动！");
                        laySignCaoShi.setVisibility(View.VISIBLE);
                        imgSignError.setImageResource(AppUtils.getResourceId("img_sign_fail", "mipmap"));
                        txtSign.setEnabled(false);
                        txtSignRule.setEnabled(false);
                        // The day list is shown for timeout status only on the first three fetches
                        // per server: the stored count goes 0→1→2→3 while showing, and from the
                        // fourth fetch, with count 3, the list is hidden.
                        int times = Integer.parseInt(SpHelper.get(mActivity, serverId + "timeSign", 0) + "");
                        if (times < 3) {
                            times = times + 1;
                            SpHelper.put(mActivity, serverId + "timeSign", times);
                            setLayoutSign1(true, body);
                        } else {
                            setLayoutSign1(false, body);
                        }
                        signArrowLayout(false);
                    } else if (body.getStatus() == -2) {//审核拒绝
                        txtSign.setBackgroundResource(AppUtils.getResourceId("btn_sign_checked", "mipmap"));
                        txtSign.setText("审核拒绝");
                        txtSignInfos.setText("审核拒绝");
                        txtSignDistant.setText(body.getReason() + ",请联系客服处理！");
                        laySignCaoShi.setVisibility(View.VISIBLE);
                        txtSign.setEnabled(false);
                        txtSignRule.setEnabled(false);
                        setLayoutSign1(true, body);
                        signArrowLayout(false);
                    } else if (body.getStatus() == -3) {//提现失败
                        txtSign.setBackgroundResource(AppUtils.getResourceId("btn_sign_checked", "mipmap"));
                        txtSign.setText("提现失败");
                        txtSignInfos.setText("提现失败");
                        txtSignDistant.setText("请联系客服处理！");
                        laySignCaoShi.setVisibility(View.VISIBLE);
                        imgSignError.setImageResource(AppUtils.getResourceId("icon_sign_with_error", "mipmap"));
                        txtSign.setEnabled(false);
                        txtSignRule.setEnabled(false);
                        setLayoutSign1(true, body);
                        signArrowLayout(false);
                    } else if (body.getStatus() == -4) {//提现超时
                        txtSign.setBackgroundResource(AppUtils.getResourceId("btn_sign_checked", "mipmap"));
                        txtSign.setText("提现超时");
                        txtSignInfos.setText("提现超时");
                        txtSignDistant.setText("请联系客服处理！");
                        imgSignError.setImageResource(AppUtils.getResourceId("img_sign_fail", "mipmap"));
                        laySignCaoShi.setVisibility(View.VISIBLE);
                        txtSign.setEnabled(false);
                        txtSignRule.setEnabled(false);
                        // Same three-show limit as the -1 case but with its own key, so the two
                        // timeout states are counted apart.
                        int times = Integer.parseInt(SpHelper.get(mActivity, serverId + "timeSign1", 0) + "");
                        if (times < 3) {
                            times = times + 1;
                            SpHelper.put(mActivity, serverId + "timeSign1", times);
                            setLayoutSign1(true, body);
                        } else {
                            setLayoutSign1(false, body);
                        }
                        signArrowLayout(false);
                    }
                    // The daily header becomes visible only after a type 1 response has been
                    // drawn.
                    layHeaderAll.setVisibility(View.VISIBLE);
                } else if (body.getSignInType() == 2) {//长签告示
                    longSignTitle.setText(body.getTitle());
                    // Target and current amounts arrive as strings; they set the bar's range and
                    // starting point in initSignProgress.
                    float targetAmount = Float.parseFloat(body.getTargetAmount());
                    float amount = Float.parseFloat(body.getAmount());
                    txtLongSignLevel.setText("签到等级:" + body.getLv());
                    txtLongSignMoney.setText(body.getTargetAmount());
                    // The deduction notice is shown only when both days and money are present and
                    // neither equals "0".
                    if(!TextUtils.isEmpty(body.getDeductDays()) && !TextUtils.isEmpty(body.getDeductMoney())
                            && !"0".equals(body.getDeductDays()) && !"0".equals(body.getDeductMoney())) {//如果两个值不为空 且不等于0 弹框提示
                        new NoSignTipsDialog(mActivity, body.getDeductDays(), body.getDeductMoney()).show();
                    }
                    if (body.getStatus() == 0) {//立即签到
                        btnLongSignIn.setText("立即签到");
                        btnLongSignIn.setEnabled(true);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_9E5C1F", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_yellow", "mipmap"));
                        // Every long-sign status calls initSignProgress; statuses 4 and 6 use the
                        // green colour and the others the red one.
                        initSignProgress(targetAmount, amount, "color_FA505D");

                    } else if (body.getStatus() == 1) {//明天再来
                        btnLongSignIn.setText("明天再来");
                        btnLongSignIn.setEnabled(false);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_9E5C1F", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_yellow_half", "mipmap"));
                        initSignProgress(targetAmount, amount, "color_FA505D");
                    } else if (body.getStatus() == 2 || body.getStatus() == 3) {//立即提取
                        btnLongSignIn.setText("立即提取");
                        btnLongSignIn.setEnabled(true);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_green", "mipmap"));
                        initSignProgress(targetAmount, amount, "color_FA505D");
                    } else if (body.getStatus() == 4) {//立即提取
                        btnLongSignIn.setText("立即提取");
                        btnLongSignIn.setEnabled(true);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_green", "mipmap"));
                        initSignProgress(targetAmount, amount, "color_56C32B");
                    } else if (body.getStatus() == 5) {//审核中
                        btnLongSignIn.setText("审核中");
                        btnLongSignIn.setEnabled(false);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                        initSignProgress(targetAmount, amount, "color_FA505D");
                    } else if (body.getStatus() == 6) {//提取成功
                        btnLongSignIn.setText("提取成功");
                        btnLongSignIn.setEnabled(false);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                        initSignProgress(targetAmount, amount, "color_56C32B");
                    } else if (body.getStatus() == -1) {//未达成
                        btnLongSignIn.setText("未达成");
                        btnLongSignIn.setEnabled(false);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                        initSignProgress(targetAmount, amount, "color_FA505D");
                    } else if (body.getStatus() == -2) {//签到失败
                        btnLongSignIn.setText("签到失败");
                        btnLongSignIn.setEnabled(false);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                        initSignProgress(targetAmount, amount, "color_FA505D");
                    } else if (body.getStatus() == -3) {//审核拒绝
                        btnLongSignIn.setText("审核拒绝");
                        btnLongSignIn.setEnabled(false);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                        initSignProgress(targetAmount, amount, "color_FA505D");
                    }
                    // The long-term panel becomes visible only after a type 2 response; any other
                    // type leaves both panels as they were.
                    laySign2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // A failed fetch hides both panels, and signInInfoBody stays null, so all sign-in
                // taps are ignored.
                signAll1.setVisibility(View.GONE);
                laySign2.setVisibility(View.GONE);
            }
        });
    }

    //条形滚动
    private void initSignProgress(float targetAmount, float amount, String color) {
        // Configures the bar from 0 to targetAmount and seeds mCurrentAmount with the amount; e.g.
        // target 10 and amount 2.5 place the thumb a quarter along, which is where a later
        // setSignProgress animation starts.
        mCurrentAmount = amount;
        SignSeekBarConfigBuilder builder = mSingSeekBar2.getConfigBuilder();
        builder.min(0F);
        builder.max(targetAmount);
        builder.progress(amount);
        builder.trackSize(6);
        builder.secondTrackSize(6);
        // Three sections with marks divide the range; for a target of 9 the marks fall every 3
        // units.
        builder.sectionCount(3);
        builder.showSectionMark(true);
        builder.touchToSeek();
        builder.sectionTextSize(10);
        builder.thumbTextSize(16);
        builder.thumbRadius((int)AppUtils.getDimension(AppUtils.getResourceId("qb_px_20","dimen")));
        builder.thumbRadiusOnDragging((int)AppUtils.getDimension(AppUtils.getResourceId("qb_px_45","dimen")));
        builder.trackColor(ContextCompat.getColor(getContext(), AppUtils.getResourceId("color_F1D8C6","color")));
        builder.secondTrackColor(ContextCompat.getColor(getContext(), AppUtils.getResourceId(color,"color")));
        builder.thumbColor(ContextCompat.getColor(getContext(), AppUtils.getResourceId(color,"color")));
        builder.sectionTextColor(ContextCompat.getColor(getContext(), AppUtils.getResourceId("color_FFA155","color")));
        builder.thumbTextColor(ContextCompat.getColor(getContext(), AppUtils.getResourceId("color_FA505D","color")));
        builder.bubbleTextColor(Color.WHITE);
        builder.bubbleColor(ContextCompat.getColor(getContext(), AppUtils.getResourceId("white","color")));
        builder.bubbleTextSize(9);
        builder.build();
    }

    /**
     * true collapses the day list and switches to the compact header images; false expands it with
     * the gradient backgrounds. Only the collapse branch changes the button image.
     */
    private void signArrowLayout(boolean isHide) {
        if (isHide) {
            txtSign.setBackgroundResource(AppUtils.getResourceId("btn_sign_checked", "mipmap"));
            laySignHeader.setBackgroundResource(AppUtils.getResourceId("bg_sign_header", "mipmap"));
            laySignChild.setVisibility(View.GONE);
        } else {
            layHeaderAll.setBackgroundResource(AppUtils.getResourceId("bg_redpack_sign_gradient", "drawable"));
            laySignHeader.setBackgroundResource(AppUtils.getResourceId("bg_redpack_sign_header", "drawable"));
            laySignChild.setVisibility(View.VISIBLE);
        }
    }

    //显示或隐藏签到天数布局
    private void setLayoutSign1(boolean isVisible, ResultSignInInfoBody signInInfoBody) {
        // Shows and redraws the day row from the body's day count and signed-days count, or hides
        // the whole block.
        if (isVisible) {
            signAll1.setVisibility(View.VISIBLE);
            refreshSignList(signInInfoBody.getDays(), signInInfoBody.getSignInDays());
        } else {
            signAll1.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds one cell per day and picks checked or unchecked head and body images. For days 7
     * and signInDays 3, cells 1 and 2 are fully checked, cell 3 has only its head checked, and
     * cells 4 to 7 stay unchecked.
     */
    private void refreshSignList(int days, int signInDays) {
        // Old cells are removed first so repeated refreshes, such as after a sign-in, do not stack
        // rows.
        laySingIn.removeAllViews();
        for (int i = 0; i < days; i++) {
            LinearLayout layItem = (LinearLayout) View.inflate(mActivity, AppUtils.getResourceId("item_view_sign_in", "layout"), null);
            ImageView imgBody = layItem.findViewById(AppUtils.getResourceId("imgSignBody", "id"));
            ImageView imgHead = layItem.findViewById(AppUtils.getResourceId("imgSignHead", "id"));
            TextView txtSign = layItem.findViewById(AppUtils.getResourceId("txtSign", "id"));
            txtSign.setText((i + 1) + "天");
            // With a single day, the only cell is fully checked once any day is signed.
            if (days == 1) {
                if (signInDays == 0) {
                    imgHead.setBackgroundResource(AppUtils.getResourceId("img_sign_head_check", "mipmap"));
                    imgBody.setBackgroundResource(AppUtils.getResourceId("img_sign_body_check", "mipmap"));
                } else {
                    imgHead.setBackgroundResource(AppUtils.getResourceId("img_sign_head_checked", "mipmap"));
                    imgBody.setBackgroundResource(AppUtils.getResourceId("img_sign_body_checked", "mipmap"));
                }
            } else {
                // All days signed checks every cell; zero signed leaves cell 1 unchecked, and one
                // signed checks only cell 1's head.
                if (signInDays == days) {
                    imgHead.setBackgroundResource(AppUtils.getResourceId("img_sign_head_checked", "mipmap"));
                    imgBody.setBackgroundResource(AppUtils.getResourceId("img_sign_body_checked", "mipmap"));
                } else if (signInDays == 0 && i == 0) {
                    imgHead.setBackgroundResource(AppUtils.getResourceId("img_sign_head_check", "mipmap"));
                    imgBody.setBackgroundResource(AppUtils.getResourceId("img_sign_body_check", "mipmap"));
                } else if (signInDays == 1 && i == 0) {
                    imgHead.setBackgroundResource(AppUtils.getResourceId("img_sign_head_checked", "mipmap"));
                    imgBody.setBackgroundResource(AppUtils.getResourceId("img_sign_body_check", "mipmap"));
                } else {
                    // A signed count one past the day count also checks every cell.
                    if (signInDays == (days + 1)) {
                        imgHead.setBackgroundResource(AppUtils.getResourceId("img_sign_head_checked", "mipmap"));
                        imgBody.setBackgroundResource(AppUtils.getResourceId("img_sign_body_checked", "mipmap"));
                    } else {
                        // Cells before the last signed day are fully checked, the last signed day
                        // gets only its head checked, and later cells stay unchecked.
                        if (i < (signInDays - 1)) {
                            imgHead.setBackgroundResource(AppUtils.getResourceId("img_sign_head_checked", "mipmap"));
                            imgBody.setBackgroundResource(AppUtils.getResourceId("img_sign_body_checked", "mipmap"));
                        } else if ((signInDays - 1) == i) {
                            imgHead.setBackgroundResource(AppUtils.getResourceId("img_sign_head_checked", "mipmap"));
                            imgBody.setBackgroundResource(AppUtils.getResourceId("img_sign_body_check", "mipmap"));
                        } else {
                            imgHead.setBackgroundResource(AppUtils.getResourceId("img_sign_head_check", "mipmap"));
                            imgBody.setBackgroundResource(AppUtils.getResourceId("img_sign_body_check", "mipmap"));
                        }
                    }
                }
            }

            LinearLayout.LayoutParams layoutParams;
            // Rows of 1 to 6 days share the width by equal weight; longer rows use the fixed
            // qb_px_33 cell width, the same width the scroll offset below is based on.
            if (days > 0 && days < 7) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            } else {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = (int) AppUtils.getDimension(AppUtils.getResourceId("qb_px_33", "dimen"));
            }
            layItem.setLayoutParams(layoutParams);
            laySingIn.addView(layItem);
        }

        // From 4 signed days the row scrolls right after 500 ms so recent days are in view; e.g. 6
        // signed days scroll to 6 cell widths.
        if (signInDays >= 4) {
            mHScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int cellWidth = (int) AppUtils.getDimension(AppUtils.getResourceId("qb_px_33", "dimen"));
                    mHScrollView.smoothScrollTo(signInDays * cellWidth, 0);
                }
            }, 500);
        }
    }

    /**
     * Expanded shows the timer block with an up arrow and 收起; collapsed hides it with a down arrow
     * and 展开.
     */
    private void setUserVisible(boolean isVisible) {
        if (isVisible) {
            txtArraw.setText("收起");
            img_arrow.setImageResource(AppUtils.getResourceId("img_redpack_arrow_up", "mipmap"));
            lay_timer.setVisibility(View.VISIBLE);
        } else {
            txtArraw.setText("展开");
            img_arrow.setImageResource(AppUtils.getResourceId("img_redpack_arrow_down", "mipmap"));
            lay_timer.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定签到角色-签到
     *
     * @param uid
     * @param serverId
     * @param roleId
     */
    private void bindSignInRole(String uid, String serverId, String roleId) {
        // Binds the chosen server and role for sign-in; success moves the local state to 1 so the
        // next tap on txtSign signs in.
        ApiClient.getInstance().bindSignInRole(RequestBuilder.getInstance().buildSignInByRoleRequest(uid, serverId, roleId), new BaseObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject bean) {
                dismissProgressDialog();
                signInInfoBody.setStatus(1);
                new SinginSuccDialog(mActivity, new SinginSuccDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                }).show();
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissProgressDialog();
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * 调用长签签到接口
     *
     * @param uid
     * @param serverId
     * @param type
     */
    private void userLongSignIn(String uid, String serverId, int type) {
        // Calls the long sign-in with type 0 (plain sign-in) or 1 (the second option in the choice
        // dialog), redraws the button for the returned status and, when money comes back, shows a
        // dialog whose confirm animates the bar.
        ApiClient.getInstance().longSignIn(RequestBuilder.getInstance().buildSignInRequest(uid, serverId, type + ""), new BaseObserver<ResultSignInBody>() {
            @Override
            public void onSuccess(ResultSignInBody bean) {
                dismissProgressDialog();
                // A non-empty money value means an amount was credited; only then are amount and
                // money parsed for the animation.
                if (!TextUtils.isEmpty(bean.getMoney())) {
                    txtLongSignLevel.setText("签到等级:" + bean.getLv());
                    // amount becomes the bar's final value and money the increment spread over the
                    // animation steps.
                    float amount = Float.parseFloat(bean.getAmount());
                    float money = Float.parseFloat(bean.getMoney());
                    if (bean.getStatus() == 0) {//立即签到
                        btnLongSignIn.setText("立即签到");
                        btnLongSignIn.setEnabled(true);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_9E5C1F", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_yellow", "mipmap"));
                    } else if (bean.getStatus() == 1) {//明天再来
                        btnLongSignIn.setText("明天再来");
                        btnLongSignIn.setEnabled(false);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_9E5C1F", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_yellow_half", "mipmap"));
                    } else if (bean.getStatus() == 2 || bean.getStatus() == 3) {//立即提取
                        btnLongSignIn.setText("立即提取");
                        btnLongSignIn.setEnabled(true);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_green", "mipmap"));
                    } else if (bean.getStatus() == 4) {//立即提取
                        btnLongSignIn.setText("立即提取");
                        btnLongSignIn.setEnabled(true);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_green", "mipmap"));
                    } else if (bean.getStatus() == 5) {//审核中
                        btnLongSignIn.setText("审核中");
                        btnLongSignIn.setEnabled(false);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                    } else if (bean.getStatus() == 6) {//提取成功
                        btnLongSignIn.setText("提取成功");
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                    } else if (bean.getStatus() == -1) {//未达成
                        btnLongSignIn.setText("未达成");
                        btnLongSignIn.setEnabled(false);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                    } else if (bean.getStatus() == -2) {//签到失败
                        btnLongSignIn.setText("签到失败");
                        btnLongSignIn.setEnabled(false);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                    } else if (bean.getStatus() == -3) {//审核拒绝
                        btnLongSignIn.setText("审核拒绝");
                        btnLongSignIn.setEnabled(true);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                    }
                    // The bar animates only after the user confirms this dialog, not when the
                    // response arrives.
                    new TwoSignTipsDialog(mActivity, bean.getMoney(), true,new TwoSignTipsDialog.SignConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (bean.getStatus() == 0 || bean.getStatus() == 1
                                    || bean.getStatus() == 2 || bean.getStatus() == 3
                                    || bean.getStatus() == 5 || bean.getStatus() == -1
                                    || bean.getStatus() == -2 || bean.getStatus() == -3) {
                                // Red for statuses 0, 1, 2, 3, 5, -1, -2 and -3, green for 4 and
                                // 6; any other status leaves the bar unanimated.
                                setSignProgress(amount, money, "color_FA505D");
                            } else if (bean.getStatus() == 4 || bean.getStatus() == 6) {
                                setSignProgress(amount, money, "color_56C32B");
                            }
                        }
                    }).show();
                } else {
                    // Without money only the button is redrawn; the level text and bar stay
                    // unchanged.
                    if (bean.getStatus() == 0) {//立即签到
                        btnLongSignIn.setText("立即签到");
                        btnLongSignIn.setEnabled(true);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_9E5C1F", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_yellow", "mipmap"));
                    } else if (bean.getStatus() == 1) {//明天再来
                        btnLongSignIn.setText("明天再来");
                        btnLongSignIn.setEnabled(false);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_9E5C1F", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_yellow_half", "mipmap"));
                    } else if (bean.getStatus() == 2 || bean.getStatus() == 3) {//立即提取
                        btnLongSignIn.setText("立即提取");
                        btnLongSignIn.setEnabled(true);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_green", "mipmap"));
                    } else if (bean.getStatus() == 4) {//立即提取
                        btnLongSignIn.setText("立即提取");
                        btnLongSignIn.setEnabled(true);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_green", "mipmap"));
                    } else if (bean.getStatus() == 5) {//审核中
                        btnLongSignIn.setText("审核中");
                        btnLongSignIn.setEnabled(false);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                    } else if (bean.getStatus() == 6) {//提取成功
                        btnLongSignIn.setText("提取成功");
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                    } else if (bean.getStatus() == -1) {//未达成
                        btnLongSignIn.setText("未达成");
                        btnLongSignIn.setEnabled(false);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                    } else if (bean.getStatus() == -2) {//签到失败
                        btnLongSignIn.setText("签到失败");
                        btnLongSignIn.setEnabled(false);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                    } else if (bean.getStatus() == -3) {//审核拒绝
                        btnLongSignIn.setText("审核拒绝");
                        btnLongSignIn.setEnabled(true);
                        btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                        btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                    }
                }
                // The returned status is written back so the next tap on btnLongSignIn branches on
                // it.
                signInInfoBody.setStatus(bean.getStatus());
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissProgressDialog();
                ToastUtils.showLong(msg);
            }
        });
    }


    /**
     * 调用长签签到接口-领取-提现
     *
     * @param serverId
     */
    private void longTimeSignInReceive(String uid, String serverId) {
        // Requests the long sign-in claim with an empty type; on success the state moves to 5,
        // matching the button, so further taps do nothing; failure shows the customer service
        // contact.
        ApiClient.getInstance().signReceive(RequestBuilder.getInstance().buildSignInRequest(uid, serverId, ""), new BaseObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject bean) {
                dismissProgressDialog();
                // Status 5 is the state onClick treats as a no-op, so it blocks repeated claim
                // requests from this button.
                signInInfoBody.setStatus(5);
                btnLongSignIn.setText("审核中");
                btnLongSignIn.setEnabled(false);
                btnLongSignIn.setTextColor(AppUtils.getColor(AppUtils.getResourceId("white", "color")));
                btnLongSignIn.setBackgroundResource(AppUtils.getResourceId("btn_sign_gray", "mipmap"));
                TwoSignTipsDialog twoSignTipsDialog =new TwoSignTipsDialog(mActivity, "0.01",false, new TwoSignTipsDialog.SignConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
                twoSignTipsDialog.show();
                twoSignTipsDialog.setTxtTitle("提取成功!");
                twoSignTipsDialog.setSignContent("72小时内，人工审核通过后将自动发放至等级红包，请耐心等待。");
                twoSignTipsDialog.setSignFace("icon_face_glass");
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissProgressDialog();
                TwoSignTipsDialog twoSignTipsDialog =new TwoSignTipsDialog(mActivity, "0.01",false, new TwoSignTipsDialog.SignConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
                twoSignTipsDialog.show();
                twoSignTipsDialog.setTxtTitle("提取失败!");
                // The contact number comes from SdkConfig.customerServiceQq and is shown in the
                // failure text.
                twoSignTipsDialog.setSignContent("请及时联系客服QQ："+SdkConfig.customerServiceQq+"进行处理。");
                twoSignTipsDialog.setSignFace("icon_face_bad");
            }
        });
    }

    /**
     * 签到接口-领取-提现
     *
     * @param uid
     * @param serverId
     * @param roleId
     */
    private void userSignIn(String uid, String serverId, String roleId) {
        // Performs the daily sign-in. An empty amount shows the level tips dialog; otherwise the
        // row is redrawn, the amount is animated and the local state becomes 5 or 2.
        ApiClient.getInstance().userSignIn(RequestBuilder.getInstance().buildSignInByRoleRequest(uid, serverId, roleId), new BaseObserver<ResultSignInBody>() {
            @Override
            public void onSuccess(ResultSignInBody bean) {
                dismissProgressDialog();
                // With no amount in the response the body's state is left unchanged.
                if (TextUtils.isEmpty(bean.getAmount())) {
                    new SignTipsDialog(mActivity, bean.getRoleLv(), bean.getNowRoleLV()).show();
                } else {
                    // The redraw uses the fetched signed-days count plus one, so the row reflects
                    // today's sign-in; signInInfoBody keeps its own count.
                    refreshSignList(signInInfoBody.getDays(), signInInfoBody.getSignInDays() + 1);
                    txtZero.setVisibility(View.GONE);
                    txtRandom.setVisibility(View.VISIBLE);
                    // The amount replaces the static txtZero value, and txtRandom runs its
                    // animation at speed 1 without the point animation.
                    txtRandom.setText(bean.getAmount());
                    txtRandom.setPointAnimation(false);
                    txtRandom.setSpeeds(1);
                    txtRandom.start();
                    txtSign.setBackgroundResource(AppUtils.getResourceId("btn_sign_checked", "mipmap"));
                    // Response status 0 maps to local state 5 (the list toggle in onClick); any
                    // other value maps to 2, which opens the withdrawal choice on the next tap.
                    if (bean.getStatus() == 0) {//签到成功
                        txtSign.setText("已签到");
                        if (signInInfoBody != null) {
                            signInInfoBody.setStatus(5);
                        }
                    } else {
                        txtSign.setText("提现");
                        if (signInInfoBody != null) {
                            signInInfoBody.setStatus(2);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissProgressDialog();
                ToastUtils.showLong(msg);
            }
        });
    }

    /**
     * 调用用户选择提现方式
     *
     * @param type
     */
    private void withdrawSignIn(String uid, String serverId, String roleId, int type) {
        // Sends the withdrawal with the chosen channel type; success moves the local state to 4
        // and shows the review message, while failure may redirect to a setup screen by code.
        ApiClient.getInstance().signWithdraw(RequestBuilder.getInstance().buildSignInWithTypeRequest(uid, serverId, roleId, type), new BaseObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject bean) {
                dismissProgressDialog();
                ToastUtils.showLong("提现成功");
                if (signInInfoBody != null) {
                    // Status 4 has no branch in the txtSign click handler, and the button is
                    // disabled as well, so the user cannot resubmit.
                    signInInfoBody.setStatus(4);
                    txtSign.setBackgroundResource(AppUtils.getResourceId("btn_sign_checked", "mipmap"));
                    txtSign.setText("待审核");
                    txtSignInfos.setText("提现审核中");
                    txtSignDistant.setText("请耐心等待～");
                    imgSignError.setImageResource(AppUtils.getResourceId("icon_verify_handing", "mipmap"));
                    laySignCaoShi.setVisibility(View.VISIBLE);
                    txtSign.setEnabled(false);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissProgressDialog();
                ToastUtils.showLong(msg);
                // The server message is toasted first for every code; only the listed codes add a
                // follow-up action, and any other code ends with the toast.
                switch (code) {
                    // "30112" copies SdkConfig.customerServiceWeChat before showing the accept dialog.
                    // "30113" opens pay-type setup and "30119" opens real-name verification.
                    case ResponseCode.CashOut.NO_BIND_WX://复制文本到剪贴板后弹出提示
                        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Puts SdkConfig.customerServiceWeChat on the clipboard as plain text
                        // without a label before AcceptDialog is shown.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, SdkConfig.customerServiceWeChat));
                        if (clipboardManager.hasPrimaryClip()) {
                            clipboardManager.getPrimaryClip().getItemAt(0).getText();
                        }
                        new AcceptDialog(mActivity).show();
                        break;
                    case ResponseCode.CashOut.NO_BIND_ALI:
                        mContainer.pushView(new SetPayTypeView(mActivity, mContainer, "", "", 0, null, 0, 1));
                        break;
                    case "30119":
                        mContainer.pushView(new RelNameIdentyView(mActivity, mContainer, 2, "", "", 0, null, 0));
                        break;
                }
            }
        });
    }

    /**
     * 清空计时器
     */
    @Override
    public void remove() {
        // Only the countdown is stopped and cleared here; the view is not taken off the container,
        // which the callers that push a new screen handle.
        if (redpackCountDownTimer != null) {
            redpackCountDownTimer.cancel();
            redpackCountDownTimer = null;
        }
    }
}
