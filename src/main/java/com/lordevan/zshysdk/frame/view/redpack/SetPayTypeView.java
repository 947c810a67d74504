/*
 * Builds a floating-panel page for setting a payout account, using the Wx layout when payType is 1
 * and the Ali layout for any other value. init inflates the layout, wires the clicks, and uses the
 * id card cached under the current uid to choose between editable name and id inputs and read-only
 * labels. Tapping finish validates the inputs and opens a BindTipsDialog, and nothing is sent
 * until the user confirms. On the Wx path, a successful authenticate call runs getUserAuth(1),
 * which caches the returned real-name data and switches the page to read-only labels. Back
 * navigation rebuilds the previous page from the constructor arguments kept in fields.
 */
package com.lordevan.zshysdk.frame.view.redpack;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.result.ResultRealNameBody;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.PrefsManager;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.AcceptDialog;
import com.lordevan.zshysdk.widget.BindTipsDialog;

import java.util.List;

import org.json.JSONObject;

public class SetPayTypeView extends BaseView implements View.OnClickListener {

    private final String TAG = SetPayTypeView.class.getSimpleName();
    private LinearLayout layWetChat;
    private EditText editWxName;
    private EditText editWxID;
    private TextView txtWxName;
    private LinearLayout layAli;
    private ImageView back_iv;
    private TextView title_tv;
    private FloatContainerView mContainer;
    /**
     * Set once in the constructor: 1 picks the Wx layout in init and wxRealNameIdentify on finish,
     * and any other value picks the Ali layout and aliRealNameIdentify.
     */
    private int payType;
    /**
     * 0 leaves txtWxSet clickable to open AcceptDialog, and any other value disables it; the value
     * is also handed back to CashOutView on back navigation.
     */
    private int isBindWechat;
    private TextView txtWxSet;
    /**
     * withdrawText, everydayWithdrawNum and mList are not used on this page; they are held only so
     * that CashOutView can be rebuilt with them when going back.
     */
    private String withdrawText;
    private String everydayWithdrawNum;
    TextView txtfinish;
    /**
     * 0 returns to CashOutView and 1 returns to RedPackView; any other value makes the back button
     * do nothing.
     */
    private int goType;
    private List<String> mList;
    private EditText editAliAccount;
    private TextView txtWxRealName;
    private TextView txtWxID;
    private TextView txtAliAccount;
    private TextView txtAliName;
    private TextView txtAliID;
    private EditText editAliName;
    private EditText editAliID;

    /**
     * Every field is assigned before init runs, because init reads payType and isBindWechat to
     * build the layout.
     */
    public SetPayTypeView(Activity activity, FloatContainerView container, String withdrawText, String everydayWithdrawNum, int isBindWechat, List<String> sectionList, int payType, int goType) {
        super(activity);
        LogUtils.i("TAG", TAG);
        mContainer = container;
        this.payType = payType;
        this.isBindWechat = isBindWechat;
        this.withdrawText = withdrawText;
        this.everydayWithdrawNum = everydayWithdrawNum;
        this.mList = sectionList;
        this.goType = goType;
        init();
    }

    /**
     * Requires a non-empty account. The name and id inputs are checked only when no id card is
     * cached for this uid, because with a cached id card those inputs are hidden by showAliTxt.
     */
    private void aliRealNameIdentify() {
        String aliAccount = editAliAccount.getText().toString().trim();
        if (TextUtils.isEmpty(aliAccount)) {
            ToastUtils.showLong(AppUtils.getResourceId("str_input_ali_account", "string"));
            return;
        }

        // These stay null when an id card is cached, so AliBindCallback receives null name and id
        // in that case rather than empty strings.
        String realName = null;
        String idCard = null;
        String cachedIdCard = PrefsManager.getInstance().getString("idCard" + SdkConfig.uid);
        if (TextUtils.isEmpty(cachedIdCard)) {
            realName = editAliName.getText().toString().trim();
            idCard = editAliID.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.showLong(AppUtils.getResourceId("str_relname_no_empty", "string"));
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                ToastUtils.showLong(AppUtils.getResourceId("str_id_no_empty", "string"));
                return;
            }
        }

