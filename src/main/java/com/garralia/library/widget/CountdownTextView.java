/*
 * A text view that counts down: startCountdown disables it and shows the seconds left, then
 * restores the earlier text and re-enables it when time runs out. The deadline is stored as an
 * absolute time in the default SharedPreferences under key and read back at construction, so a new
 * instance with the same key picks it up. tickRunnable recomputes the remaining seconds from the
 * clock every second and posts them to handler, which applies the text. Ticks stop on detach and
 * restart when the window regains focus.
 */
package com.garralia.library.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garralia.library.R;

/**
 * 倒计时
 */
public class CountdownTextView extends TextView {
    private static final int MILLIS_PER_SECOND = 1000;
    /**
     * An optional key attribute is appended, so instances can keep separate deadlines.
     */
    private String key = "CountdownTextView";
    private int maxTime = 60;
    private String startText = "", endText = "";
    private String originalText = "";
    /**
     * Absolute deadline in epoch millis; 0 means no countdown was saved.
     */
    private long endTime;
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Integer division truncates: 59,400 ms left shows 59.
            int remainTime = (int) ((endTime - System.currentTimeMillis()) / MILLIS_PER_SECOND);
            // Message 1 ends the countdown without rescheduling; message 2 carries the seconds as
            // an Integer.
            if (remainTime <= 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.postDelayed(this, MILLIS_PER_SECOND);
                handler.sendMessage(handler.obtainMessage(2, remainTime));
            }
        }
    };
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    setEnabled(true);
                    setText(originalText);
                    break;
                }
                case 2: {
                    setEnabled(false);
                    if (msg.obj instanceof Integer) {
                        // Unset start or end attributes come back null from the TypedArray, hence
                        // these checks.
                        String text = msg.obj + "秒";
                        if (startText != null) {
                            text = startText + text;
                        }
                        if (endText != null) {
                            text += endText;
                        }
                        setText(text);
                    }
                    break;
                }
            }
            return false;
        }
    });

    public CountdownTextView(Context context) {
        super(context);
        loadAttributes(null);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        if (attrs != null && getContext() != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CountdownTextView);
            if (array != null) {
                maxTime = array.getInt(R.styleable.CountdownTextView_maxTime, 60);
                String keyExtra = array.getString(R.styleable.CountdownTextView_key);
                if (keyExtra != null) {
                    key += keyExtra;
                }
                startText = array.getString(R.styleable.CountdownTextView_countdownTextStart);
                endText = array.getString(R.styleable.CountdownTextView_countdownTextEnd);
                array.recycle();
            }
        }
        // Text at construction is what message 1 restores if a saved countdown ends before
        // startCountdown is called.
        originalText = getText().toString();
        endTime = loadEndTime(getContext(), key, 0);
    }

    public void startCountdown() {
        // The view is disabled while counting, so calls during a countdown are ignored.
        if (isEnabled()) {
            // A maxTime of 60 puts the deadline 60,000 ms ahead.
            endTime = System.currentTimeMillis() + maxTime * MILLIS_PER_SECOND;
            this.originalText = getText().toString();
            handler.postDelayed(tickRunnable, 0);
            saveEndTime(getContext(), key, endTime);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Removing first prevents two tick chains from running at once. On gaining focus with a
        // saved deadline, ticking resumes; a deadline already past makes the first tick send
        // message 1 at once.
        handler.removeCallbacks(tickRunnable);
        if (hasWindowFocus && endTime > 0) {
            handler.postDelayed(tickRunnable, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending ticks; the saved deadline stays.
        if (handler != null && tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
        }
        super.onDetachedFromWindow();
    }

    /**
     * commit writes synchronously and returns whether the write succeeded.
     */
    private boolean saveEndTime(Context context, String key, long endTime) {
        if (context == null || key == null) {
            return false;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, endTime);
        return editor.commit();
    }

    private long loadEndTime(Context context, String key, long defaultEndTime) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getLong(key, defaultEndTime);
    }
}
