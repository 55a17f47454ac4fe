package app.ui.base;

import c.d.a.q.m.k;
import c.d.a.q.o.b.j;

/**
 * Each override casts the superclass result to SongRequestOptions, which throws ClassCastException
 * if super returns any other type.
 */
public final class SongRequestOptions extends c.d.a.u.f_2 implements Cloneable {
    @Override
    public c.d.a.u.a_2 a() {
        return (SongRequestOptions) super.a();
    }

    @Override
    public c.d.a.u.a_2 b(int resourceId) {
        return (SongRequestOptions) super.b(resourceId);
    }

    @Override
    public c.d.a.u.a_2 c() {
        return (SongRequestOptions) super.c();
    }

    @Override
    public c.d.a.u.a_2 clone() {
        return (SongRequestOptions) super.clone();
    }

    @Override
    public c.d.a.u.a_2 e() {
        // e() only sets u and returns this; super.e() is never called.
        u = true;
        return this;
    }

    @Override
    public c.d.a.u.a_2 f() {
        return (SongRequestOptions) super.f();
    }

    @Override
    public c.d.a.u.a_2 g() {
        return (SongRequestOptions) super.g();
    }

    @Override
    public c.d.a.u.a_2 h() {
        return (SongRequestOptions) super.h();
    }

    @Override
    public c.d.a.u.a_2 a(Class type) {
        return (SongRequestOptions) super.a(type);
    }

    @Override
    public c.d.a.u.a_2 a(k strategy) {
        return (SongRequestOptions) super.a(strategy);
    }

    @Override
    public c.d.a.u.a_2 a(j downsample) {
        return (SongRequestOptions) super.a(downsample);
    }

    @Override
    public c.d.a.u.a_2 a(int resourceId) {
        return (SongRequestOptions) super.a(resourceId);
    }

    @Override
    public c.d.a.u.a_2 a(c.d.a.j priority) {
        return (SongRequestOptions) super.a(priority);
    }

    @Override
    public c.d.a.u.a_2 a(c.d.a.q.g_2 option, Object value) {
        return (SongRequestOptions) super.a(option, value);
    }

    @Override
    public c.d.a.u.a_2 a(float multiplier) {
        return (SongRequestOptions) super.a(multiplier);
    }

    @Override
    public c.d.a.u.a_2 a(boolean flag) {
        return (SongRequestOptions) super.a(flag);
    }

    @Override
    public c.d.a.u.a_2 a(c.d.a.q.k transformation) {
        // This delegates to the two-argument a(transformation, true) rather than
        // super.a(transformation).
        return (SongRequestOptions) a(transformation, true);
    }

    @Override
    public SongRequestOptions a(int width, int height) {
        return (SongRequestOptions) super.a(width, height);
    }

    @Override
    public SongRequestOptions a(c.d.a.q.f_2 key) {
        return (SongRequestOptions) super.a(key);
    }

    @Override
    public SongRequestOptions a(c.d.a.u.a_2<?> options) {
        return (SongRequestOptions) super.a(options);
    }

    @Override
    public SongRequestOptions b(boolean flag) {
        return (SongRequestOptions) super.b(flag);
    }
}