        // Nothing is submitted here; the bind happens only if the user confirms in the dialog,
        // through AliBindCallback.
        new BindTipsDialog(mActivity, new AliBindCallback(this, aliAccount, realName, idCard)).show();
    }

    /**
     * Fetches real-name data for SdkConfig.uid and does nothing unless the returned id card is
     * non-empty. type selects which labels are filled: 1 for Wx, 2 for Ali, and any other value
     * only caches and hides finish. Failures are ignored, which leaves the current inputs as they
     * are.
     */
    final void getUserAuth(int type) {
        ApiClient.getInstance().getRealName(RequestBuilder.getInstance().buildUidRequest(SdkConfig.uid),
                new BaseObserver<ResultRealNameBody>() {
                    @Override
                    public void onSuccess(ResultRealNameBody result) {
                        if (!TextUtils.isEmpty(result.getIdCard())) {
                            // Hiding finish stops a second bind once the identity is confirmed,
                            // which matches what init does when it finds the id card cached.
                            txtfinish.setVisibility(View.GONE);

                            // These cached values are keyed by uid; init and aliRealNameIdentify
                            // read the same keys to decide whether the name and id inputs are
                            // still needed.
                            PrefsManager.getInstance().putString("relName" + SdkConfig.uid, result.getRealName());
                            PrefsManager.getInstance().putString("idCard" + SdkConfig.uid, result.getIdCard());

                            if (type == 1) {
                                showWxTxt();
                                txtWxRealName.setText(result.getRealName());
                                txtWxID.setText(result.getIdCard());
                            } else if (type == 2) {
                                showAliTxt();
                                // The account input is swapped for a masked label, so the account
                                // cannot be edited again on this page.
                                editAliAccount.setVisibility(View.GONE);
                                txtAliAccount.setVisibility(View.VISIBLE);
                                // substring(0, 1) needs at least one character; aliRealNameIdentify
                                // rejects an empty trimmed account before binding, and the edit
                                // text is still read here to mask it, e.g. "abc123" shows as
                                // "a******".
                                txtAliAccount.setText(editAliAccount.getText().toString().trim().substring(0, 1) + "******");

                                txtAliName.setText(result.getRealName());
                                txtAliID.setText(result.getIdCard());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {

                    }
                });
    }

    private void init() {
        // Inflates the layout into this view itself, so every findViewById below must run after
        // this call.
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_paytype", "layout"), this);

        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        title_tv = findViewById(AppUtils.getResourceId("title_tv", "id"));

        layWetChat = findViewById(AppUtils.getResourceId("layWetChat", "id"));
        editWxName = findViewById(AppUtils.getResourceId("editWxName", "id"));
        editWxID = findViewById(AppUtils.getResourceId("editWxID", "id"));
        txtWxName = findViewById(AppUtils.getResourceId("txtWxName", "id"));

        layAli = findViewById(AppUtils.getResourceId("layAli", "id"));
        editAliAccount = findViewById(AppUtils.getResourceId("editAliAccount", "id"));
        editAliName = findViewById(AppUtils.getResourceId("editAliName", "id"));
        editAliID = findViewById(AppUtils.getResourceId("editAliID", "id"));
        txtAliName = findViewById(AppUtils.getResourceId("txtAliName", "id"));
        txtAliID = findViewById(AppUtils.getResourceId("txtAliID", "id"));

        txtWxSet = findViewById(AppUtils.getResourceId("txtWxSet", "id"));
        txtfinish = findViewById(AppUtils.getResourceId("txtfinish", "id"));

        txtWxRealName = findViewById(AppUtils.getResourceId("txtWxRealName", "id"));
        txtWxID = findViewById(AppUtils.getResourceId("txtWxID", "id"));
        txtAliAccount = findViewById(AppUtils.getResourceId("txtAliAccount", "id"));

        // txtWxSet gets its listener only in the isBindWechat == 0 branch below; when it is
        // already bound, taps on it never reach onClick.
        back_iv.setOnClickListener(this);
        txtfinish.setOnClickListener(this);

        if (payType == 1) {
            title_tv.setText("设置微信账户");

            layWetChat.setVisibility(View.VISIBLE);
            // The WeChat name label shows SdkConfig.customerServiceWeChat as it stands.
            txtWxName.setText(SdkConfig.customerServiceWeChat);
            layAli.setVisibility(View.GONE);

            if (isBindWechat == 0) {
                txtWxSet.setText("去授权");
                txtWxSet.setOnClickListener(this);
            } else {
                txtWxSet.setText("已绑定");
                txtWxSet.setEnabled(false);
            }

            // The cached id card decides between inputs and labels. When it is present, finish is
            // hidden too, so wxRealNameIdentify cannot be reached with hidden, empty inputs.
            String idCard = PrefsManager.getInstance().getString("idCard" + SdkConfig.uid);
            if (TextUtils.isEmpty(idCard)) {
                showWxEdit();
            } else {
                showWxTxt();
                String realName = PrefsManager.getInstance().getString("relName" + SdkConfig.uid);
                txtWxRealName.setText(realName);
                txtWxID.setText(idCard);
                txtfinish.setVisibility(View.GONE);
            }
        } else {
            title_tv.setText("设置支付宝账户");

            layWetChat.setVisibility(View.GONE);
            layAli.setVisibility(View.VISIBLE);
            // A non-empty aliAccount is taken as an already bound Alipay account: it is shown
            // read-only and the finish button is hidden, so no second bind can be started here.
            if (TextUtils.isEmpty(SdkConfig.aliAccount)) {
                txtAliAccount.setVisibility(View.GONE);
                editAliAccount.setVisibility(View.VISIBLE);
            } else {
                editAliAccount.setVisibility(View.GONE);
                txtAliAccount.setVisibility(View.VISIBLE);
                txtAliAccount.setText(SdkConfig.aliAccount);
                txtfinish.setVisibility(View.GONE);
            }

            String idCard = PrefsManager.getInstance().getString("idCard" + SdkConfig.uid);
            if (TextUtils.isEmpty(idCard)) {
                showAliEdit();
            } else {
                showAliTxt();
                String realName = PrefsManager.getInstance().getString("relName" + SdkConfig.uid);
                txtAliName.setText(realName);
                txtAliID.setText(idCard);
            }
        }
    }

    /**
     * Shows the editable Ali name and id inputs and hides their labels; the account views are
     * handled separately by their callers.
     */
    private void showAliEdit() {
        editAliName.setVisibility(VISIBLE);
        editAliID.setVisibility(VISIBLE);
        txtAliID.setVisibility(GONE);
        txtAliName.setVisibility(GONE);
    }

    /**
     * The opposite of showAliEdit, and like it, it leaves the account input and label alone.
     */
    private void showAliTxt() {
        editAliName.setVisibility(GONE);
        editAliID.setVisibility(GONE);
        txtAliID.setVisibility(VISIBLE);
        txtAliName.setVisibility(VISIBLE);
    }

    /**
     * Shows the editable Wx name and id inputs and hides the matching labels.
     */
    private void showWxEdit() {
        editWxName.setVisibility(VISIBLE);
        editWxID.setVisibility(VISIBLE);
        txtWxRealName.setVisibility(GONE);
        txtWxID.setVisibility(GONE);
    }

    /**
     * The opposite of showWxEdit; getUserAuth(1) and init call it once an id card is known.
     */
    private void showWxTxt() {
        editWxName.setVisibility(GONE);
        editWxID.setVisibility(GONE);
        txtWxRealName.setVisibility(VISIBLE);
        txtWxID.setVisibility(VISIBLE);
    }

    /**
     * Unlike the Ali path, both name and id are always required here, because finish is visible on
     * the Wx layout only when no id card is cached.
     */
    private void wxRealNameIdentify() {
        String wxName = editWxName.getText().toString().trim();
        String wxId = editWxID.getText().toString().trim();
        if (TextUtils.isEmpty(wxName)) {
            ToastUtils.showLong(AppUtils.getResourceId("str_relname_no_empty", "string"));
            return;
        }
        if (TextUtils.isEmpty(wxId)) {
            ToastUtils.showLong(AppUtils.getResourceId("str_id_no_empty", "string"));
            return;
        }

        new BindTipsDialog(mActivity, new BindTipsDialog.BindTipsListener() {
            @Override
            public void onConfirm() {
                // The progress dialog is dismissed in both callbacks, so every outcome of the
                // request closes it.
                showProgressDialog();
                ApiClient.getInstance().authenticate(RequestBuilder.getInstance().buildAuthenticationRequest
                        (SdkConfig.uid, SdkConfig.userName, wxName, wxId), new BaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        dismissProgressDialog();
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_bind_succ", "string")));
                        // The authenticate response itself is not read; getUserAuth(1) fetches the
                        // stored identity, caches it and switches to labels.
                        getUserAuth(1);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        dismissProgressDialog();
                        // A network error shows a localized message; any other failure shows the
                        // server's errorMessage directly.
                        if (errorCode.equals(ResponseCode.NetWorkError)) {
                            ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_network_error", "string")));
                        } else {
                            ToastUtils.showLong(errorMessage);
                        }
                    }
                });
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by resource ids looked up by name at run time, the same names init
        // used to find them.
        if (v.getId() == AppUtils.getResourceId("back_iv", "id")) {
            // 返回上级
            if (goType == 0) {
                mContainer.pushView(new CashOutView(mActivity, mContainer, withdrawText, everydayWithdrawNum, isBindWechat, mList));
            } else if (goType == 1) {
                mContainer.pushView(new RedPackView(mActivity, mContainer));
            }

        } else if (v.getId() == AppUtils.getResourceId("txtfinish", "id")) {
            // The finish button leads to the Wx or the Ali validation according to payType.
            if (payType == 1) {
                wxRealNameIdentify();
            } else {
                aliRealNameIdentify();
            }
        } else if (v.getId() == AppUtils.getResourceId("txtWxSet", "id")) {
            // Opening AcceptDialog changes no state on this page, and txtWxSet keeps showing its
            // original text.
            new AcceptDialog(mActivity).show();
        }
    }

}
