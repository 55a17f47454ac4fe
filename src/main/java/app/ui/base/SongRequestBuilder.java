/*
 * Extends Glide's RequestBuilder so that each chained option and load call returns
 * SongRequestBuilder, letting calls such as load, diskCacheStrategy, centerCrop and placeholder
 * chain without losing the type. SongRequestManager.as creates these builders, and asBitmap,
 * asDrawable and load(Uri) there cast to this class. Most overrides only call super and cast its
 * result, so they rely on super returning this object or another SongRequestBuilder.
 */
package app.ui.base;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class SongRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Arguments pass straight to RequestBuilder; transcodeClass is the resource type the request
     * produces, such as Bitmap or Drawable.
     */
    public SongRequestBuilder(Glide glide, RequestManager requestManager,
            Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public SongRequestBuilder<TranscodeType> placeholder(int resourceId) {
        // The cast requires super.placeholder to return this builder or another
        // SongRequestBuilder; any other RequestBuilder type throws ClassCastException here.
        return (SongRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public SongRequestBuilder<TranscodeType> load(Uri url) {
        // The load(Uri), load(Object), load(String) and listener overloads call super and return this,
        // discarding what super returned.
        super.load(url);
        return this;
    }

    @Override
    public SongRequestBuilder<TranscodeType> diskCacheStrategy(
            DiskCacheStrategy strategy) {
        return (SongRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @SuppressWarnings("unchecked")
    public SongRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (SongRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public SongRequestBuilder<TranscodeType> listener(RequestListener listener) {
        super.listener(listener);
        return this;
    }

    @Override
    public SongRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        // The raw SongRequestBuilder cast is turned into the generic return type unchecked; the
        // same form recurs in the methods below.
        return (SongRequestBuilder) super.useAnimationPool(flag);
    }

    @Override
    public SongRequestBuilder<TranscodeType> fitCenter() {
        return (SongRequestBuilder) super.fitCenter();
    }

    @Override
    public SongRequestBuilder<TranscodeType> circleCrop() {
        return (SongRequestBuilder) super.circleCrop();
    }

    @Override
    public SongRequestBuilder<TranscodeType> centerInside() {
        return (SongRequestBuilder) super.centerInside();
    }

    @Override
    public SongRequestBuilder<TranscodeType> decode(Class type) {
        return (SongRequestBuilder) super.decode(type);
    }

    @Override
    public SongRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsample) {
        return (SongRequestBuilder) super.downsample(downsample);
    }

    /**
     * Unlike the other load overloads, this one returns super's result cast, not this.
     */
    @Override
    public SongRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (SongRequestBuilder) super.load(resourceId);
    }

    @Override
    public SongRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public SongRequestBuilder<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }

    @Override
    public SongRequestBuilder<TranscodeType> override(int width, int height) {
        return (SongRequestBuilder) super.override(width, height);
    }

    @Override
    public SongRequestBuilder<TranscodeType> priority(Priority priority) {
        return (SongRequestBuilder) super.priority(priority);
    }

    @Override
    public SongRequestBuilder<TranscodeType> set(Option option, Object value) {
        return (SongRequestBuilder) super.set(option, value);
    }

    @Override
    public SongRequestBuilder<TranscodeType> signature(Key key) {
        return (SongRequestBuilder) super.signature(key);
    }

    @Override
    public SongRequestBuilder<TranscodeType> sizeMultiplier(float multiplier) {
        return (SongRequestBuilder) super.sizeMultiplier(multiplier);
    }

    @Override
    public SongRequestBuilder<TranscodeType> skipMemoryCache(boolean flag) {
        return (SongRequestBuilder) super.skipMemoryCache(flag);
    }

    @Override
    public SongRequestBuilder<TranscodeType> transform(Transformation transformation) {
        // super.transform delegates to the two-argument transform(transformation, true), which
        // is not visible outside Glide's package.
        return (SongRequestBuilder) super.transform(transformation);
    }

    @Override
    public SongRequestBuilder<TranscodeType> dontAnimate() {
        return (SongRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    public SongRequestBuilder<TranscodeType> error(int resourceId) {
        return (SongRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    public SongRequestBuilder<TranscodeType> centerCrop() {
        return (SongRequestBuilder<TranscodeType>) super.centerCrop();
    }

    /**
     * The cast requires super.clone() to produce an object of this runtime class, so a copy keeps
     * the chaining overrides.
     */
    @Override
    public SongRequestBuilder<TranscodeType> clone() {
        return (SongRequestBuilder<TranscodeType>) super.clone();
    }
}
