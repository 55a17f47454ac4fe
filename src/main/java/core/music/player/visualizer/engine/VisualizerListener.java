/*
 * Passes capture callbacks on to VisualizerManager.view. Only FFT data is used: it is written into
 * the view's waveform field, and refresh then redraws the view.
 */
package core.music.player.visualizer.engine;

import android.media.audiofx.Visualizer;

/**
 * Takes the Visualizer's FFT capture and hands it to the view bound to the manager.
 */
public class VisualizerListener implements Visualizer.OnDataCaptureListener {
    public VisualizerManager manager;

    public VisualizerListener(VisualizerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        // Captures that arrive while no view is bound are dropped, not buffered.
        if (manager.view != null) {
            manager.view.waveform = fft;
            manager.view.refresh();
        }
    }
}
