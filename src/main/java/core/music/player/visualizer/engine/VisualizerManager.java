/*
 * One shared holder, created eagerly in a static field, from which VisualizerListener reads the
 * bound view. reset and bindView are the only methods here that change its fields.
 */
package core.music.player.visualizer.engine;

import android.media.AudioManager;
import android.media.audiofx.Visualizer;

import com.raltenex.mp3players.widget.visualizer.VisualizerFullView;

/**
 * Holds the service's Visualizer and the view its captures are drawn on.
 */
public class VisualizerManager {
    public static VisualizerManager instance = new VisualizerManager();

    public Visualizer visualizer;
    public AudioManager audioManager;
    public VisualizerFullView view;

    /**
     * Releases the Visualizer of the previous player, so the next one is made on the current
     * audio session.
     */
    public void reset() {
        // Nulling the field after release makes a repeated reset do nothing.
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }

    public void bindView(VisualizerFullView view) {
        this.view = view;
    }
}
