/*
 * Tab strip that consumes every touch and key-down event without passing them on, so its tabs
 * cannot be changed by the user and only change through code.
 */
package com.raltenex.mp3players.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.android.material.tabs.TabLayout;

public class ClickableTablayout extends TabLayout {
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every touch keeps the tab views themselves from ever seeing one.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    public ClickableTablayout(Context context) {
        super(context);
    }

    public ClickableTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableTablayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
