/*
 * Glide's generated-module hook. Here it only supplies a request manager factory, which builds a
 * SongRequestManager every time Glide asks for a request manager.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import app.ui.base.SongRequestManager;

/**
 * Glide looks this class up by name when it starts; its factory makes every request manager a
 * SongRequestManager, as Glide's annotation processor would generate it.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * The context is accepted to match the expected constructor and is not used.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no module class is excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return (glide, lifecycle, treeNode, context) ->
                new SongRequestManager(glide, lifecycle, treeNode, context);
    }
}
