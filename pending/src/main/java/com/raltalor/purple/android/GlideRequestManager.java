package com.raltalor.purple.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Request manager subclass that returns GlideRequestBuilder and GlideRequestOptions types.
 * ViewGlideHelper casts to this class.
 */
public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestManager k(i2.c_2<Object> listener) {
        return (GlideRequestManager) super.k(listener);
    }

    @Override
    public synchronized GlideRequestManager l(i2.d_2 options) {
        return (GlideRequestManager) super.l(options);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> m(Class<ResourceType> cls) {
        // Always builds the subclass builder, sharing this manager's fields p and q. The casts in
        // n, o, t and u rely on this.
        return new GlideRequestBuilder<>(this.p, this, cls, this.q);
    }

    // Wraps foreign options so the stored options are always GlideRequestOptions.
    @Override
    protected void z(i2.d_2 options) {
        if (options instanceof GlideRequestOptions) {
            super.z(options);
        } else {
            // Options of another type are merged into a new GlideRequestOptions, so later casts to
            // that subclass hold.
            super.z(new GlideRequestOptions().a(options));
        }
    }

    @Override
    public GlideRequestBuilder<Bitmap> n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public GlideRequestBuilder<Drawable> o() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public GlideRequestBuilder<Drawable> t(Uri uri) {
        return (GlideRequestBuilder) super.t(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> u(Object obj) {
        return (GlideRequestBuilder) super.u(obj);
    }
}
