/*
 * Empty marker type; RateDialog casts it to MainActivity.RateDialogHandler.
 */
package app.rating;

public interface RateDialogListener {
}
