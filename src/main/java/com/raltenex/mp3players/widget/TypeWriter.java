/*
 * A text view with no behaviour of its own beyond AppCompatTextView, usable from code or XML
 * through its two constructors.
 */
package com.raltenex.mp3players.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The player's title line; a plain TextView.
 */
public class TypeWriter extends AppCompatTextView {

    public TypeWriter(Context context) {
        super(context);
    }

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
