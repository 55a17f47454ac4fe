package app.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * The casts in asBitmap(), asDrawable() and load(Uri) require super to hand back a
 * SongRequestBuilder; otherwise they throw ClassCastException.
 */
public class SongRequestManager extends RequestManager {

    public SongRequestManager(Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public SongRequestBuilder<Bitmap> asBitmap() {
        return (SongRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public SongRequestBuilder<Drawable> asDrawable() {
        return (SongRequestBuilder) super.asDrawable();
    }
    @Override
    public SongRequestBuilder<Drawable> load(Uri resourceUri) {
        return (SongRequestBuilder<Drawable>) super.load(resourceUri);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        // Builders created through as(Class) are always SongRequestBuilder instances.
        return new SongRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public void setRequestOptions(RequestOptions options) {
        // Options of any other type are applied onto a fresh SongRequestOptions, so
        // super.setRequestOptions always receives that type.
        super.setRequestOptions(options instanceof SongRequestOptions
                ? options
                : new SongRequestOptions().apply(options));
    }
}
