// Stand-in for the Google Mobile Ads SDK's InterstitialAd (see the README): none ever loads, so it
// has no metadata.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class InterstitialAd {

    public Bundle getAdMetadata() {
        // Always empty in this stub.
        return new Bundle();
    }
}
