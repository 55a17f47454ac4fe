/*
 * Abstract view for live audio visuals: setPlayer attaches a Visualizer to an audio session, and
 * each waveform capture stores the bytes in waveform and invalidates the view so a subclass's
 * onDraw redraws from them. Both constructors create paint first and then call the subclass's
 * setup, so setup can style paint.
 */
package com.raltenex.mp3players.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseVisualizer extends View {
    public int color = Color.BLUE;
    public Paint paint;
    public byte[] waveform;
    public Visualizer visualizer;

    public BaseVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        setup();
    }

    /**
     * Runs from the superclass constructor, before subclass field initializers, so a subclass
     * field assigned here must not have an initializer or that initializer will overwrite it.
     */
    public abstract void setup();

    public BaseVisualizer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        setup();
    }

    public final void initPaint() {
        paint = new Paint();
    }

    public Visualizer getVisualizer() {
        return visualizer;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
    }

    public void setPlayer(int audioSessionId) {
        visualizer = new Visualizer(audioSessionId);
        // Index 1 of the range is the largest supported capture size, which gives the longest
        // waveform arrays.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);

        visualizer.setDataCaptureListener(
                new Visualizer.OnDataCaptureListener() {
                    @Override
                    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                                      int samplingRate) {
                        waveform = bytes;
                        invalidate();
                    }

                    @Override
                    public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
                                                 int samplingRate) {}
                }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    @Deprecated
    public void setPlayer(MediaPlayer player) {
        setPlayer(player.getAudioSessionId());
    }

}
