/*
 * Withdrawal screen: it shows the stored balance and a grid of fixed amounts, lets the user switch
 * between WeChat and Alipay, and sends a withdraw request for the chosen amount. The constructor
 * binds the views in init() and then fills the grid in initMoney(), which pre-selects the first
 * amount. selectItem and payType hold the current choice and feed the submit path. Alipay
 * authorisation goes from openAuthScheme through openAuthCallback to aliAuthorize.
 * SdkConfig.aliAccount, which the bind observers also write, decides whether Alipay counts as
 * bound. getUserAuth caches real-name data under PrefsManager keys that end with the uid.
 */
package com.lordevan.zshysdk.frame.view.redpack;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.OpenAuthTask;
import com.lordevan.zshysdk.adapter.CashOutMoneyAdapter;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.AccountInfo;
import com.lordevan.zshysdk.bean.result.CashItem;
import com.lordevan.zshysdk.bean.result.ResultRealNameBody;
import com.lordevan.zshysdk.bean.result.ResultUserWalletBody;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.frame.view.account.BindPhoneView;
import com.lordevan.zshysdk.frame.view.account.RelNameIdentyView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.SpHelper;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.PrefsManager;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.widget.BindTipsDialog;
import com.lordevan.zshysdk.widget.FastBindAliPayDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CashOutView extends BaseView implements View.OnClickListener {

    private final String TAG = CashOutView.class.getSimpleName();

    private RecyclerView mRecy;

    private ImageView back_iv;
    private TextView txtYu, txtCashOutCi, txtLog, txtAli, txtWeChat, txtCashOut,txtCashOutInfo;
    private View lineAli, lineWetChat;
    private RelativeLayout layRealName;
    /**
     * Package-private so that AliBindObserver can relabel the account row after a successful bind.
     */
    TextView txtSetAccount, txtPayTypeInfo;
    private ProgressBar pb_view;

    private ImageView iconType;
    private LinearLayout layAiPay, layWetChat, laySetAccount;

    private FloatContainerView mContainer;
    /**
     * userBalance holds the balance as a decimal string. It is read from SpHelper at construction
     * and replaced after each successful withdrawal. The other two strings are the notes text and
     * the daily count, passed on unchanged to every view pushed from here.
     */
    private String userBalance, withdrawText, everydayWithdrawNum;
    /**
     * Starts at 2 and changes only on tab clicks. It is sent as the payWay string and passed to
     * each pushed view, so that view receives the current tab.
     */
    private int payType; //1.公众号微信    2.支付宝
    /**
     * 0 means no WeChat account is bound; any other value counts as bound. It is set only in the
     * constructor.
     */
    private int isBindWechat;
    /**
     * Amount strings from the caller. initMoney turns each one into a grid cell, and the list is
     * forwarded to pushed views.
     */
    private List<String> mList;

    /**
     * sectionList is the list of amount strings; each must parse as a double, or changePayBtn throws
     * on first selection. cashOutText is split on the full-width semicolon for the notes shown.
     */
    public CashOutView(Activity activity, FloatContainerView container, String cashOutText, String cashOutCi, int isBindWechat, List<String> sectionList) {
        super(activity);
        LogUtils.i("TAG", TAG);
        mContainer = container;
        payType = 2;//默认
        // Appending "" turns the stored value into a string; when nothing is stored, the "0.0"
        // default gives a zero balance.
        userBalance = SpHelper.get(mActivity, "userBalance", "0.0") + "";
        withdrawText = cashOutText;
        everydayWithdrawNum = cashOutCi;
        this.isBindWechat = isBindWechat;
        mList = sectionList;
        init();
        // initMoney runs after init() because changePayBtn needs txtCashOut to be bound already.
        initMoney();
    }

    /**
     * The adapter holds this same list, so items added later in initMoney are the ones it draws.
     * Each item's check flag marks the selection.
     */
    private List<CashItem> cashItems = new ArrayList<>();
    private CashOutMoneyAdapter adapter;

    /**
     * Null only when mList is empty, because only initMoney and a cell tap set it. A withdraw tap
     * then returns early.
     */
    private CashItem selectItem;

    /**
     * Reads the balance again from SpHelper instead of userBalance, and enables the withdraw
     * button only when the amount does not exceed it. For example, amount 10 against a balance of
     * 5.5 disables the button with the no-money text, while amount 5 enables it with the confirm
     * text.
     */
    private void changePayBtn(CashItem item) {
        String balance = SpHelper.get(mActivity, "userBalance", "0.0") + "";
        if (Double.parseDouble(item.getMoney()) > Double.parseDouble(balance)) {
            txtCashOut.setBackgroundResource(AppUtils.getResourceId("bg_no_get_disable", "drawable"));
            txtCashOut.setEnabled(false);
            txtCashOut.setText(AppUtils.getResourceId("str_nomore_money", "string"));
        } else {
            txtCashOut.setBackgroundResource(AppUtils.getResourceId("bg_no_get_enable", "drawable"));
            txtCashOut.setEnabled(true);
            txtCashOut.setText(AppUtils.getResourceId("str_confirm_cash", "string"));
        }
    }

    /**
     * Inflates the layout, binds the views and click handlers, and sets the first labels and
     * button state from the stored balance, SdkConfig and the ID-card cache.
     */
    private void init() {
        inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_cashout", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        txtWeChat = findViewById(AppUtils.getResourceId("txtWeChat", "id"));
        txtYu = findViewById(AppUtils.getResourceId("txtYu", "id"));
        txtAli = findViewById(AppUtils.getResourceId("txtAli", "id"));
        lineWetChat = findViewById(AppUtils.getResourceId("lineWetChat", "id"));
        lineAli = findViewById(AppUtils.getResourceId("lineAli", "id"));
        layWetChat = findViewById(AppUtils.getResourceId("layWetChat", "id"));
        layAiPay = findViewById(AppUtils.getResourceId("layAiPay", "id"));
        mRecy = findViewById(AppUtils.getResourceId("mRecy", "id"));
        txtCashOut = findViewById(AppUtils.getResourceId("txtCashOut", "id"));
        txtCashOutCi = findViewById(AppUtils.getResourceId("txtCashOutCi", "id"));
        txtLog = findViewById(AppUtils.getResourceId("txtLog", "id"));
        txtSetAccount = findViewById(AppUtils.getResourceId("txtSetAccount", "id"));
        laySetAccount = findViewById(AppUtils.getResourceId("laySetAccount", "id"));
        txtPayTypeInfo = findViewById(AppUtils.getResourceId("txtPayTypeInfo", "id"));
        layRealName = findViewById(AppUtils.getResourceId("layRealName", "id"));
        txtCashOutInfo = findViewById(AppUtils.getResourceId("txtCashOutInfo", "id"));
        iconType = findViewById(AppUtils.getResourceId("iconType", "id"));
        pb_view = findViewById(AppUtils.getResourceId("pb_view", "id"));

        back_iv.setOnClickListener(this);
        layWetChat.setOnClickListener(this);
        layAiPay.setOnClickListener(this);
        txtCashOut.setOnClickListener(this);
        txtLog.setOnClickListener(this);
        laySetAccount.setOnClickListener(this);
        txtYu.setText(userBalance);
        txtCashOutCi.setText("温馨提示：每日提现" + everydayWithdrawNum + "次");

        // Each segment of the notes text goes on its own line with a trailing newline, so "a；b"
        // becomes "a\nb\n". Text without the full-width semicolon gives a single line.
        String[] split = withdrawText.split("；");
        String info = "";
        for (int i = 0; i < split.length; i++) {
            info += split[i].trim() + "\n";
        }
        txtCashOutInfo.setText(info);

        // Amount cells are laid out four per row and scroll vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecy.setLayoutManager(gridLayoutManager);
        adapter = new CashOutMoneyAdapter(mActivity, cashItems, new CashOutMoneyAdapter.OnMoneySelectListener() {
            @Override
            public void onMoneySelected(CashItem item) {
                // Clears every flag, marks the tapped item and then redraws, so exactly one cell
                // shows as selected.
                setListFalse();
                item.setCheck(true);
                adapter.notifyDataSetChanged();
                selectItem = item;
                // The button state follows the new amount against the stored balance.
                changePayBtn(item);
            }
        });
        mRecy.setAdapter(adapter);

        // A non-empty aliAccount is treated as a bound Alipay account, so the authorise row is
        // disabled.
        if (TextUtils.isEmpty(SdkConfig.aliAccount)) {
            txtPayTypeInfo.setText("尚未设置支付宝提现账户");
            txtSetAccount.setText("去授权");
        } else {
            laySetAccount.setEnabled(false);
            txtPayTypeInfo.setText("已绑定支付宝提现账户");
            txtSetAccount.setText("已授权");
        }

        // Zero or negative balance disables withdrawal outright, even if the first amount would
        // pass changePayBtn.
        if (Double.parseDouble(userBalance) <= 0) {
            txtCashOut.setBackgroundResource(AppUtils.getResourceId("bg_no_get_disable", "drawable"));
            txtCashOut.setEnabled(false);
            txtCashOut.setText(AppUtils.getResourceId("str_nomore_money", "string"));
        }

        // Without a cached ID card for this uid, the real-name data is fetched in the background
        // so a later withdraw tap can find it.
        if (TextUtils.isEmpty(PrefsManager.getInstance().getString("idCard" + SdkConfig.uid))) {
            getUserAuth();
        }
    }


    //默认给到的数据
    private void initMoney() {
        //先清空数据，再添加
        cashItems.clear();
        // Each amount string becomes one CashItem in the same order. An empty mList leaves
        // selectItem null and the button as init() left it.
        for (int i = 0; i < mList.size(); i++) {
            CashItem cashItem = new CashItem();
            cashItem.setMoney(mList.get(i));
            // This happens before the item is added, but changePayBtn only needs the item itself,
            // not the list.
            if (i == 0) {
                cashItem.setCheck(true);
                selectItem = cashItem;
                changePayBtn(selectItem);
            }

            cashItems.add(cashItem);
        }
    }


    private void setListFalse() {
        for (int i = 0; i < cashItems.size(); i++) {
            CashItem cashItem = cashItems.get(i);
            cashItem.setCheck(false);
        }
    }

    /**
     * Shows a progress dialog that each callback dismisses. On success the returned wallet is
     * shown and stored as the new balance, and the withdraw button is set against it.
     */
    private void userWithdraw(String uid, final String money, String payWay, String withdrawType) {
        showProgressDialog();
        ApiClient.getInstance().userWithdraw(RequestBuilder.getInstance().buildUserWithdrawRequest(uid, money, payWay, withdrawType), new BaseObserver<ResultUserWalletBody>() {
            @Override
            public void onSuccess(ResultUserWalletBody userWalletBody) {
                dismissProgressDialog();
                // The server's wallet string replaces the label, the field and the stored value.
                // changePayBtn reads SpHelper, so it must run after the put.
                txtYu.setText(userWalletBody.getUserWallet());
                userBalance = userWalletBody.getUserWallet();
                SpHelper.put(mActivity, "userBalance", userWalletBody.getUserWallet());
                changePayBtn(selectItem);
                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_withcash_succ", "string")));
            }

            @Override
            public void onFailure(String code, String errMsg) {
                dismissProgressDialog();
                // Unbound WeChat or Alipay, and network errors, each get their own toast. A
                // missing real name pushes the identity screen with this screen's arguments and
                // flag 1 instead of showing a toast. Any other code gets a generic error.
                if (code.equals(ResponseCode.CashOut.NO_BIND_WX)) {
                    ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_nobind_wx", "string")));
                } else if (code.equals(ResponseCode.CashOut.NO_BIND_ALI)) {
                    ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_nobind_ali", "string")));
                } else if (code.equals(ResponseCode.NetWorkError)) {
                    ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_network_error", "string")));
                } else if (code.equals(ResponseCode.CashOut.NO_REAL_NAME)) {
                    mContainer.pushView(new RelNameIdentyView(mActivity, mContainer, 1, withdrawText, everydayWithdrawNum, isBindWechat, mList, payType));
                } else {
                    ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_getcash_error", "string")));
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, looked up by resource name on each call.
        if (v.getId() == AppUtils.getResourceId("back_iv", "id")) {
            // Back replaces this screen with RedPackView.
            mContainer.pushView(new RedPackView(mActivity, mContainer));
        } else if (v.getId() == AppUtils.getResourceId("layWetChat", "id")) {  //微信
            // Highlights the WeChat tab and dims Alipay. The row is always enabled here because a
            // WeChat row tap opens SetPayTypeView rather than authorising.
            txtWeChat.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_F4231F", "color")));
            txtWeChat.setTextSize(14);
            txtWeChat.getPaint().setFakeBoldText(true);
            txtAli.setTextSize(12);
            txtAli.getPaint().setFakeBoldText(false);
            txtAli.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666", "color")));
            iconType.setImageResource(AppUtils.getResourceId("yy_iv_wechat", "drawable"));
            lineWetChat.setVisibility(VISIBLE);
            lineAli.setVisibility(INVISIBLE);
            laySetAccount.setEnabled(true);
            // The label reflects isBindWechat only; nothing on this screen changes that value.
            if (isBindWechat == 0) {
                txtPayTypeInfo.setText("尚未设置微信提现账户");
                txtSetAccount.setText("去设置");
            } else {
                txtPayTypeInfo.setText("已绑定微信提现账户");
                txtSetAccount.setText("去查看");
            }
            payType = 1;
        } else if (v.getId() == AppUtils.getResourceId("layAiPay", "id")) {  //支付宝
            // The Alipay tab mirrors the labels set in init(): once aliAccount is non-empty, the
            // row is disabled.
            txtWeChat.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_666666", "color")));
            txtAli.setTextColor(AppUtils.getColor(AppUtils.getResourceId("color_F4231F", "color")));
            lineWetChat.setVisibility(INVISIBLE);
            lineAli.setVisibility(VISIBLE);
            txtAli.setTextSize(14);
            txtAli.getPaint().setFakeBoldText(true);
            txtWeChat.setTextSize(12);
            txtWeChat.getPaint().setFakeBoldText(false);
            iconType.setImageResource(AppUtils.getResourceId("yy_iv_alipay", "drawable"));
            payType = 2;
            // Immediately replaced by one of the branches below, based on aliAccount.
            txtPayTypeInfo.setText(AppUtils.getResourceId("str_noset_ali", "string"));
            if (TextUtils.isEmpty(SdkConfig.aliAccount)) {
                txtPayTypeInfo.setText("尚未设置支付宝提现账户");
                txtSetAccount.setText("去授权");
                laySetAccount.setEnabled(true);
            } else {
                txtPayTypeInfo.setText("已绑定支付宝提现账户");
                txtSetAccount.setText("已授权");
                laySetAccount.setEnabled(false);
            }

        } else if (v.getId() == AppUtils.getResourceId("txtCashOut", "id")) {  //提交  这里要检查3个项目
            // The checks run in order and stop at the first failure: phone bound, cached ID card,
            // an amount selected, the chosen method bound, and the amount within the balance.
            AccountInfo firstAccount = AccountDao.getFirstAccount();
            String idCard = PrefsManager.getInstance().getString("idCard" + SdkConfig.uid);
            if (TextUtils.isEmpty(firstAccount.getPhone())) {
                ToastUtils.showLong(AppUtils.getResourceId("string_bind_phone", "string"));
                // The pushed view carries this screen's arguments and the current payType.
                mContainer.pushView(new BindPhoneView(mActivity, mContainer, 1, withdrawText, everydayWithdrawNum, isBindWechat, mList, payType));
                return;
            } else if (TextUtils.isEmpty(idCard)) {
                ToastUtils.showLong(AppUtils.getResourceId("string_bind_IDCard", "string"));
                mContainer.pushView(new RelNameIdentyView(mActivity, mContainer, 1, withdrawText, everydayWithdrawNum, isBindWechat, mList, payType));
                return;
            } else {
                if (selectItem == null) {
                    return;
                }
                // With payType 1 the WeChat flag must be non-zero, and with payType 2 aliAccount
                // must be non-empty. Other values skip this check.
                if (payType == 1) {//微信
                    if (isBindWechat == 0) {
                        ToastUtils.showLong(AppUtils.getResourceId("str_noset_bindwx", "string"));
                        return;
                    }
                } else if (payType == 2) {//支付宝
                    if (TextUtils.isEmpty(SdkConfig.aliAccount)) {
                        ToastUtils.showLong(AppUtils.getResourceId("str_noset_bindAli", "string"));
                        return;
                    }
                }
                // userBalance is the stored balance, kept in step by each successful withdrawal.
                if (Double.parseDouble(selectItem.getMoney()) > Double.parseDouble(userBalance)) {
                    ToastUtils.showLong(AppUtils.getResourceId("str_nomore_money", "string"));
                    return;
                }
                // The request is sent only when the user confirms. selectItem is read again at
                // that moment.
                BindTipsDialog tipsDialog = new BindTipsDialog(mActivity, new BindTipsDialog.BindTipsListener() {
                    @Override
                    public void onConfirm() {
                        // payStyle is read from SpHelper at confirm time and defaults to 0. For
                        // example, payType 2 and payStyle 0 send payWay "2" and withdrawType "0".
                        int payStyle = Integer.parseInt(SpHelper.get(mActivity, "payStyle", 0) + "");

                        userWithdraw(SdkConfig.uid, selectItem.getMoney(), payType + "", payStyle + "");
                    }
                });
                tipsDialog.show();
                // The content is set after show(); it states the chosen amount and the arrival
                // window.
                tipsDialog.setContent("本次提现" + selectItem.getMoney() + "元。将于24小时内到账(可在明细查询审核进度)");
            }

        } else if (v.getId() == AppUtils.getResourceId("txtLog", "id")) {  //提现明细
            // The history view gets the same arguments except payType.
            mContainer.pushView(new CashDetailsView(mActivity, mContainer, withdrawText, everydayWithdrawNum, isBindWechat, mList));
        } else if (v.getId() == AppUtils.getResourceId("laySetAccount", "id")) {
            // Runs Alipay authorisation on this screen when payType is 2. Any other value opens
            // SetPayTypeView with a trailing 0.
            if (payType == 2) {     //支付宝授权
                // The row stays disabled while authorisation runs; the failure paths enable it again
                // for a retry.
                laySetAccount.setEnabled(false);
                pb_view.setVisibility(VISIBLE);
                txtSetAccount.setText("授权中");
                openAuthScheme(SdkConfig.aliAppId);
            } else {                //微信
                mContainer.pushView(new SetPayTypeView(mActivity, mContainer, withdrawText, everydayWithdrawNum, isBindWechat, mList, payType, 0));
            }

        }
    }


    /**
     * Receives the OpenAuthTask result. On OK, the bundle's auth_code goes to aliAuthorize, which
     * hides the progress bar. Otherwise the memo is shown and the row is enabled again for another
     * try.
     */
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int resultCode, String memo, Bundle bundle) {
            if (resultCode == OpenAuthTask.OK) {
                String info = String.format("结果码: %s\n结果信息: %s\n结果数据: %s", resultCode, memo, bundleToString(bundle));
                LogUtils.i("openAuthCallback", info);
                // The bundle is read without a null check only on the OK branch.
                String authCode = bundle.getString("auth_code");
                aliAuthorize(SdkConfig.uid, authCode);
            } else {
                LogUtils.i("openAuthCallback", String.format("结果信息: %s", memo));
                ToastUtils.showLong(memo);
                pb_view.setVisibility(GONE);
                txtSetAccount.setText("授权失败");
                laySetAccount.setEnabled(true);
            }
        }
    };

    /**
     * Builds the PURE_OAUTH_SDK auth URL with the given app id and scope auth_user, then runs the
     * task as an account authorisation. The result arrives in openAuthCallback.
     */
    public void openAuthScheme(String appId) {
        Map<String, String> authInfoMap = new HashMap<>();
        authInfoMap.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + appId + "&scope=auth_user&state=init");
        OpenAuthTask task = new OpenAuthTask(mActivity);
        //授权scheme
        task.execute("__zshysimple__", OpenAuthTask.BizType.AccountAuth,
                authInfoMap, openAuthCallback, false);
    }


    /**
     * @param bundle 需要打印的Bundle
     * @return Bundle内容打印工具
     */
    private static String bundleToString(Bundle bundle) {
        // Used only for the log line in openAuthCallback. It writes each key as key=>value on its
        // own line, or "null" for a null bundle.
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            sb.append(key)
                    .append("=>")
                    .append(bundle.get(key))
                    .append("\n");
        }
        return sb.toString();
    }


    /**
     * Sends the Alipay auth code to the server; both outcomes hide the progress bar. On success
     * Alipay counts as bound (aliAccount) and the row stays disabled.
     */
    private void aliAuthorize(String uid, String authCode) {
        ApiClient.getInstance().aliAuthorize(RequestBuilder.getInstance().buildAliAuthorizeRequest(uid, authCode), new BaseObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject body) {
                pb_view.setVisibility(GONE);
                // The status text itself is stored as aliAccount, because the other checks only
                // test that it is non-empty.
                SdkConfig.aliAccount = "已授权";
                txtPayTypeInfo.setText("已绑定支付宝提现账户");
                txtSetAccount.setText("已授权");
            }

            @Override
            public void onFailure(String code, String errMsg) {
                ToastUtils.showLong("授权失败:" + errMsg);
                pb_view.setVisibility(GONE);
                txtSetAccount.setText("授权失败");
                laySetAccount.setEnabled(true);
            }
        });

    }


    private void aliRealNameIdentify(String realName, String idCard, String aliAccount) {
        // The dialog's confirm sends the bind request through AliBindCallback, and AliBindObserver
        // then relabels this view.
        new BindTipsDialog(mActivity, new AliBindCallback(this, aliAccount, realName, idCard)).show();
    }

    /**
     * Package-private so that AliBindObserver can close it after a successful bind.
     */
    FastBindAliPayDialog fastBindAliPayDialog;

    /**
     * 获取用户实名信息
     */
    final void getUserAuth() {
        // Fetches real-name data for SdkConfig.uid. Name and ID card are cached under keys ending
        // in the uid, and only when the returned ID card is non-empty, so an empty reply leaves
        // the cache empty and a withdraw tap then pushes the identity screen.
        ApiClient.getInstance().getRealName(RequestBuilder.getInstance().buildUidRequest(SdkConfig.uid), new BaseObserver<ResultRealNameBody>() {
            @Override
            public void onSuccess(ResultRealNameBody body) {
                if (!TextUtils.isEmpty(body.getIdCard())) {
                    PrefsManager.getInstance().putString("relName" + SdkConfig.uid, body.getRealName());
                    PrefsManager.getInstance().putString("idCard" + SdkConfig.uid, body.getIdCard());
                }


            }

            // Errors are not reported; the cache simply stays as it was.
            @Override
            public void onFailure(String code, String errMsg) {
            }
        });
    }

}
