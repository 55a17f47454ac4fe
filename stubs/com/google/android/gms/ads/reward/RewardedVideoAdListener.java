// Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener (see the README): no rewarded
// video ever loads, so it is told nothing.
package com.google.android.gms.ads.reward;

/**
 * No callbacks here.
 */
public interface RewardedVideoAdListener {
}
