/*
 * Rewarded video ad listener that keeps the AbstractAdViewAdapter it was built with.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class h_2 implements RewardedVideoAdListener {

    public final AbstractAdViewAdapter a;
    public h_2(AbstractAdViewAdapter adapter) {
        this.a = adapter;
    }
}
