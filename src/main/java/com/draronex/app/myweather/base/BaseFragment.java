/*
 * Base for fragments: onCreateView inflates the subclass's layout, onViewCreated then passes that
 * view and the saved state to the subclass's init, and onAttach keeps the host Context for
 * subclasses to use.
 */
package com.draronex.app.myweather.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有Fragment的基类：com.draronex.app.myweather.base
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Assigned in onAttach, so it is null before the fragment is attached.
     */
    protected Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // -1 means the subclass has no layout of its own, so inflation is skipped and whatever the
        // Fragment default returns is used.
        if (getLayoutId() != -1) {
            // Passing false keeps the inflated view out of the container, because the fragment
            // manager adds it there itself.
            return inflater.inflate(getLayoutId(), container, false);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init always receives the same view that onCreateView returned, so subclasses can look up
        // child views here.
        init(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * 所有子类必须提供布局文件id
     * @return layoutResID
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 初始化
     * @param view
     * @param savedInstanceState
     */
    public abstract void init(View view, Bundle savedInstanceState);

}
