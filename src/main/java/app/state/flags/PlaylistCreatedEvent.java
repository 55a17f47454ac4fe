/*
 * Event whose constructor takes a string but keeps nothing of it.
 */
package app.state.flags;

/**
 * Holds no field, so an instance carries nothing beyond its type.
 */
@SuppressWarnings("UnusedDeclaration")
public class PlaylistCreatedEvent {

    public PlaylistCreatedEvent(String value) {
    }
}
