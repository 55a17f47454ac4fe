/*
 * Carries no data; an instance holds nothing beyond its type.
 */
package app.state.flags;

@SuppressWarnings("UnusedDeclaration")
public class EmptyHolder {
    public EmptyHolder() {
    }
}
