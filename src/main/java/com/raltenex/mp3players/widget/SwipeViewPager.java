/*
 * A ViewPager that neither handles nor intercepts touches while swipeEnable is false, so the user
 * cannot drag pages but code can still move them.
 */
package com.raltenex.mp3players.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose paging by swipe can be turned off; setCurrentItem still changes the page.
 */
public class SwipeViewPager extends ViewPager {

    public boolean swipeEnable = true;

    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && skips the super call when swiping is off, so ViewPager never sees the touch and
        // starts no drag.
        return swipeEnable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnable && super.onInterceptTouchEvent(ev);
    }
}
