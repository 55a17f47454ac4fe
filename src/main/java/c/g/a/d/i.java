package c.g.a.d;

import android.os.Bundle;

import c.g.b.a.h.a.we;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class i extends c.g.b.a.a.u.a_2 {

    public final AbstractAdViewAdapter a;

    public i (AbstractAdViewAdapter adapter)
            {
                this.a = adapter;
            }

    @Override
    public final void a() {
        // Does nothing unless zzb and zza both return non-null for the adapter. The result of zza
        // must then be a we.
        if (AbstractAdViewAdapter.zzb(this.a) != null && AbstractAdViewAdapter.zza(this.a) != null) {
            Bundle extras = AbstractAdViewAdapter.zzb(this.a).a_5.a();
            ((we) AbstractAdViewAdapter.zza(this.a)).a(extras);
        }
    }
}
