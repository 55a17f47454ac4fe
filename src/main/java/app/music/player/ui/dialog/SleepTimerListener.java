package app.music.player.ui.dialog;

/**
 * Told the sleep timer chosen in SleepTimerDialog.
 */
public interface SleepTimerListener {
    /**
     * Minutes until playback pauses; -1 cancels the running timer.
     */
    void setSleepTimer(int time);
}
