/*
 * Builds the invite-code entry screen. The confirm button trims the typed code and rejects an
 * empty one with a toast. Otherwise it sends the code with SdkConfig.uid through
 * ApiClient.bindInvite while a progress dialog shows. Back replaces this screen with a new
 * RecommendView in the shared FloatContainerView.
 */
package com.lordevan.zshysdk.frame.view.recommend;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevan.zshysdk.api.ApiClient;
import com.lordevan.zshysdk.api.RequestBuilder;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.listener.BaseObserver;
import com.lordevan.zshysdk.listener.ResponseCode;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Lets the user enter an invite code and bind it with the current uid.
 */
public class InputMaView extends BaseView {

    private EditText editMa;
    private TextView txtConfirm;
    private ImageView back_iv;
    private FloatContainerView mContainer;
    public InputMaView(Activity context, FloatContainerView container) {
        super(context);
        this.mContainer = container;
        init();
    }

    private void init() {

        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("zshy_inputma_view", "layout"), this);

        editMa = findViewById(AppUtils.getResourceId("editMa", "id"));
        txtConfirm = findViewById(AppUtils.getResourceId("txtConfirm", "id"));
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));

        txtConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and is refused before
                // any request is sent.
                String inviteCode = editMa.getText().toString().trim();
                if(TextUtils.isEmpty(inviteCode)) {
                    ToastUtils.showLong(AppUtils.getResourceId("str_yaoqingma_no", "string"));
                    return;
                }
                inviteBind(SdkConfig.uid, inviteCode);
            }
        });

        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new RecommendView fetches its list again when it is created, instead of
                // returning to an earlier instance.
                mContainer.pushView(new RecommendView(mActivity, mContainer));
            }
        });

    }

    /**
     * 绑定邀请码
     */
    private void inviteBind(String uid, String inviteCode) {
        // Both callbacks dismiss this dialog, so it closes whether the bind succeeds or fails.
        showProgressDialog();
        ApiClient.getInstance().bindInvite(RequestBuilder.getInstance().buildInviteBindRequest(uid, inviteCode), new BaseObserver<JSONObject>() {
            @Override
            public void onSuccess(JSONObject body) {
                // Success only closes the dialog; the screen stays open and shows no message.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String code, String message) {
                dismissProgressDialog();
                // A network error shows the localized network-error text; any other code shows the
                // server's message as given.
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
}
