/*
 * Vertical index of A–Z plus # drawn in equal-height cells, with the pressed letter drawn bold. A
 * touch maps its y position to a cell. Entering a new cell records it, calls the listener and
 * shows the letter in the optional dialog TextView. Lifting or cancelling clears the choice and
 * hides the dialog.
 */
package com.draronex.app.myweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的字母索引：按下或滑动到某个字母时回调，并在指定的TextView中显示该字母
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is pressed, so no cell is drawn bold.
     */
    private int mChoose = -1;
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener mListener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 540px-tall bar gives 20px per letter, and each letter's baseline sits one
        // descent above the bottom of its cell.
        float single = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setFakeBoldText(i == mChoose);
            float x = (getWidth() - mPaint.measureText(LETTERS[i])) / 2;
            canvas.drawText(LETTERS[i], x, single * (i + 1) - mPaint.descent(), mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Example: y=100 on a 540px bar gives 100/540*27 = 5, letter F; y at or below the bottom
        // gives 27 or more, which the range check drops.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) mTextDialog.setVisibility(View.GONE);
        } else if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            if (mListener != null) mListener.onTouchingLetterChanged(LETTERS[index]);
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Consumes every event so the bar keeps receiving the rest of the gesture.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
