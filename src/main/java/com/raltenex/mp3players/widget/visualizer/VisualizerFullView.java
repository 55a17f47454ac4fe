/*
 * A CircleBarVisualizer usable only from XML, since its sole constructor takes attributes.
 */
package com.raltenex.mp3players.widget.visualizer;

import android.content.Context;
import android.util.AttributeSet;

import com.raltenex.mp3players.widget.CircleBarVisualizer;

/**
 * The player page's visualizer: CircleBarVisualizer's bars drawn from the capture the service's
 * VisualizerListener hands in.
 */
public class VisualizerFullView extends CircleBarVisualizer {

    public VisualizerFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Invalidates the view so its next draw uses whatever data it now holds.
     */
    public void refresh() {
        invalidate();
    }
}
