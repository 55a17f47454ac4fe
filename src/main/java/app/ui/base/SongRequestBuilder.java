package app.ui.base;

import android.content.Context;
import android.net.Uri;

import c.d.a.l;
import c.d.a.m;
import c.d.a.q.m.k;
import c.d.a.q.o.b.j;

/**
 * Overrides cast superclass results back to SongRequestBuilder; TranscodeType is unchecked at
 * runtime, so the casts only restore the static type.
 */
public class SongRequestBuilder<TranscodeType> extends l implements Cloneable {

    public SongRequestBuilder(c.d.a.e_2 glide, m requestManager,
            Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public SongRequestBuilder<TranscodeType> a(int resourceId) {
        return (SongRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    @Override
    public SongRequestBuilder<TranscodeType> a(Uri url) {
        // The a(Uri), a(Object), a(String) and listener overloads call super and return this,
        // discarding what super returned.
        super.a(url);
        return this;
    }

    @Override
    public SongRequestBuilder<TranscodeType> a(
            k strategy) {
        return (SongRequestBuilder<TranscodeType>) super.a(strategy);
    }

    @SuppressWarnings("unchecked")
    public SongRequestBuilder<TranscodeType> a(c.d.a.u.a_2<?> options) {
        return (SongRequestBuilder<TranscodeType>) super.a(options);
    }

    @Override
    public l a(c.d.a.u.e_2 listener) {
        super.a(listener);
        return this;
    }

    @Override
    public c.d.a.u.a_2 b(boolean flag) {
        return (SongRequestBuilder) super.b(flag);
    }

    @Override
    public c.d.a.u.a_2 f() {
        return (SongRequestBuilder) super.f();
    }

    @Override
    public c.d.a.u.a_2 g() {
        return (SongRequestBuilder) super.g();
    }

    @Override
    public c.d.a.u.a_2 h() {
        return (SongRequestBuilder) super.h();
    }

    @Override
    public c.d.a.u.a_2 a(Class type) {
        return (SongRequestBuilder) super.a(type);
    }

    @Override
    public c.d.a.u.a_2 a(j downsample) {
        return (SongRequestBuilder) super.a(downsample);
    }

    @Override
    public l a(Integer resourceId) {
        return (SongRequestBuilder) super.a(resourceId);
    }

    @Override
    public l a(Object model) {
        super.a(model);
        return this;
    }

    @Override
    public l a(String string) {
        super.a(string);
        return this;
    }

    @Override
    public c.d.a.u.a_2 a(int width, int height) {
        return (SongRequestBuilder) super.a(width, height);
    }

    @Override
    public c.d.a.u.a_2 a(c.d.a.j priority) {
        return (SongRequestBuilder) super.a(priority);
    }

    @Override
    public c.d.a.u.a_2 a(c.d.a.q.g_2 option, Object value) {
        return (SongRequestBuilder) super.a(option, value);
    }

    @Override
    public c.d.a.u.a_2 a(c.d.a.q.f_2 key) {
        return (SongRequestBuilder) super.a(key);
    }

    @Override
    public c.d.a.u.a_2 a(float multiplier) {
        return (SongRequestBuilder) super.a(multiplier);
    }

    @Override
    public c.d.a.u.a_2 a(boolean flag) {
        return (SongRequestBuilder) super.a(flag);
    }

    @Override
    public c.d.a.u.a_2 a(c.d.a.q.k transformation) {
        // This delegates to the two-argument a(transformation, true) rather than
        // super.a(transformation).
        return (SongRequestBuilder) a(transformation, true);
    }

    @Override
    public SongRequestBuilder<TranscodeType> b() {
        return (SongRequestBuilder<TranscodeType>) super.b();
    }

    @Override
    public SongRequestBuilder<TranscodeType> b(int resourceId) {
        return (SongRequestBuilder<TranscodeType>) super.b(resourceId);
    }

    @Override
    public SongRequestBuilder<TranscodeType> c() {
        return (SongRequestBuilder<TranscodeType>) super.c();
    }

    @Override
    public SongRequestBuilder<TranscodeType> clone() {
        return (SongRequestBuilder<TranscodeType>) super.clone();
    }
}
