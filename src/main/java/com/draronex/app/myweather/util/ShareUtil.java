/*
 * Shares text by sending an ACTION_SEND intent straight to a named share screen of QQ or WeChat.
 * The subject carries the title, and the text carries desc and url on two lines. If the target
 * can't be resolved, the hint is toasted instead. Note that shareQQ takes url before title, while
 * shareWxChat takes it after desc.
 */
package com.draronex.app.myweather.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

/**
 * 分享工具类：把标题、描述和链接交给QQ或微信的分享页面，未安装时提示
 */
public class ShareUtil {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String WX_PACKAGE = "com.tencent.mm";
    private static final String QQ_SHARE_UI = "com.tencent.mobileqq.activity.JumpActivity";
    private static final String WX_CHAT_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String WX_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    public static void shareQQ(Activity activity, String url, String title, String desc, String hint) {
        share(activity, new ComponentName(QQ_PACKAGE, QQ_SHARE_UI), title, desc, url, hint);
    }

    /**
     * @param scene 0 微信好友，1 朋友圈
     */
    public static void shareWxChat(Activity activity, int scene, String title, String desc, String url, String hint) {
        // Any scene other than 1 goes to the chat screen, so both 0 and unexpected values share to
        // a friend.
        String ui = scene == 1 ? WX_TIMELINE_UI : WX_CHAT_UI;
        share(activity, new ComponentName(WX_PACKAGE, ui), title, desc, url, hint);
    }

    private static void share(Activity activity, ComponentName target, String title, String desc, String url, String hint) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setComponent(target);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, desc + "\n" + url);
        // resolveActivity gives null when the package or that explicit activity is missing, which
        // keeps startActivity from throwing ActivityNotFoundException.
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, hint, Toast.LENGTH_SHORT).show();
        }
    }
}
