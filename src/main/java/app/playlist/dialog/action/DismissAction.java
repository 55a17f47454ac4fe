package app.playlist.dialog.action;

import app.widget.dialog.action.base.ActionList;

/**
 * Action whose perform leaves all state unchanged.
 */
public final class DismissAction extends ActionList.Action {
    // Intentionally does nothing.
    @Override
    public void perform() {
    }
}
