/*
 * Static helpers that query or hide the soft keyboard for an activity. They target the focused
 * view or, when nothing has focus, the window's decor view, so a view and window token are always
 * available.
 */
package com.draronex.app.myweather.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class KeybordUtil {

    private static InputMethodManager imm(Activity activity) {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static View focusView(Activity activity) {
        View view = activity.getCurrentFocus();
        return view != null ? view : activity.getWindow().getDecorView();
    }

    /**
     * 软键盘是否正在为当前页面输入
     */
    public static boolean isSoftShowing(Activity activity) {
        // isActive is true only when that view is the input method's current target.
        return imm(activity).isActive(focusView(activity));
    }

    public static void closeKeyboard(Activity activity) {
        imm(activity).hideSoftInputFromWindow(focusView(activity).getWindowToken(), 0);
    }
}
