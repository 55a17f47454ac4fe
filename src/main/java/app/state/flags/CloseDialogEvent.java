/*
 * Event object carrying one boolean, set at construction and still writable afterwards.
 */
package app.state.flags;

/*
 * This type wraps a boolean.
 */
@SuppressWarnings("UnusedDeclaration")
public class CloseDialogEvent {

    /**
     * The field is public and mutable, so holders see later changes.
     */
    public boolean enabled;

    public CloseDialogEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
