package app.ui.base;

import android.content.Context;

public abstract class DataLoader<T> extends a.n.b.a_2<T> {

    /**
     * Cached result; d() passes it to super.b when one exists before deciding whether to call b().
     */
    public T data;
    public DataLoader(Context context) {
        super(context);
    }

    @Override
    public void b(T data) {
        T oldData = this.data;
        this.data = data;
        if (d)
            super.b(data);
    }

    @Override
    public void d() {

        if (data != null) {
            this.data = data;
            if (d)
                super.b(data);
        }

        boolean contentChanged = g;
        g = false;
        h |= contentChanged;
        // b() runs only when g was set or nothing is cached; g is cleared first and its value ORed
        // into h.
        if (contentChanged || data == null) {
            b();
        }
    }

    @Override
    public void e() {
        a();
    }

    @Override
    public void c() {
        super.c();
        e();
        // c() drops the cache after e(), so the next d() calls b() again.
        if(data != null){
            data = null;
        }
    }
}
