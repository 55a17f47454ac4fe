package app.state.flags;

/*
 * This type takes a boolean in its constructor however it does not keep it in a field
 */
@SuppressWarnings("UnusedDeclaration")
public class ReloadEvent {

    /**
     * Every instance is alike whatever flag is passed.
     */
    public ReloadEvent(boolean flag) {
    }
}
