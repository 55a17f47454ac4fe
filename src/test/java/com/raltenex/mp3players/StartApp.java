/*
 * main runs the nested Launch test through JUnitCore so it can start as a plain program. Launch
 * follows the app's activities from the launcher intent, printing each one's visible view tree and
 * answering permission pages, until nothing new starts or six screens have been shown. The process
 * exit code is 0 only when the run passes.
 */
package com.raltenex.mp3players;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.raltenex.mp3players.ui.activity.permission.PermissionActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric (the host) from its launcher and prints each screen it opens.
 * The host's part only: a small media store (TestHost), the service's binder, it lets the delayed start run,
 * follows every started activity and, on the permission pages, taps Allow on each page and grants just
 * what that page asked for, as Android does.
 * mvn -q test-compile exec:exec@run-app
 */
public class StartApp {

    public static void main(String[] args) {
        // Set only when absent, so a value given on the command line takes precedence.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = new JUnitCore().run(Launch.class);
        // Each failure's stack trace is printed to stderr before exiting.
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            // Static state is cleared before the media library and the service are registered.
            TestHost.reset();
            TestHost.library();
            TestHost.service();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screens = 0; intent != null && screens < 6; screens++) {
                // The class comes from the intent's component, so whichever screen the previous
                // one started can be built.
                Class<? extends Activity> cls =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity a = Robolectric.buildActivity(cls, intent).setup().get();
                // 1600 ms of looper time lets posted and delayed work run before the view tree is
                // printed.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
                print(a);
                if (a instanceof PermissionActivity) {
                    // Each pager page's Allow button is tapped in order; every tap starts the
                    // permission library's screen, which is then built and answered.
                    for (Fragment page : ((PermissionActivity) a).pagerAdapter.fragments) {
                        View allow = page.getView().findViewById(R.id.btn_checkPermision);
                        allow.performClick();
                        shadowOf(Looper.getMainLooper()).idle();
                        Activity asking = TestHost.asking();
                        System.out.println("\n> tap " + ((TextView) allow).getText() + ", grant "
                                + String.join(", ", shadowOf(asking).getLastRequestedPermission().requestedPermissions));
                        // Only what that screen asked for is granted, so later pages still find
                        // their own permissions missing.
                        TestHost.answer(asking, PackageManager.PERMISSION_GRANTED);
                    }
                }
                // A null intent ends the loop when this screen started nothing.
                intent = shadowOf(a).getNextStartedActivity();
                shadowOf(a).clearNextStartedActivities(); // the permission dialogs, answered above
            }
        }
    }

    private static void print(Activity a) {
        System.out.println("\nScreen of " + a.getClass().getSimpleName() + ":");
        print(a.getWindow().getDecorView(), "  ");
    }

    private static void print(View v, String indent) {
        // Invisible and gone views are skipped, together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        // Ids of 0 or below, such as View.NO_ID, have no resource name to look up.
        if (v.getId() > 0) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception ignored) {
                // an id without a name
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
