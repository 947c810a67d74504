package com.lordevan.zshysdk.base;

import android.app.Activity;
import android.os.Bundle;

import com.lordevan.zshysdk.utils.LogUtils;

/**
 * Every activity built on this class registers itself in ActivityStack while it lives, so
 * finishAll can close it later.
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("baseA","执行baseactivity");
        //压入到任务栈
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }
}
