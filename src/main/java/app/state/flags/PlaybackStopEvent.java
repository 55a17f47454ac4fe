/*
 * Event object with one visible flag, set by the constructor and writable afterwards through the
 * public field.
 */
package app.state.flags;

/*
 * This type wraps a visibility boolean.
 */
@SuppressWarnings("UnusedDeclaration")
public class PlaybackStopEvent {

    /**
     * Public and mutable, so readers see changes made through any reference.
     */
    public boolean visible;

    public PlaybackStopEvent(boolean visible) {
        this.visible = visible;
    }
}
