package c.g.a.d;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class h_2 implements c.g.b.a.a.u.c_2 {

    public final AbstractAdViewAdapter a;
    /**
     * Keeps the adapter passed in; the field is final and set only here.
     */
    public h_2(AbstractAdViewAdapter adapter) {
        this.a = adapter;
    }
}
