/*
 * Untitled dialog with a minute picker running from 1 to 120 and starting at 15. Both buttons
 * report to the listener and then close the dialog: OK passes the picked value, and cancel passes
 * -1.
 */
package app.music.player.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.raltenex.mp3players.R;

/**
 * The sleep timer: a number of minutes is picked and handed to the listener; cancel hands it -1,
 * which stops a running timer.
 */
public class SleepTimerDialog extends Dialog {

    public SleepTimerListener listener;
    public NumberPicker pickerMinutes;

    public SleepTimerDialog(Context context, SleepTimerListener listener) {
        super(context);
        this.listener = listener;
        // The no-title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sleep_timer);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        pickerMinutes = findViewById(R.id.picker_minutes);
        pickerMinutes.setMinValue(1);
        pickerMinutes.setMaxValue(120);
        // Each new dialog instance starts again at 15; only the same instance keeps a previously
        // picked value.
        pickerMinutes.setValue(15);
        TextView tvCancel = findViewById(R.id.tv_cancel_timer);
        TextView tvOk = findViewById(R.id.tv_ok_timer);
        tvCancel.setOnClickListener(view -> {
            listener.setSleepTimer(-1);
            dismiss();
        });
        tvOk.setOnClickListener(view -> {
            listener.setSleepTimer(pickerMinutes.getValue());
            dismiss();
        });
    }
}
