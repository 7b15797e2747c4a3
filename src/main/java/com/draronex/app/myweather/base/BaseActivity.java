/*
 * Gives each screen a fixed startup order: after the platform's onCreate, the subclass's layout
 * becomes the content view, the activity is registered with AppManager, and only then does init
 * run.
 */
package com.draronex.app.myweather.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;

import com.draronex.app.myweather.util.AppManager;

/**
 * 所有Activity的基类：com.draronex.app.myweather.base
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 所有子类必须提供布局文件id
     * @return layoutResID
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 初始化
     * @param savedInstanceState
     */
    public abstract void init(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of -1 skips the content view, the registration and init together, so such a
        // subclass gets none of them.
        if (getLayoutId() != -1) {
            setContentView(getLayoutId());
            AppManager.getInstance().addActivity(this);
            init(savedInstanceState);
        }
    }
}
