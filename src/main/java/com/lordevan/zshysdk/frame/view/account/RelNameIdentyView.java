/*
 * Shows a real-name verification form inside a FloatContainerView and submits the entered name and
 * ID number to the server. If a verified name and ID are cached for the current uid, the form is
 * filled in and locked; a hidden tap sequence can clear that cache and unlock it again. Confirm
 * checks both fields locally, shows a progress dialog and calls addIDAuthData, whose callbacks
 * close the dialog. mType decides which screen both the back arrow and the success dialog push
 * next. The withdraw text, daily count, isBindWechat and mList are kept only to rebuild the
 * cash-out screen.
 */
package com.lordevan.zshysdk.frame.view.account;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.frame.view.redpack.CashOutView;
import com.lordevan.zshysdk.frame.view.redpack.RedPackView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.IdCardUtils;
import com.lordevan.zshysdk.utils.PrefsManager;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.ModifyPwdSuccDialog;

import java.util.List;

import org.json.JSONObject;

/**
 * 实名认证
 */
public class RelNameIdentyView extends BaseView {
    private ImageView back_iv;
    private EditText editUserName,editID;
    private TextView txtConfirm;
    private LinearLayout layID,layCompo;
    private TextView txtYCode;
    private FloatContainerView mContainer;
    private String withdrawText;
    private String everydayWithdrawNum;
    private List<String> mList;
    /**
     * Number of taps on the ID row since the view was built or since the last cache reset.
     */
    private int count = 0;
    private int isBindWechat = 0;
    /**
     * Which screen to return to: 0 account, 1 cash-out, 2 red pack. Any other value makes back and
     * success-confirm push nothing.
     */
    private int mType = 0;
    private int payType;
    /**
     * All fields are assigned before init() runs, so the click listeners created there can read
     * mType and the cash-out arguments.
     */
    public RelNameIdentyView(Activity activity, FloatContainerView container, int type, String withdrawText, String everydayWithdrawNum, int isBindWechat,List<String> list, int payType) {
        super(activity);
        this.mContainer = container;
        this.mType = type;
        this.payType = payType;
        this.isBindWechat = isBindWechat;
        this.withdrawText = withdrawText;
        this.everydayWithdrawNum = everydayWithdrawNum;
        this.mList = list;
        init();
    }

