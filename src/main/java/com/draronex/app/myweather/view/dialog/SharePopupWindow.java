/*
 * Shows a full-width popup with three share buttons and an exit button, and reports which share
 * button was tapped as an integer code. The constructor that takes a context and callback inflates
 * the layout, attaches listeners and then sets size, touch and animation settings. The no-argument
 * constructor does none of this. Share buttons pass their code to the callback and then dismiss,
 * and do nothing when the callback is null. The exit button dismisses in every case.
 */
package com.draronex.app.myweather.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draronex.app.myweather.R;

public class SharePopupWindow extends PopupWindow {

    private ImageButton mBtnQQ;
    private ImageButton mBtnWxChat;
    private ImageButton mBtnWxRoom;
    private TextView mBtnExit;

    private OnCallback mCallback;

    public SharePopupWindow() {
        super();
    }

    public SharePopupWindow(Context context, OnCallback callback) {
        this.mCallback = callback;
        init(context);
    }

    private void init(Context context) {
        initView(context);
        initListener();
        setConf(context);
    }

    private void setConf(Context context) {
        // Width matches the parent and height wraps the content, so the layout's height decides
        // how tall the popup is.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This style resource supplies the animations the popup uses when it is shown and
        // dismissed.
        setAnimationStyle(R.style.PopupAnimationFadeInOut);
    }

    private void initView(Context context) {
        // With a null parent, the layout_ parameters of the inflated root are dropped. The size
        // set in setConf applies instead.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        setContentView(view);

        mBtnQQ = view.findViewById(R.id.btn_qq);
        mBtnWxChat = view.findViewById(R.id.btn_wx_chat);
        mBtnWxRoom = view.findViewById(R.id.btn_wx_chat_room);
        mBtnExit = view.findViewById(R.id.btn_exit);
    }

    private void initListener() {
        mBtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mBtnQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // The code is delivered before dismiss(), so the callback runs while the popup
                    // is still showing.
                    mCallback.click(OnCallback.TYPE_QQ);
                    dismiss();
                }
            }
        });

        mBtnWxChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.click(OnCallback.TYPE_WX_CHAT);
                    dismiss();
                }
            }
        });

        mBtnWxRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.click(OnCallback.TYPE_WX_CHAT_ROOM);
                    dismiss();
                }
            }
        });
    }

    /**
     * Each share button passes one of the three codes below (1, 2 or 3) to click.
     */
    public interface OnCallback {

        /**
         * 微信好友
         */
        int TYPE_WX_CHAT = 2;

        /**
         * 微信朋友圈
         */
        int TYPE_WX_CHAT_ROOM = 3;

        /**
         * qq
         */
        int TYPE_QQ = 1;

        void click(int type);
    }

}
