/*
 * Exercises the player screen's effect pages against a playing MusicPlayerService: pager pages 1,
 * 2 and 3 are the equalizer, bass boost with virtualizer, and reverb. Each change is made through
 * the page's views, then deliver() hands the screen's intents to the service. Asserts check both
 * what EqualizerSettings stored and the service's effect objects. The equalizer page is given a
 * 1500 ms idle after a preset or drag change before delivery. Screens rebuilt within a test read
 * back what the earlier steps saved.
 */
package com.raltenex.mp3players.ui.fragment.tab_player;

import static com.raltenex.mp3players.TestHost.deliver;
import static com.raltenex.mp3players.TestHost.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.raltenex.mp3players.R;
import com.raltenex.mp3players.TestHost;
import com.raltenex.mp3players.service.MusicPlayerService;
import com.raltenex.mp3players.ui.activity.PlayerActivity;
import com.raltenex.mp3players.ui.fragment.tab_player.bassbosster.FragmentBassBosster;
import com.raltenex.mp3players.ui.fragment.tab_player.equalizer.FragmentEqualizer;
import com.raltenex.mp3players.ui.fragment.tab_player.visualizer.FragmentReverb;
import com.raltenex.mp3players.widget.VerticalSeekBar;
import core.music.player.util.EqualizerSettings;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The player screen's effect pages: equalizer, bass boost and virtualizer, reverb. */
@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    Application app;
    MusicPlayerService service;
    PlayerActivity player;
    EqualizerSettings settings;
    FragmentEqualizer eq;

    @Before
    public void setUp() {
        TestHost.reset();
        app = RuntimeEnvironment.getApplication();
        service = TestHost.playing();
        player = TestHost.start(PlayerActivity.class, new Intent(app, PlayerActivity.class));
        settings = EqualizerSettings.getInstance(app);
        eq = (FragmentEqualizer) player.pagerAdapter.fragments.get(1);
        // Intents sent while the screen starts are delivered before any test step, so later
        // asserts see only the intents of their own step.
        deliver(service);
    }

    /** The first view of the given type under v. */
    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, children in index order; returns v itself when it matches, and null when
        // nothing under v matches.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    void selectPreset(int position) {
        eq.spiner.setSelection(position);
        // The selection is followed by a 1.5 s idle before delivery sends the result to the
        // service.
        TestHost.idle(1500);
        deliver(service);
    }

    @Test
    public void equalizerSwitchSlidersPresetsAndTooltipOnce() {
        // On first show the tooltip covers the page and the switch is hidden; btnKnow dismisses
        // it, and a rebuilt screen must not show it again.
        assertEquals(View.VISIBLE, eq.tooltip_equalizer.getVisibility());
        assertEquals(View.GONE, eq.sw_equalizer.getVisibility());
        eq.btnKnow.performClick();
        assertEquals(View.GONE, eq.tooltip_equalizer.getVisibility());

        // The sliders stay disabled until the switch turns the equalizer on, both on the page and
        // in the service.
        assertFalse(eq.slider1.isEnabled());
        eq.sw_equalizer.performClick();
        deliver(service);
        assertTrue(eq.slider1.isEnabled());
        assertTrue(service.equalizer.getEnabled());

        selectPreset(9);
        assertEquals(9, service.equalizer.getCurrentPreset());
        assertEquals(9, settings.getPresetPosition());
        // Rock's band1 is 500; slider progress is the band level + 1500, so 2000.
        assertEquals(1500 + 500, eq.slider1.getProgress());

        // A drag moves the spinner to the custom slot (last); there slider n sets band n - 1 to progress - 1500
        // millibels, and the custom slot keeps it.
        int h = eq.slider1.getHeight();
        // A drag from mid-height to a quarter of the height moves slider1 up.
        drag(eq.slider1, 10, h / 2f, 10, h / 4f);
        TestHost.idle(1500);
        deliver(service);
        assertEquals(10, eq.spiner.getSelectedItemPosition());
        assertEquals(10, settings.getPresetPosition());
        VerticalSeekBar[] sliders = {eq.slider1, eq.slider2, eq.slider3, eq.slider4, eq.slider5};
        TextView[] labels = {eq.tv_slider1, eq.tv_slider2, eq.tv_slider3, eq.tv_slider4, eq.tv_slider5};
        for (int band = 0; band < 5; band++) {
            // Dragging to the very bottom gives progress 0, which is 0 - 1500 = -1500, shown as
            // -15db (level / 100).
            drag(sliders[band], 10, h / 2f, 10, h);
            deliver(service);
            assertEquals(0, sliders[band].getProgress());
            assertEquals(-1500, service.equalizer.getBandLevel((short) band));
            assertEquals("-15db", labels[band].getText().toString());
        }

        // A new PlayerActivity reads back the saved state: the tooltip stays dismissed, custom
        // slot 10 is selected and slider1 is at the saved 0.
        player = TestHost.start(PlayerActivity.class, new Intent(app, PlayerActivity.class));
        eq = (FragmentEqualizer) player.pagerAdapter.fragments.get(1);
        TestHost.idle(1500);
        assertEquals(View.GONE, eq.tooltip_equalizer.getVisibility());
        assertEquals(10, eq.spiner.getSelectedItemPosition());
        assertEquals(0, eq.slider1.getProgress());
    }

    Dialog openSaveDialog() {
        eq.img_save_preset.performClick();
        TestHost.idle(50);
        // Returns the latest dialog, which is the one the save image button has just opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the save-preset dialog and types a new name through its add button. */
    Dialog addInSaveDialog(String name) {
        Dialog save = openSaveDialog();
        save.findViewById(R.id.btn_add_new).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The name field is found by type under the dialog's decor view.
        find(ask.getWindow().getDecorView(), EditText.class).setText(name);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle(50);
        return save;
    }

    @Test
    public void savePresetDialogSavesUpdatesRefusesDuplicatesAndDeletes() {
        eq.sw_equalizer.performClick();
        deliver(service);
        // Progress 2100 is 2100 - 1500 = 600, which saving "Mine" sends to band 0.
        eq.slider1.setProgress(2100);
        Dialog save = addInSaveDialog("Mine");
        TextView btnSave = save.findViewById(R.id.btnSave);
        // With a new name the button reads Save; saving closes the dialog, selects Mine and pushes
        // the custom slot from 10 to 11.
        assertEquals("Save", btnSave.getText().toString());
        btnSave.performClick();
        deliver(service);
        assertFalse(save.isShowing());
        assertEquals("Mine", eq.spiner.getSelectedItem());
        assertEquals(app.getString(R.string.ef_custom), eq.presetNames.get(11));
        assertEquals(600, service.equalizer.getBandLevel((short) 0));

        save = addInSaveDialog("Rock");
        // Rock is a built-in name, so adding it shows the duplicate toast, and the list still
        // holds only Mine.
        assertEquals(app.getString(R.string.preset_duplicate), ShadowToast.getTextOfLatestToast());
        RecyclerView rows = save.findViewById(R.id.rv_preset);
        assertEquals(1, rows.getAdapter().getItemCount());

        // Progress 1200 is -300; picking Mine's row turns the button into Update, which stores
        // -300 as band1 at index 10, Mine's place in the repository.
        eq.slider1.setProgress(1200);
        save.dismiss();
        save = openSaveDialog();
        rows = save.findViewById(R.id.rv_preset);
        TestHost.row(rows, 0).performClick();
        btnSave = save.findViewById(R.id.btnSave);
        assertEquals("Update", btnSave.getText().toString());
        btnSave.performClick();
        assertEquals(-300, eq.presetRepository.getAllPresets().get(10).band1);

        save = openSaveDialog();
        rows = save.findViewById(R.id.rv_preset);
        TestHost.row(rows, 0).findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle(50);
        // Deleting Mine after the confirmation leaves 11 names, with the custom slot back at 10.
        assertEquals(11, eq.presetNames.size());
        assertFalse(eq.presetNames.contains("Mine"));
        assertEquals(app.getString(R.string.ef_custom), eq.presetNames.get(10));
    }

    @Test
    public void bassAndVirtualizerSwitchesAndGaugesAreSavedAndSent() {
        FragmentBassBosster bass = (FragmentBassBosster) player.pagerAdapter.fragments.get(2);
        // Built with the effect stored off, the gauge takes no drag.
        drag(bass.bassSlider, bass.bassSlider.getWidth() / 2f, 0, bass.bassSlider.getWidth() / 2f, 0);
        // The strength stays 0 because the drag was ignored.
        assertEquals(0, settings.getBassStrength());
        bass.sw_EnableBass.performClick();
        bass.sw_EnableVirtuarl.performClick();
        deliver(service);
        // Only the bass switch's preference is read here, but both effects must be on in the
        // service.
        assertTrue(settings.preferences.getBoolean("PREF_ENABLE_BASSBOSSTER", false));
        assertTrue(service.bassBoost.getEnabled());
        assertTrue(service.virtualizer.getEnabled());

        // The top of the gauge is half way along its 270 degrees: step 5, strength 500.
        drag(bass.bassSlider, bass.bassSlider.getWidth() / 2f, 0, bass.bassSlider.getWidth() / 2f, 0);
        drag(bass.virtualSlider, bass.virtualSlider.getWidth() / 2f, 0, bass.virtualSlider.getWidth() / 2f, 0);
        deliver(service);
        assertEquals(500, settings.getBassStrength());
        assertEquals(500, settings.getVirtualizerStrength());
        assertEquals(500, service.bassBoost.getRoundedStrength());
        assertEquals(500, service.virtualizer.getRoundedStrength());
        // At that step style1's rotation must be 50.
        assertEquals(50f, bass.style1.getRotation(), 0);

        // Turning bass off again makes the gauge ignore a drag to its bottom-left corner: the
        // strength stays 500 and the switch preference becomes false.
        bass.sw_EnableBass.performClick();
        deliver(service);
        drag(bass.bassSlider, 0, bass.bassSlider.getHeight(), 0, bass.bassSlider.getHeight());
        deliver(service);
        assertEquals(500, settings.getBassStrength());
        assertFalse(settings.preferences.getBoolean("PREF_ENABLE_BASSBOSSTER", true));
    }

    @Test
    public void reverbChoiceIsSentAndSavedAndOffStopsIt() {
        FragmentReverb reverb = (FragmentReverb) player.pagerAdapter.fragments.get(3);
        // The large-hall button stores and sends preset 5, PresetReverb.PRESET_LARGEHALL.
        reverb.rg_reverb.check(R.id.rb_reverb_large_hall);
        deliver(service);
        assertEquals(5, settings.getReverbPreset());
        assertEquals(5, service.presetReverb.getPreset());

        // Paused and resumed, the saved reverb comes back.
        TestHost.send(service, "PLAYPAUSE");
        assertNull(service.presetReverb);
        TestHost.send(service, "PLAYPAUSE");
        assertEquals(5, service.presetReverb.getPreset());

        // Off stores -1 and releases the reverb, and a later pause and resume must not create it
        // again.
        reverb.rg_reverb.check(R.id.rb_reverb_off);
        deliver(service);
        assertEquals(-1, settings.getReverbPreset());
        assertNull(service.presetReverb);
        TestHost.send(service, "PLAYPAUSE");
        TestHost.send(service, "PLAYPAUSE");
        assertNull(service.presetReverb);
    }
}
