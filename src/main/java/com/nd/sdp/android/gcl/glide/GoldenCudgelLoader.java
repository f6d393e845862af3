/*
 * Plugs IResizeModel into Glide's URL loading: Glide calls getUrl with the target size, the model
 * turns that size into the request URL, and BaseGlideUrlLoader then fetches it as a stream.
 */
package com.nd.sdp.android.gcl.glide;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;

/** 基于GlideUrl实现的冠脉loader,用于冠脉结构化地址的拼装.
 *
 */
public class GoldenCudgelLoader extends BaseGlideUrlLoader<IResizeModel> {

    /**
     * Each build call returns a fresh loader bound to the given context; teardown has nothing to
     * release.
     */
    public static class Factory implements ModelLoaderFactory<IResizeModel, InputStream> {

        @Override
        public ModelLoader<IResizeModel, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new GoldenCudgelLoader(context);
        }

        @Override
        public void teardown() {
            //do nothing
        }
    }

    public GoldenCudgelLoader(Context context) {
        super(context);
    }

    @Override
    protected String getUrl(IResizeModel model, int width, int height) {
        return model.buildUrl(width, height);
    }
}
