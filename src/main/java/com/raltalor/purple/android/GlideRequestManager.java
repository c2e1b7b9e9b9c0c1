/*
 * Subclass of Glide's RequestManager that hands out GlideRequestBuilder and stores
 * GlideRequestOptions, so typed chains start here. as() is the one place builders are made.
 * asBitmap, asDrawable and the load overloads reach it through the base class, which is why their
 * casts succeed.
 */
package com.raltalor.purple.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequestManager extends RequestManager {
    /**
     * Through the lifecycle and tree node, Glide pauses, resumes and clears this manager's
     * requests together with its owner.
     */
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestManager addDefaultRequestListener(com.bumptech.glide.request.RequestListener<Object> listener) {
        return (GlideRequestManager) super.addDefaultRequestListener(listener);
    }

    @Override
    public synchronized GlideRequestManager applyDefaultRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        // Synchronized like the base method, because it changes the defaults used by every later
        // request from this manager.
        return (GlideRequestManager) super.applyDefaultRequestOptions(options);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        // Always builds the subclass builder, sharing this manager's glide and context. The casts in
        // asBitmap, asDrawable and load rely on this.
        return new GlideRequestBuilder<>(this.glide, this, cls, this.context);
    }

    // Wraps foreign options so the stored options are always GlideRequestOptions.
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        // The base load goes through asDrawable and so through as, so the result is already a
        // GlideRequestBuilder.
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Object obj) {
        return (GlideRequestBuilder) super.load(obj);
    }
}
