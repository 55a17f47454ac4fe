package app.state.flags;

/*
 * This type takes a boolean in its constructor however it does not keep it in a field
 */
@SuppressWarnings("UnusedDeclaration")
public class FlagConstructorHolder {

    /**
     * Every instance is alike whatever flag is passed.
     */
    public FlagConstructorHolder(boolean flag) {
    }
}
