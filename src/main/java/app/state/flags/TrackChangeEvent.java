/*
 * Event object holding one enabled flag given at construction; bus subscribers match on this type
 * alone.
 */
package app.state.flags;

/*
 * This type wraps a boolean.
 */
@SuppressWarnings("UnusedDeclaration")
public class TrackChangeEvent {

    /**
     * Same shape as CloseDialogEvent, but the two types are not interchangeable.
     */
    public boolean enabled;

    public TrackChangeEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
