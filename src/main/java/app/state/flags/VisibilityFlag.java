package app.state.flags;

/*
 * This type wraps a visibility boolean.
 */
@SuppressWarnings("UnusedDeclaration")
public class VisibilityFlag {

    /**
     * Public and mutable, so readers see changes made through any reference.
     */
    public boolean visible;

    public VisibilityFlag(boolean visible) {
        this.visible = visible;
    }
}
