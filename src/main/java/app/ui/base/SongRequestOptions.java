/*
 * Subclasses Glide's RequestOptions and overrides its chaining methods so each returns
 * SongRequestOptions, keeping the type across a chain begun with new SongRequestOptions().
 * SongRequestManager.setRequestOptions builds one through apply whenever it is given options of
 * another type. Each override calls super and casts, so it needs super to hand back this object or
 * a copy of the same class.
 */
package app.ui.base;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Final, so no further subclass can narrow the return types of these methods again.
 */
public final class SongRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public SongRequestOptions autoClone() {
        // The cast needs super.autoClone to return this object or a copy of this class.
        return (SongRequestOptions) super.autoClone();
    }

    @Override
    public SongRequestOptions error(int resourceId) {
        return (SongRequestOptions) super.error(resourceId);
    }

    @Override
    public SongRequestOptions centerCrop() {
        return (SongRequestOptions) super.centerCrop();
    }

    @Override
    public SongRequestOptions clone() {
        // super.clone copies the options; the cast holds when that copy keeps the runtime class
        // SongRequestOptions.
        return (SongRequestOptions) super.clone();
    }

    @Override
    public SongRequestOptions lock() {
        // lock() only sets isLocked and returns this.
        return (SongRequestOptions) super.lock();
    }

    @Override
    public SongRequestOptions fitCenter() {
        return (SongRequestOptions) super.fitCenter();
    }

    @Override
    public SongRequestOptions circleCrop() {
        return (SongRequestOptions) super.circleCrop();
    }

    @Override
    public SongRequestOptions centerInside() {
        return (SongRequestOptions) super.centerInside();
    }

    @Override
    public SongRequestOptions decode(Class type) {
        return (SongRequestOptions) super.decode(type);
    }

    @Override
    public SongRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (SongRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public SongRequestOptions downsample(DownsampleStrategy downsample) {
        return (SongRequestOptions) super.downsample(downsample);
    }

    @Override
    public SongRequestOptions placeholder(int resourceId) {
        return (SongRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public SongRequestOptions priority(Priority priority) {
        return (SongRequestOptions) super.priority(priority);
    }

    @Override
    public SongRequestOptions set(Option option, Object value) {
        return (SongRequestOptions) super.set(option, value);
    }

    @Override
    public SongRequestOptions sizeMultiplier(float multiplier) {
        return (SongRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public SongRequestOptions skipMemoryCache(boolean flag) {
        return (SongRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public SongRequestOptions transform(Transformation transformation) {
        // super.transform delegates to the two-argument transform(transformation, true), which
        // is not visible outside Glide's package.
        return (SongRequestOptions) super.transform(transformation);
    }

    @Override
    public SongRequestOptions override(int width, int height) {
        return (SongRequestOptions) super.override(width, height);
    }

    @Override
    public SongRequestOptions signature(Key key) {
        return (SongRequestOptions) super.signature(key);
    }

    @Override
    public SongRequestOptions apply(BaseRequestOptions<?> options) {
        // Used by SongRequestManager.setRequestOptions to copy another options object onto a fresh
        // instance; the cast needs super.apply to return this instance or one of its class.
        return (SongRequestOptions) super.apply(options);
    }

    @Override
    public SongRequestOptions useAnimationPool(boolean flag) {
        // The flag passes to super unchanged, and the result is narrowed like the other overrides.
        return (SongRequestOptions) super.useAnimationPool(flag);
    }
}
