/*
 * Shows the device's OAID on a page of the floating account panel, lets the user copy it to the
 * clipboard, and goes back to the account page from the back icon. The constructor keeps the
 * container and then calls init(), which inflates the layout, finds the views and wires the
 * listeners. It then asks OaidHelper for the OAID. The answer decides what the text view shows and
 * whether the copy button can be seen.
 */
package com.lordevan.zshysdk.frame.view.account;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.listener.ObtainOaidListener;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.OaidHelper;
import com.lordevan.zshysdk.utils.ToastUtils;

public class DeviceView extends BaseView {
    private final String TAG = DeviceView.class.getSimpleName();

    private FloatContainerView mContainer;
    private ImageView back_iv;
    private TextView txtCopyDevice;
    private TextView txtDevice;

    public DeviceView(Activity activity, FloatContainerView container) {
        super(activity);
        LogUtils.i("TAG", TAG);

        mContainer = container;

        init();
    }

    private void init() {
        // The layout and view ids are looked up by name through AppUtils.getResourceId, and the
        // layout is attached to this view. Every findViewById call below depends on this inflate
        // having run first.
        FrameLayout.inflate(AppUtils.getContext(),AppUtils.getResourceId("view_device", "layout"),this);
        back_iv=findViewById(AppUtils.getResourceId("back_iv", "id"));
        txtDevice = findViewById(AppUtils.getResourceId("txtDevice", "id"));
        txtCopyDevice = findViewById(AppUtils.getResourceId("txtCopyDevice", "id"));
        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pushes a new AccountView instead of returning to an earlier instance, so
                // the account page is rebuilt on each return.
                mContainer.pushView(new AccountView(mActivity, mContainer));
            }
        });

        txtCopyDevice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever the text view shows. After the OAID answer this is the OAID
                // itself, because the copy button is hidden when the answer is empty.
                final String deviceId = txtDevice.getText().toString();
                ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, deviceId));
                // The toast shows only if the clipboard reports a primary clip after the set.
                if (clipboardManager.hasPrimaryClip()) {
                    ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                    item.getText();
                    ToastUtils.showLong("已复制剪切板");
                }
            }
        });

        // The response code is not read; only the OAID string decides the outcome. A null or empty
        // OAID shows the fallback message and hides the copy button, and any other value is shown
        // with the button made visible.
        OaidHelper.fetchOaid(mActivity, new ObtainOaidListener() {
            @Override
            public void onResp(String code, String oaid) {
                if (TextUtils.isEmpty(oaid)) {
                    txtDevice.setText("该设备无法获取设备号");
                    txtCopyDevice.setVisibility(GONE);
                } else {
                    txtDevice.setText(oaid);
                    txtCopyDevice.setVisibility(VISIBLE);
                }
            }
        });
    }
}
