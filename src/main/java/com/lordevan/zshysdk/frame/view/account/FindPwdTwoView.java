/*
 * Runs the second step of password recovery with the phone and SMS code handed over by
 * FindPwdOneView. The two password fields must be non-empty, equal and at least the configured
 * minimum length. The phone, the code and the digested password are then sent to forgetPassword.
 * On success a dialog appears, and only its confirm button writes the new digest to the first
 * stored account and ends the session. That step either posts PASSWORD_CHANGED or switches
 * account, depending on SdkConfig.h5GameUrl. Error codes map to specific messages, with a general
 * recovery-failed message for the rest.
 */
package com.lordevan.zshysdk.frame.view.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.EventCodes;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.AccountInfo;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.frame.ball.FloatBallManager2;
import com.lordevan.zshysdk.frame.ball.FloatingBallManager;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.PasswordEncryptor;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.widget.ModifyPwdSuccDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FindPwdTwoView extends BaseView {
    private FloatContainerView mContainer;

    private ImageView back_iv;
    private EditText editPwd;
    private EditText editPwdAgain;
    private TextView txtfinish;
    /**
     * phone and code are set once in the constructor and read only when the recovery request is
     * built.
     */
    private String phone;
    private String code;

    public FindPwdTwoView(Activity activity, FloatContainerView container, String phone, String code) {
        super(activity);
        mContainer = container;
        this.phone = phone;
        this.code = code;

        init();
    }

    private void init() {
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_findpwd_two", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        editPwd = findViewById(AppUtils.getResourceId("editPwd", "id"));
        editPwdAgain = findViewById(AppUtils.getResourceId("editPwdAgain", "id"));
        txtfinish = findViewById(AppUtils.getResourceId("txtfinish", "id"));
        txtfinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final String pwd = editPwd.getText().toString().trim();
                final String pwdAgain = editPwdAgain.getText().toString().trim();
                // Checks run in order: both fields filled, then equal, then long enough. The first
                // check that fails shows its message and stops the click.
                if (TextUtils.isEmpty(pwd)||TextUtils.isEmpty(pwdAgain)) {
                    ToastUtils.showLong(AppUtils.getResourceId("str_pwd_input","string"));
                    return;
                }
                if (!pwd.equals(pwdAgain)) {
                    ToastUtils.showLong("两次输入的密码不相同");
                    return;
                }
                // The minimum comes from the "pwd_min_length" integer resource; with a minimum of
                // 6, a five-character password stops here.
                if(pwd.length()<AppUtils.getInteger(AppUtils.getResourceId("pwd_min_length","integer"))
                        ||pwdAgain.length()<AppUtils.getInteger(AppUtils.getResourceId("pwd_min_length","integer"))) {
                    ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("pwd_length","string")));
                    return;
                }

                showProgressDialog();
                // The password goes through PasswordEncryptor.digestString before it is put into
                // the request, together with the phone and code kept from step one.
                ApiClient.getInstance().forgetPassword(RequestBuilder.getInstance().buildRecoverPwdRequest(phone,code,PasswordEncryptor.digestString(pwd)), new BaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data){
                        dismissProgressDialog();
                        //显示成功提示弹框
                        new ModifyPwdSuccDialog(mActivity, new ModifyPwdSuccDialog.ModifyPwdSuccListener() {
                            @Override
                            public void onModifyPwdConfirm() {
                                // Only the first stored account is updated. Its uid, account,
                                // token, login type and phone are written back as they were, and
                                // only the password digest changes.
                                AccountInfo curAccount = AccountDao.getFirstAccount();
                                AccountDao.saveAccount(curAccount.getUid(), curAccount.getAccount(), PasswordEncryptor.digestString(pwd),
                                        curAccount.getToken(), curAccount.getLoginType(), curAccount.getPhone());
                                // The floating ball is removed before the branch, and each branch
                                // removes it again.
                                FloatBallManager2.getInstance().remove();
                                //有来源标记时发送事件，否则直接切换账号
                                if(!TextUtils.isEmpty(SdkConfig.h5GameUrl)){
                                    FloatBallManager2.getInstance().remove();
                                    EventBus.getDefault().post(EventCodes.PASSWORD_CHANGED);
                                }else{
                                    FloatingBallManager.getInstance().setVisible(false);
                                    FloatBallManager2.getInstance().remove();
                                    ZSHYSdk.getInstance().switchAccount();
                                }
                            }
                        }).show();
                    }
                    @Override
                    public void onFailure(String errorCode, String msg) {
                        dismissProgressDialog();
                        // Codes not listed get the recovery-failed message.
                        switch (errorCode) {
                            //验证码错误
                            case ResponseCode.Recover.VERIFICATION_CODE_ERROR:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_error","string")));
                                break;
                            //验证码失效
                            case ResponseCode.Recover.VERIFICATION_CODE_EXPIRED:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("verification_code_expired","string")));
                                break;
                            //手机号尚未注册
                            case ResponseCode.Recover.PHONE_NO_EXIST:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("phone_num_no_exist","string")));
                                break;
                            // ALTER_PWD_FAIL falls through into default and shares its message.
                            case ResponseCode.Recover.ALTER_PWD_FAIL:
                            default:
                                //更新密码失败
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("recover_pwd_fail","string")));
                                break;
                        }
                    }
                });
            }
        });
        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back builds a fresh step-one page, so the earlier phone input and countdown are
                // not carried over.
                mContainer.pushView(new FindPwdOneView(mActivity, mContainer));
            }
        });
    }
}
