// Stand-in for the Google Mobile Ads SDK's AdMetadataListener (see the README): told when an ad's
// metadata changes.
package com.google.android.gms.ads.reward;

public class AdMetadataListener {

    public void onAdMetadataChanged() {
    }
}
