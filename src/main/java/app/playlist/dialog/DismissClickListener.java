/*
 * A shared, stateless click listener that dismisses whatever dialog it is attached to, whichever
 * button was pressed; use the single instance.
 */
package app.playlist.dialog;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    private DismissClickListener() {
    }
    public final static DismissClickListener instance = new DismissClickListener();
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
