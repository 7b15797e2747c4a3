/*
 * Shows a menu dialog with three text buttons near the top right of the screen, and passes each
 * tap to a callback given to the constructor. The constructor builds the views, then attaches
 * listeners, then places the window. Each button closes the dialog before it calls its callback
 * method. When the callback is null, taps do nothing.
 */
package com.draronex.app.myweather.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.draronex.app.myweather.R;

public class MoreDialog extends Dialog {

    private TextView mBtnLauncherCity;
    private TextView mBtnShare;
    private TextView mBtnLauncherCard;

    private OnItemClickCallback mCallback;

    public MoreDialog(Context context, OnItemClickCallback callback) {
        super(context);
        this.mCallback = callback;
        init(context);
    }

    private void init(Context context) {
        // The views must exist before initListener attaches to them, or it would call methods on
        // null fields.
        initView(context);
        initListener();
        setConf(context);
    }

    private void setConf(Context context) {
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        // With TOP|LEFT gravity, x and y are offsets from the top-left corner: 48dp down, and
        // starting at the horizontal middle of the screen.
        lp.y = dip2px(d.density, 48);
        lp.x = d.widthPixels / 2;
        // The width fills the right half less a 12dp margin. At density 3 on a 1080-pixel screen,
        // the window starts at x = 540 and is 540 - 36 = 504 pixels wide.
        lp.width = d.widthPixels / 2 - dip2px(d.density, 12);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
    }

    private void initView(Context context) {
        // requestWindowFeature has to run before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_more, null);
        setContentView(view);

        mBtnLauncherCity = view.findViewById(R.id.btn_launcher_city);
        mBtnShare = view.findViewById(R.id.btn_share);
        mBtnLauncherCard = view.findViewById(R.id.btn_launcher_card);
    }

    private void initListener() {
        mBtnLauncherCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    dismiss();
                    mCallback.launcherCity();
                }
            }
        });

        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    dismiss();
                    mCallback.share();
                }
            }
        });

        mBtnLauncherCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    dismiss();
                    mCallback.launcherCard();
                }
            }
        });
    }

    /**
     * There is one method per menu button, and each is called after dismiss() has run.
     */
    public interface OnItemClickCallback {
        void launcherCity();
        void share();
        void launcherCard();
    }

    private int dip2px(float density, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest value instead of cutting off. For
        // example, 12dp at density 1.33 is 15.96, which becomes 16 rather than 15.
        return (int) (dpValue * density + 0.5f);
    }
}
