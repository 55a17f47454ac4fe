/*
 * Asks the user to confirm deleting one preset of a PresetAdapter, then deletes it. onClick builds
 * an AlertDialog titled with delete_preset. OK removes the preset from the database through the
 * adapter's dbHelper and from its presets list, updates the RecyclerView, and reports the position
 * to the adapter's deleteListener. Cancel only closes the dialog. Both buttons are tinted red once
 * the dialog shows.
 */
package app.ui.adapter;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.raltenex.mp3players.R;

public
class DeletePresetClickListener implements View.OnClickListener {
    public final PresetAdapter adapter;
    /**
     * Fixed at construction. PresetAdapter makes a new listener at each bind, so this holds the
     * position of that bind.
     */
    public final int position;

    public DeletePresetClickListener(PresetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog
                .Builder(adapter.context);
        String delete = adapter.context.getString(R.string
                                                          .delete_preset);
        builder.setTitle(delete);
        builder.setPositiveButton(adapter.context.getString(R.string.ok),
                  new DialogInterface.OnClickListener() {

                      @Override
                      public void onClick(DialogInterface dialog,
                              int which) {
                          // The database delete reads the preset before it is removed from the
                          // list. In the other order, the preset that moved into this position
                          // would be deleted from the database.
                          adapter.dbHelper.delete(adapter.presets
                                                          .get(position));
                          adapter.presets.remove(position);
                          adapter
                                  .notifyItemRemoved(position);
                          // Rows from the removed position onward are rebound, so their listeners
                          // capture their new, lower positions.
                          adapter
                                  .notifyItemRangeChanged(
                                          position, adapter.presets.size());
                          // deleteListener is called without a null check, so the adapter must
                          // have been given one.
                          adapter.deleteListener.onPresetDeleted(position);
                      }
                  });
        builder.setNegativeButton(adapter.context.getString(R.string.cancel),
                  new DialogInterface.OnClickListener() {

                      @Override
                      public void onClick(DialogInterface dialog,
                              int which) {

                      }
                  });
        // The dialog is created before show so the show listener can be attached first.
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // getButton returns null until the dialog has been shown, so the tint is applied
                // in onShow.
                final Button btnOK = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnOK.setTextColor(Color.RED);
                final Button btnOK1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                btnOK1.setTextColor(Color.RED);
            }
        });
        dialog.show();
    }

}
