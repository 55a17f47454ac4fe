package app.ui.base;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

public abstract class DataLoader<T> extends AsyncTaskLoader<T> {

    /**
     * Cached result; onStartLoading() passes it to super.deliverResult when one exists before deciding whether to call forceLoad().
     */
    public T data;
    public DataLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(T data) {
        this.data = data;
        if (isStarted())
            super.deliverResult(data);
    }

    @Override
    public void onStartLoading() {

        if (data != null) {
            if (isStarted())
                super.deliverResult(data);
        }

        // forceLoad() runs only when the content changed or nothing is cached.
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onReset() {
        super.onReset();
        onStopLoading();
        // onReset() drops the cache after onStopLoading(), so the next onStartLoading() calls forceLoad() again.
        if(data != null){
            data = null;
        }
    }
}
