// Stand-in for a runtime-permission request library's entry point (minified c.h.a.e_2, not served
// by any registry): a(ctx) gives a builder whose a() asks Android for the permissions through a
// headless fragment added to the calling activity, then reports to its listener.
package c.h.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class e_2 {

    public static b_2 a(Context context) {
        return new b_2(context);
    }

    public static final class b_2 {
        private final Context context;
        /** Told the result. */
        public c.h.a.b_2 a;
        /** The permissions to ask for. */
        public String[] b;
        /** The message the library gives on a refusal; this stand-in only keeps it. */
        public String f;

        b_2(Context context) {
            this.context = context;
        }

        /** Reports at once when all are already granted, else asks Android. */
        public void a() {
            if (denied(null).isEmpty()) {
                a.a();
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "c.h.a.e_2").commitNow();
        }

        /** The permissions not granted, by the answer given or, without one, by the context. */
        List<String> denied(Map<String, Boolean> answer) {
            List<String> denied = new ArrayList<>();
            for (String permission : b) {
                boolean granted = answer != null && answer.containsKey(permission)
                        ? Boolean.TRUE.equals(answer.get(permission))
                        : ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    denied.add(permission);
                }
            }
            return denied;
        }
    }

    /** Asks once when created, then removes itself and tells the request's listener. */
    public static final class RequestFragment extends Fragment {
        b_2 request;

        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> answer) {
                        finish();
                        if (request != null) {
                            List<String> denied = request.denied(answer);
                            if (denied.isEmpty()) {
                                request.a.a();
                            } else {
                                request.a.a(denied);
                            }
                        }
                    }
                });

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // Recreated without its request: nothing to ask.
                finish();
            } else {
                launcher.launch(request.b);
            }
        }

        private void finish() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
