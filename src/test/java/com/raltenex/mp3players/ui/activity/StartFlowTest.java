/*
 * Walks the app's start path under Robolectric: PlashActivity first, then the pages of
 * PermissionActivity, then MainActivity. Each test resets TestHost and reads its results from the
 * shadows: the next started service or activity, the last requested permissions and the extras of
 * the started intent. Grants and answers come from TestHost and the shadow application, so which
 * pages exist depends on what is granted before PermissionActivity is built. started() turns a
 * started intent into a class name, or null when nothing was started.
 */
package com.raltenex.mp3players.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import androidx.fragment.app.Fragment;
import app.data.prefs.AppPrefs;
import com.raltenex.mp3players.R;
import com.raltenex.mp3players.TestHost;
import com.raltenex.mp3players.service.MusicPlayerService;
import com.raltenex.mp3players.ui.activity.permission.PermissionActivity;
import com.raltenex.mp3players.ui.activity.permission.child.FragmentPermission2;
import com.raltenex.mp3players.ui.fragment.tab_main.song.FragmentSong;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash screen and the permission pages that lead to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private Application app;

    @Before
    public void setUp() {
        TestHost.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private static String started(Intent intent) {
        // Returns null for a missing intent, so asserts can check that nothing started without a
        // NullPointerException.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Counts the start under PREF_3_4_STAR, stops the service on "reload", opens permissions after 1.5 s. */
    @Test
    public void splashCountsStartStopsServiceAndOpensPermissions() {
        // commit() writes the preferences synchronously, so the splash screen built next reads
        // them; with the flag on, the stored 2 becomes 3.
        AppPrefs.getInstance(app).preferences.edit().putBoolean(AppPrefs.PREF_3_4_STAR, true)
                .putInt(AppPrefs.PREF_TIME_COUNT_START_APP, 2).commit();
        PlashActivity splash = Robolectric.buildActivity(PlashActivity.class,
                new Intent(app, PlashActivity.class).putExtra("reload", "ok")).setup().get();
        assertEquals(3, AppPrefs.getInstance(app).getStartCount());
        // The "reload" extra makes the splash screen send MusicPlayerService an intent with the
        // STOP action.
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(MusicPlayerService.class.getName(), stop.getComponent().getClassName());
        assertEquals("com.sampleapps.mp3equalizer.ACTION.STOP", stop.getAction());
        // At 1400 ms nothing has started yet; 100 ms more reaches 1.5 s, and PermissionActivity
        // starts.
        TestHost.idle(1400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestHost.idle(100);
        assertEquals(PermissionActivity.class.getName(), started(shadowOf(splash).getNextStartedActivity()));
    }

    /** Without PREF_3_4_STAR the start is not counted; without "reload" the service is left alone. */
    @Test
    public void splashWithoutFlagOrReloadCountsNothingAndStopsNothing() {
        Robolectric.buildActivity(PlashActivity.class, new Intent(app, PlashActivity.class)).setup();
        assertEquals(0, AppPrefs.getInstance(app).getStartCount());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** A page per denied permission, each asking for what the app uses; then a main screen that stays open. */
    @Test
    public void permissionPagesAskAndroidPageByPageThenOpenMain() {
        // The library and service are set up before the flow starts, so the main screen reached at
        // the end has songs to list; its songs tab must read 3 songs.
        TestHost.library();
        TestHost.service();
        PermissionActivity activity = TestHost.start(PermissionActivity.class, null);
        List<Fragment> pages = new ArrayList<>(activity.pagerAdapter.fragments);
        // Nothing is granted here, so there are three pages: storage, phone state and audio
        // recording.
        assertEquals(3, pages.size());
        String[][] asked = {{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                {Manifest.permission.READ_PHONE_STATE}, {Manifest.permission.RECORD_AUDIO}};
        for (int page = 0; page < 3; page++) {
            assertEquals(page, activity.viewPager.getCurrentItem());
            // Each page's button asks Android through the activity that TestHost.asking() returns;
            // a grant moves the pager to the next page, which the loop checks at the top of its
            // next pass.
            pages.get(page).getView().findViewById(R.id.btn_checkPermision).performClick();
            TestHost.idle(100);
            Activity asking = TestHost.asking();
            assertArrayEquals(asked[page], shadowOf(asking).getLastRequestedPermission().requestedPermissions);
            TestHost.answer(asking, PackageManager.PERMISSION_GRANTED);
        }
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started(main));
        // Because pages had to be shown, MainActivity gets SHOW_ADS false, unlike the case where
        // everything was already granted.
        assertFalse(main.getBooleanExtra("SHOW_ADS", false));
        assertTrue(activity.isFinishing());
        MainActivity mainScreen = TestHost.start(MainActivity.class, main);
        FragmentSong songsTab = (FragmentSong) mainScreen.pagerAdapter.fragments.get(2);
        // The songs tab at pager position 2 must report isBound before its count text is read, and
        // the main screen must still be open.
        assertTrue(TestHost.waitFor(() -> songsTab.isBound));
        assertFalse(mainScreen.isFinishing());
        assertEquals("3 songs", songsTab.tv_count_song_frgSong.getText().toString());
    }

    /** With every permission already granted no page shows; MainActivity opens with SHOW_ADS. */
    @Test
    public void allGrantedOpensMainWithAdsAtOnce() {
        TestHost.grantAll();
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started(main));
        assertTrue(main.getBooleanExtra("SHOW_ADS", false));
        assertTrue(activity.isFinishing());
        // With no pages, the adapter count is 0 and the activity finishes at once.
        assertEquals(0, activity.viewPager.getAdapter().getCount());
    }

    /** Only denied permissions get pages (storage needs read and write); the phone page alone still reaches main. */
    @Test
    public void onlyDeniedPermissionsGetPages() {
        // Granting write and audio recording leaves two pages: storage, because read is still
        // denied, and phone state.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        assertEquals(2, TestHost.start(PermissionActivity.class, null).pagerAdapter.fragments.size());
        // Once read is also granted, only FragmentPermission2, the phone page, remains, and
        // granting it starts MainActivity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionActivity activity = TestHost.start(PermissionActivity.class, null);
        assertEquals(1, activity.pagerAdapter.fragments.size());
        assertTrue(activity.pagerAdapter.fragments.get(0) instanceof FragmentPermission2);
        activity.pagerAdapter.fragments.get(0).getView().findViewById(R.id.btn_checkPermision).performClick();
        TestHost.idle(100);
        TestHost.answer(TestHost.asking(), PackageManager.PERMISSION_GRANTED);
        assertEquals(MainActivity.class.getName(), started(shadowOf(activity).getNextStartedActivity()));
    }

    /** A refusal keeps the page, and so does a swipe (the pager's swipe is turned off). */
    @Test
    public void deniedOrSwipedThePageStays() {
        PermissionActivity activity = TestHost.start(PermissionActivity.class, null);
        activity.pagerAdapter.fragments.get(0).getView().findViewById(R.id.btn_checkPermision).performClick();
        TestHost.idle(100);
        // After a refusal the pager stays on page 0.
        TestHost.answer(TestHost.asking(), PackageManager.PERMISSION_DENIED);
        assertEquals(0, activity.viewPager.getCurrentItem());
        int width = activity.viewPager.getWidth();
        // A drag from 90% to 5% of the width, a full leftward swipe, still leaves page 0 after 500
        // ms.
        TestHost.drag(activity.viewPager, width * 0.9f, 100, width * 0.05f, 100);
        TestHost.idle(500);
        assertEquals(0, activity.viewPager.getCurrentItem());
    }
}
