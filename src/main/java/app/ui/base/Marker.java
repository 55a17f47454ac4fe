/*
 * Declares no members; implementing it adds no methods to a class.
 */
package app.ui.base;

public interface Marker {

}
