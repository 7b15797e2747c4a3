/*
 * Lazily created, process-wide singleton that tracks activities in a stack so they can be closed
 * together. Activities register with addActivity. Closing by instance, by class or all at once
 * removes each activity from the stack and finishes it unless it is already finishing.
 */
package com.draronex.app.myweather.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity栈管理：所有页面在创建时入栈，退出应用时全部关闭
 */
public class AppManager {
    private static AppManager sInstance;
    private final Stack<Activity> mActivityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppManager();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        mActivityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭该类的所有页面
     */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy because finishActivity removes from the stack, and removing while
        // iterating the stack itself would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 退出应用：关闭所有页面（不结束进程）
     */
    public void AppExit() {
        List<Activity> activities = new ArrayList<>(mActivityStack);
        for (Activity activity : activities) {
            finishActivity(activity);
        }
    }
}
