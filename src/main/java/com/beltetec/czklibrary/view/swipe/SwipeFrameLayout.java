/*
 * Wraps an activity's content so it can be dragged right from the left edge and dismissed.
 * attachToActivity moves the decor's first child into this layout and puts this layout into the
 * decor. The touch methods then decide whether a gesture starts at the edge and make the content
 * follow the finger until release.
 */
package com.beltetec.czklibrary.view.swipe;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 包住页面内容：从左边缘拖动时内容跟随，超过三分之一宽度松手即滑出并关闭页面
 */
public class SwipeFrameLayout extends FrameLayout {
    private Activity activity;
    private boolean enableGesture = true;
    private boolean dragging;

    public SwipeFrameLayout(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    void attachToActivity() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        // The content gets the theme's window background so it stays opaque over the translucent
        // window behind it.
        TypedArray background = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        content.setBackgroundResource(background.getResourceId(0, 0));
        background.recycle();
        // The content must leave the decor before it is added here, because a view can have only
        // one parent.
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A drag starts only on a down event within 20dp of the left edge; at density 3 that
            // is x below 60 pixels. The decision then holds for the rest of the gesture.
            dragging = enableGesture && ev.getX() < 20 * getResources().getDisplayMetrics().density;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        View content = getChildAt(0);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The content follows the finger's x and is never moved left of its resting place.
            content.setTranslationX(Math.max(0, ev.getX()));
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // On a layout 1080 pixels wide, releasing past 360 pixels finishes the activity;
            // otherwise the content animates back to 0.
            if (content.getTranslationX() > getWidth() / 3f) {
                scrollToFinishActivity();
            } else {
                content.animate().translationX(0);
            }
        }
        return true;
    }

    public void scrollToFinishActivity() {
        getChildAt(0).animate().translationX(getWidth()).withEndAction(new Runnable() {
            @Override
            public void run() {
                activity.finish();
                // Zero animation resources stop a second exit transition from playing after the
                // slide-out.
                activity.overridePendingTransition(0, 0);
            }
        });
    }
}
