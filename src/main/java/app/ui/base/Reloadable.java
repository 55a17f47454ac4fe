/*
 * Empty interface; BaseFragment implements it, so all its subclasses are Reloadable.
 */
package app.ui.base;

public interface Reloadable {
}
