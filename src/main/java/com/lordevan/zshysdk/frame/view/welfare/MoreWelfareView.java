/*
 * Shows the more-welfare page: a two-column grid whose adapter is built from the activity alone, a
 * back arrow, and a link that opens a text dialog. Everything is wired once in init(), called from
 * the constructor, and this class makes no server request itself.
 */
package com.lordevan.zshysdk.frame.view.welfare;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevan.zshysdk.adapter.MoreWelfareAdapter;
import com.lordevan.zshysdk.base.BaseView;
import com.lordevan.zshysdk.frame.view.FloatContainerView;
import com.lordevan.zshysdk.utils.AppUtils;
import com.lordevan.zshysdk.utils.LogUtils;
import com.lordevan.zshysdk.widget.RechargeBiDialog;

/*
  更多福利页面
 */
public class MoreWelfareView extends BaseView {
    private final String TAG = MoreWelfareView.class.getSimpleName();

    private RecyclerView mRecyView;
    private TextView txtGetApk;
    private ImageView back_iv;
    private FloatContainerView mContainer;
    private MoreWelfareAdapter moreWelfareAdapter;

    public MoreWelfareView(Activity pContext, FloatContainerView pContainer) {
        super(pContext);
        LogUtils.i("TAG", TAG);
        mContainer = pContainer;
        init();
    }

    private void init() {
        inflate(AppUtils.getContext(), AppUtils.getResourceId("yy_fragment_more_welfare", "layout"), this);
        back_iv = findViewById(AppUtils.getResourceId("back_iv", "id"));
        mRecyView = findViewById(AppUtils.getResourceId("mRecyView", "id"));
        txtGetApk = findViewById(AppUtils.getResourceId("txtGetApk", "id"));

        // Two columns filled row by row, so five items give rows of 2, 2 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity,2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyView.setLayoutManager(gridLayoutManager);
        moreWelfareAdapter = new MoreWelfareAdapter(mActivity);
        mRecyView.setAdapter(moreWelfareAdapter);

        // Back does not return to an earlier page. It creates a new WelfareView, which requests
        // the welfare config again.
        back_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContainer.pushView(new WelfareView(mActivity, mContainer));
            }
        });

        txtGetApk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm callback is empty, so the dialog only displays text. Its content is
                // set after show() has been called.
                RechargeBiDialog rechargeBiDialog = new RechargeBiDialog(mActivity, new RechargeBiDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
                rechargeBiDialog.show();
                rechargeBiDialog.setTxtContent("下载掌上果园，每日施肥浇水可获得游戏代金券、锦鲤红包");
            }
        });

    }

}
