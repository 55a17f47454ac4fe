// Stand-in for the Google Mobile Ads SDK's mediation AbstractAdViewAdapter (see the README): no ad
// ever loads, so it holds no ad and no listener.
package com.google.ads.mediation;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

public abstract class AbstractAdViewAdapter {

    /** The adapter's interstitial; never any. */
    public static InterstitialAd zzb(AbstractAdViewAdapter adapter) {
        return null;
    }

    /** The adapter's rewarded video listener; never any. */
    public static MediationRewardedVideoAdListener zza(AbstractAdViewAdapter adapter) {
        return null;
    }
}
