// Stand-in for the Google Mobile Ads SDK's internal start-up entry (minified c.g.b.a.h.a.q22, not
// served by any registry): initialising does nothing.
package c.g.b.a.h.a;

import android.content.Context;

public final class q22 {
    private static final q22 INSTANCE = new q22();

    public static q22 a() {
        return INSTANCE;
    }

    public void a(Context context, String appId, Object settings) {
    }
}
