// Stand-in for the Google Mobile Ads SDK's MediationRewardedVideoAdListener (see the README): takes
// an ad's metadata bundle.
package com.google.android.gms.ads.reward.mediation;

import android.os.Bundle;

public interface MediationRewardedVideoAdListener {
    void zzb(Bundle bundle);
}
