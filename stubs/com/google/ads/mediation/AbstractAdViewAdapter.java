// Stand-in for the Google Mobile Ads SDK's mediation AbstractAdViewAdapter (not served by any
// registry): no ad ever loads, so it holds no ad and no listener.
package com.google.ads.mediation;

import android.os.Bundle;

public abstract class AbstractAdViewAdapter {

    /** The adapter's loaded ad; never any. */
    public static LoadedAd zzb(AbstractAdViewAdapter adapter) {
        return null;
    }

    /** The adapter's metadata listener; never any. */
    public static Object zza(AbstractAdViewAdapter adapter) {
        return null;
    }

    public static final class LoadedAd {
        public AdMetadata a_5;
    }

    public static final class AdMetadata {
        public Bundle a() {
            return new Bundle();
        }
    }
}
