/*
 * Holds one String, set by the constructor, in a public field.
 */
package app.state.flags;

@SuppressWarnings("UnusedDeclaration")
public class TextHolder {

    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
