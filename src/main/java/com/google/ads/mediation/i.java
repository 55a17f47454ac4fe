package com.google.ads.mediation;

import android.os.Bundle;

import com.google.android.gms.ads.reward.AdMetadataListener;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class i extends AdMetadataListener {

    public final AbstractAdViewAdapter a;

    public i (AbstractAdViewAdapter adapter)
            {
                this.a = adapter;
            }

    @Override
    public final void onAdMetadataChanged() {
        // Does nothing unless zzb and zza both return non-null for the adapter. The result of zza
        // is told the metadata of the interstitial that zzb returns.
        if (AbstractAdViewAdapter.zzb(this.a) != null && AbstractAdViewAdapter.zza(this.a) != null) {
            Bundle extras = AbstractAdViewAdapter.zzb(this.a).getAdMetadata();
            AbstractAdViewAdapter.zza(this.a).zzb(extras);
        }
    }
}
