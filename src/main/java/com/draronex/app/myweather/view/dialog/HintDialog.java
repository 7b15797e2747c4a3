/*
 * Shows a small untitled dialog with one text view, using a string resource when the given text is
 * null or empty. The constructor fills in the content before it sizes the window, and setHint can
 * change the text later.
 */
package com.draronex.app.myweather.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.draronex.app.myweather.R;

public class HintDialog extends Dialog {

    private TextView mTvHint;

    public HintDialog(@NonNull Context context, String hint) {
        super(context);
        init(context, hint);
        setConf(context);
    }

    private void init(Context context, String hint) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_hint);

        mTvHint = findViewById(R.id.tv_content);

        // TextUtils.isEmpty is true for both null and "", so either one gets the fallback text.
        if (TextUtils.isEmpty(hint)) {
            hint = context.getString(R.string.hint_city_more);
        }
        mTvHint.setText(hint);
    }

    private void setConf(Context context) {
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // Both sides come from the screen width. On a 1080-pixel-wide screen the window is 648 by
        // 540 pixels.
        lp.width = (int) (d.widthPixels * 0.6);
        lp.height = (int) (d.widthPixels * 0.5);
        dialogWindow.setAttributes(lp);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setHint(String hintStr) {
        mTvHint.setText(hintStr);
    }
}
