/*
 * Shows the invite link passed in as a QR code image, with a back button that returns to the
 * invite screen by pushing a fresh RecommendView onto the container.
 */
package com.lordevan.zshysdk.frame.view.recommend;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.utils.QrCodeUtils;

public class FaceToFaceView extends BaseView {

    private final String TAG = FaceToFaceView.class.getSimpleName();
    private ImageView back_iv, mImageCode;

    private FloatContainerView mContainer;
    private String htmlUrl;

    public FaceToFaceView(Activity context, FloatContainerView container, String htmlUrl) {
        super(context);
        LogUtils.i("TAG", TAG);
        this.mContainer = container;
        this.htmlUrl = htmlUrl;
        init();
    }

    private void init() {

        FrameLayout.inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_facetoface", "layout"), this);

        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        mImageCode = findViewById(AppUtils.getResourceId("mImageCode", "id"));
        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                  // A new RecommendView is built each time instead of reusing one, so its task
                  // list is fetched again when it is created.
                  mContainer.pushView(new RecommendView(mActivity, mContainer));
            }
        });

        // An empty or null link leaves the image as the layout sets it; otherwise the link is
        // rendered into a 240 by 240 bitmap.
        if(!TextUtils.isEmpty(htmlUrl)) {
            mImageCode.setImageBitmap(QrCodeUtils.createQrCode(htmlUrl, 240, 240));
        }
    }

}
