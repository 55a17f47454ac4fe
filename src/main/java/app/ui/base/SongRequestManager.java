package app.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import c.d.a.l;
import c.d.a.m;

/**
 * The casts in b(), c() and a(Uri) require super to hand back a SongRequestBuilder; otherwise they
 * throw ClassCastException.
 */
public class SongRequestManager extends m {

    public SongRequestManager(c.d.a.e_2 glide,
            c.d.a.r.h_2 lifecycle,
            c.d.a.r.m requestTracker,
            Context context) {
        super(glide, lifecycle, requestTracker, context);
    }

    @Override
    public SongRequestBuilder<Bitmap> b() {
        return (SongRequestBuilder<Bitmap>) super.b();
    }

    @Override
    public l c() {
        return (SongRequestBuilder) super.c();
    }
    @Override
    public SongRequestBuilder<Drawable> a(Uri resourceUri) {
        return (SongRequestBuilder<Drawable>) super.a(resourceUri);
    }

    @Override
    public l a(Class resourceClass) {
        // Builders created through a(Class) are always SongRequestBuilder instances.
        return new SongRequestBuilder<>(b, this, resourceClass, c_4);
    }

    @Override
    public void a(c.d.a.u.f_2 options) {
        // Options of any other type are applied onto a fresh SongRequestOptions, so super.a always
        // receives that type.
        super.a(options instanceof SongRequestOptions
                ? (SongRequestOptions) options
                : new SongRequestOptions().a(options));
    }
}
