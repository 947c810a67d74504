/*
 * Changes the password of the logged-in user from the floating account panel. Old, new and
 * repeated new passwords are checked locally, then both the old and the new password are digested
 * and sent to updatePwd. On success the new digest is stored in the first saved account. The
 * session then ends by switching account, or by posting PASSWORD_CHANGED when SdkConfig.h5GameUrl
 * is set. The page also links back to AccountView and on to FindPwdOneView for recovery.
 */
package com.lordevan.zshysdk.frame.view.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.zshysdk.ZSHYSdk;
import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.EventCodes;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.bean.AccountInfo;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.db.AccountDao;
import com.lordevan.zshysdk.frame.ball.FloatBallManager;
import com.lordevan.zshysdk.frame.ball.FloatBallManager2;
import com.lordevan.zshysdk.frame.ball.FloatingBallManager;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.PasswordEncryptor;
import com.lordevan.zshysdk.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ModifyPwdView extends BaseView {
    private final String TAG = ModifyPwdView.class.getSimpleName();
    private FloatContainerView mContainer;

    private ImageView back_iv;
    private EditText editOld;
    private EditText editNew;
    private EditText editNewAgain;
    private TextView txtModify;
    private LinearLayout findPwd;

    public ModifyPwdView(Activity activity, FloatContainerView container) {
        super(activity);
        LogUtils.i("TAG", TAG);

        mContainer = container;

        init();
    }

    private void init() {
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_modifypwd", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        editOld = findViewById(AppUtils.getResourceId("editOld", "id"));
        editNew = findViewById(AppUtils.getResourceId("editNew", "id"));
        editNewAgain = findViewById(AppUtils.getResourceId("editNewAgain", "id"));
        txtModify = findViewById(AppUtils.getResourceId("txtModify", "id"));
        findPwd = findViewById(AppUtils.getResourceId("findPwd", "id"));
        txtModify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three inputs are trimmed, so surrounding spaces are not part of the password
                // that is checked or sent.
                final String oldPwd = editOld.getText().toString().trim();
                final String newPwd = editNew.getText().toString().trim();
                final String newPwdAgain = editNewAgain.getText().toString().trim();
                // Checks run in order: old password present, both new fields present, new fields
                // equal, then minimum length. Each failure shows a message and stops the click.
                if (TextUtils.isEmpty(oldPwd)) {
                    ToastUtils.showLong("原密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdAgain)) {
                    ToastUtils.showLong("新密码不能为空");
                    return;
                }
                if(!newPwd.equals(newPwdAgain)){
                    ToastUtils.showLong("两次输入的密码不相同");
                    return;
                }
                // The minimum length comes from the "pwd_min_length" integer resource, the same
                // limit the recovery flow uses.
                if(newPwd.length()<AppUtils.getInteger(AppUtils.getResourceId("pwd_min_length","integer"))
                        ||newPwdAgain.length()<AppUtils.getInteger(AppUtils.getResourceId("pwd_min_length","integer"))) {
                    ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("pwd_length","string")));
                    return;
                }
                showProgressDialog();
                // Both passwords are encrypted the same way before sending; the account is
                // identified by SdkConfig.userName, not by the locally stored account.
                ApiClient.getInstance().updatePwd(RequestBuilder.getInstance().buildUpdatePwdRequest(SdkConfig.userName, PasswordEncryptor.digestString(oldPwd), PasswordEncryptor.digestString(newPwd)), new BaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data)  {
                        dismissProgressDialog();
                        // The success toast comes first, then the local update, then the session
                        // change.
                        ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_update_pwd_succ","string")));
                        //更新数据库密码
                        AccountInfo curAccount = AccountDao.getFirstAccount();
                        AccountDao.saveAccount(curAccount.getUid(), curAccount.getAccount(), PasswordEncryptor.digestString(newPwd),
                                curAccount.getToken(), curAccount.getLoginType(), curAccount.getPhone());
                        //无来源标记时直接切换账号，否则发送事件
                        if(TextUtils.isEmpty(SdkConfig.h5GameUrl)) {
                            FloatBallManager2.getInstance().remove();
                            FloatBallManager.getInstance().setVisible(false);
                            ZSHYSdk.getInstance().switchAccount();
                        }else{
                            FloatingBallManager.getInstance().setVisible(false);
                            FloatBallManager2.getInstance().remove();
                            FloatBallManager.getInstance().setVisible(false);
                            EventBus.getDefault().post(EventCodes.PASSWORD_CHANGED);
                        }
                    }
                    @Override
                    public void onFailure(String errorCode, String msg) {
                        dismissProgressDialog();
                        // A network error shows the local message; any other code shows the
                        // server's msg as it came back.
                        switch (errorCode) {
                            case ResponseCode.NetWorkError:
                                ToastUtils.showLong(AppUtils.getString(AppUtils.getResourceId("str_network_error","string")));
                                break;
                            default:
                                ToastUtils.showLong(msg);
                        }
                    }
                });
            }
        });
        // 返回上一页数据逻辑
        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pushes a new AccountView, and the typed passwords are dropped with this
                // page.
                mContainer.pushView(new AccountView(mActivity, mContainer));
            }
        });
        findPwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgotten passwords open a new first recovery step from this page.
                mContainer.pushView(new FindPwdOneView(mActivity, mContainer));
            }
        });

    }
}