    private void init() {
        // The layout and every view id are looked up by name through AppUtils.getResourceId, so
        // these resource names must stay in step with the layout file.
        inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_relname_identy", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        editUserName = findViewById(AppUtils.getResourceId("editUserName", "id"));
        editID = findViewById(AppUtils.getResourceId("editID", "id"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        layID = findViewById(AppUtils.getResourceId("layID", "id"));
        layCompo = findViewById(AppUtils.getResourceId("layCompo", "id"));
        txtYCode = findViewById(AppUtils.getResourceId("txtYCode", "id"));
        txtYCode.setTypeface(Typeface.createFromAsset(mActivity.getAssets(), "font/deja_mono.ttf"));
        // The extra row is shown only when both realNameCouponMoney and realNameCouponCondition are set.
        if (!TextUtils.isEmpty(SdkConfig.realNameCouponMoney) && !TextUtils.isEmpty(SdkConfig.realNameCouponCondition)){
            layCompo.setVisibility(VISIBLE);
        }else {
            layCompo.setVisibility(GONE);
        }
        // The cached name and ID are stored per uid, so each uid has its own record. A
        // non-empty cached ID means verification already happened, so the form is filled in and
        // locked.
        String cachedIdCard = PrefsManager.getInstance().getString("idCard"+SdkConfig.uid);
        String cachedRealName = PrefsManager.getInstance().getString("relName"+SdkConfig.uid);
        if (TextUtils.isEmpty(cachedIdCard)){
            layID.setEnabled(false);
        }else {
            layID.setEnabled(true);
            editUserName.setText(cachedRealName);
            editUserName.setEnabled(false);
            editID.setText(cachedIdCard);
            editID.setEnabled(false);
            // The locked state swaps in the non-clickable button image and disables confirm, so a
            // cached user cannot submit again until the cache is reset.
            txtConfirm.setBackgroundResource(AppUtils.getResourceId("btn_realname_canno","mipmap"));
            txtConfirm.setEnabled(false);
        }
        txtConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed first, so input made only of spaces counts as empty and
                // gets the empty-field toast.
                String realName = editUserName.getText().toString().trim();
                String idCard = editID.getText().toString().trim();
                if (TextUtils.isEmpty(realName)){
                    ToastUtils.showLong(AppUtils.getResourceId("str_relname_no_empty", "string"));
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.showLong(AppUtils.getResourceId("str_id_no_empty", "string"));
                    return;
                }
                // Format check runs only after both emptiness checks pass; a badly formed ID stops
                // here without any request being sent.
                if (!IdCardUtils.isValidId(idCard)){
                    ToastUtils.showLong("请输入正确的身份证号码!");
                    return;
                }
                // The progress dialog opened here is closed by both onSuccess and onFailure in
                // addIDAuthData.
                showProgressDialog();
                addIDAuthData(realName,idCard);
            }
        });

        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back picks its target from mType. For example, type 1 rebuilds CashOutView from
                // the same withdrawText, everydayWithdrawNum, isBindWechat and list this view
                // received.
                if (mType == 0){
                    mContainer.pushView(new AccountView(mActivity, mContainer));
                }else if (mType == 1){
                    mContainer.pushView(new CashOutView(mActivity, mContainer, withdrawText, everydayWithdrawNum, isBindWechat, mList));
                }else if (mType == 2){
                    mContainer.pushView(new RedPackView(mActivity, mContainer));
                }
            }
        });
        layID.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                // Hidden reset: the fifth tap on the ID row clears this uid's cached name and ID
                // and unlocks the form. The count restarts at 1, so the next reset takes four more
                // taps. The row is disabled while nothing is cached, so taps are only counted
                // after a successful verification has been cached.
                if (count == 5){
                    //删除缓存的相关实名数据
                    PrefsManager.getInstance().putString("relName"+SdkConfig.uid,"");
                    PrefsManager.getInstance().putString("idCard"+SdkConfig.uid,"");
                    ToastUtils.showLong("缓存清除成功");
                    count = 1;
                    layID.setEnabled(false);
                    editUserName.setText("");
                    editUserName.setEnabled(true);
                    editID.setText("");
                    editID.setEnabled(true);
                    // Restores the active button image and re-enables confirm, undoing the locked
                    // state set in init.
                    txtConfirm.setBackgroundResource(AppUtils.getResourceId("btn_realname_can","mipmap"));
                    txtConfirm.setEnabled(true);
                }
            }
        });
    }

    /**
     * Sends uid and userName from SdkConfig together with the trimmed name and ID. On success it
     * shows a dialog whose confirm button navigates by the same mType mapping as the back arrow.
     * On failure it shows a toast.
     */
    private void addIDAuthData(final String realName, final String idCard) {
        ApiClient.getInstance().authenticate(RequestBuilder.getInstance().buildAuthenticationRequest(SdkConfig.uid,SdkConfig.userName,realName,idCard), new BaseObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                dismissProgressDialog();
                ModifyPwdSuccDialog dialog = new ModifyPwdSuccDialog(mActivity, new ModifyPwdSuccDialog.ModifyPwdSuccListener() {
                    @Override
                    public void onModifyPwdConfirm() {
                        if (mType == 0){
                            mContainer.pushView(new AccountView(mActivity, mContainer));
                        }else if (mType == 1){
                            mContainer.pushView(new CashOutView(mActivity, mContainer, withdrawText, everydayWithdrawNum, isBindWechat, mList));
                        }else if (mType == 2){
                            mContainer.pushView(new RedPackView(mActivity, mContainer));
                        }
                    }
                });
                dialog.show();
                // The success text is set on the dialog after show() is called on it.
                dialog.setTxtContent("实名认证成功");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissProgressDialog();
                // A Java switch on a String compares with equals. ResponseCode.NetWorkError gets
                // the localized network-error string, and every other code shows the server's
                // errorMsg as it is. A null errorCode would throw NullPointerException here.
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

}
