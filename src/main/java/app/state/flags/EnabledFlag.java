package app.state.flags;

/*
 * This type wraps a boolean.
 */
@SuppressWarnings("UnusedDeclaration")
public class EnabledFlag {

    /**
     * The field is public and mutable, so holders see later changes.
     */
    public boolean enabled;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
