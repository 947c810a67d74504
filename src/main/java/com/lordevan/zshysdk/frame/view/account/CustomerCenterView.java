/*
 * Shows the customer-service QQ and WeChat ids taken from SdkConfig, each with a copy action.
 * Tapping a copy action opens a CopyDialog. The dialog's confirm callback copies the shown id to
 * the clipboard and then, if the matching app is installed, opens it: QQ at a chat with the
 * service id, WeChat at its start screen. The back button returns to a new AccountView.
 */
package com.lordevan.zshysdk.frame.view.account;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevan.zshysdk.config.SdkConfig;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.utils.ToastUtils;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.widget.CopyDialog;

/**
 * Reads the contact ids from SdkConfig once, in init(). A later change appears only in a new
 * instance.
 */
public class CustomerCenterView extends BaseView {
    private FloatContainerView mContainer;
    private ImageView back_iv;
    private TextView KeFuQQ;
    private TextView txtCopyQQ, txtCopyWeChat;
    private TextView txtWeChatNumber;

    public CustomerCenterView(Activity activity, FloatContainerView container) {
        super(activity);
        this.mContainer = container;
        init();
    }

    private void init() {
        // Inflates into this view by resource name, before any lookups below.
        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_customer_center", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        KeFuQQ = findViewById(AppUtils.getResourceId("KeFuQQ", "id"));
        // The same SdkConfig.customerServiceQq is used as the uin in the chat link below, so the shown
        // value and the opened chat match.
        KeFuQQ.setText(SdkConfig.customerServiceQq);
        txtCopyWeChat = findViewById(AppUtils.getResourceId("txtCopyWeChat", "id"));
        txtCopyQQ = findViewById(AppUtils.getResourceId("txtCopyQQ", "id"));
        txtWeChatNumber = findViewById(AppUtils.getResourceId("txtWeChatNumber", "id"));
        // The copy action later reads this TextView, so the copied WeChat id is whatever was
        // shown.
        txtWeChatNumber.setText(SdkConfig.customerServiceWeChat);
        // Pushes a fresh AccountView. Unlike BindPhoneView, this view calls no remove() when
        // leaving.
        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContainer.pushView(new AccountView(mActivity, mContainer));

            }
        });

        /**
         *1、复制QQ号到剪切板
         * 2、跳到QQ界面
         * */
        txtCopyQQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the clipboard write and the app launch run only in the dialog's confirm
                // callback, so closing the dialog any other way copies nothing.
                final CopyDialog dialog = new CopyDialog(mActivity, new CopyDialog.CopyConfirmListener() {
                    @Override
                    public void onCopyConfirmed() {
                        // The id is taken from the TextView, which holds
                        // SdkConfig.customerServiceQq as set in init().
                        String qqCode = KeFuQQ.getText().toString();
                        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, qqCode));
                        if (clipboardManager.hasPrimaryClip()) {
                            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                            item.getText();
                        }
                        //1、查看是否存在该手机是QQ
                        // The text is already copied before this check, so the toast only reports
                        // that the app is missing.
                        if (!AppUtils.isQqInstalled(mActivity)) {
                            //弹框提示 "没安装qq"
                            ToastUtils.showLong(AppUtils.getResourceId("str_no_QQ", "string"));
                            return;
                        }

                        // The chat URI carries the service QQ number as uin and is opened with
                        // ACTION_VIEW.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SdkConfig.customerServiceQq + "&version=1";
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                });
                dialog.show();
                dialog.setContent("复制成功，是否前去QQ？");
                dialog.setBtnTxt("去QQ粘贴");
            }
        });
        /**
         * 1、复制微信号到剪切板
         * 2、跳到微信APP界面
         * */
        txtCopyWeChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final CopyDialog dialog = new CopyDialog(mActivity, new CopyDialog.CopyConfirmListener() {
                    @Override
                    public void onCopyConfirmed() {
                        // As with QQ, the copied text is the id shown in the TextView, not a fresh
                        // read of SdkConfig.
                        String weChat = txtWeChatNumber.getText().toString();
                        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, weChat));
                        if (clipboardManager.hasPrimaryClip()) {
                            ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
                            item.getText();
                        }
                        //查看是否存在该手机是微信
                        if (!AppUtils.isWeChatInstalled(mActivity)) {
                            //弹框提示 "没安装微信"
                            ToastUtils.showLong(AppUtils.getResourceId("str_no_weiChat", "string"));
                            return;
                        }
                        //跳到微信界面
                        // The launch intent is only used for its component. A fresh MAIN/LAUNCHER
                        // intent carrying NEW_TASK opens the app at its start screen.
                        Intent launchIntent = mActivity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.setComponent(launchIntent.getComponent());


                        // Starts WeChat in a new task because of FLAG_ACTIVITY_NEW_TASK, so the
                        // game activity stays in its own task.
                        mActivity.startActivity(intent);

                    }
                });
                // Only the content is set here, so the WeChat dialog keeps CopyDialog's own button
                // label.
                dialog.show();
                dialog.setContent("复制成功，是否前去微信？");
            }
        });
    }
}
