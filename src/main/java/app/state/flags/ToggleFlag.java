package app.state.flags;

/*
 * This type wraps a boolean.
 */
@SuppressWarnings("UnusedDeclaration")
public class ToggleFlag {

    /**
     * Same shape as EnabledFlag, but the two types are not interchangeable.
     */
    public boolean enabled;

    public ToggleFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
