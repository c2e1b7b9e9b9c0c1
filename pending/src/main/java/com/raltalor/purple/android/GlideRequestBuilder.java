package com.raltalor.purple.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Builder subclass that narrows fluent return types to GlideRequestBuilder. Each override
 * delegates and casts. The casts hold only while the parent returns this same object or a clone of
 * it.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Copy constructor that pairs a new transcode class with another builder's state.
     */
    GlideRequestBuilder(Class<TranscodeType> cls, RequestBuilder<?> other) {
        super(cls, other);
    }

    /**
     * Used by GlideRequestManager.m to start a fresh builder bound to that manager.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> B0(i2.c_2<TranscodeType> listener) {
        return (GlideRequestBuilder) super.B0(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestBuilder) super.a(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f(Class<?> cls) {
        return (GlideRequestBuilder) super.f(cls);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder) super.i(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> l(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder) super.l(downsampleStrategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m(int value) {
        return (GlideRequestBuilder) super.m(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> n(int value) {
        return (GlideRequestBuilder) super.n(value);
    }

    /**
     * Public name for the parent's o(), which is not overridden directly.
     */
    public GlideRequestBuilder<TranscodeType> transitionNone() {
        return (GlideRequestBuilder) super.o();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> p(DecodeFormat decodeFormat) {
        return (GlideRequestBuilder) super.p(decodeFormat);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> P0(i2.c_2<TranscodeType> listener) {
        return (GlideRequestBuilder) super.P0(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> Q0(Uri uri) {
        return (GlideRequestBuilder) super.Q0(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> R0(Object obj) {
        return (GlideRequestBuilder) super.R0(obj);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> c0() {
        return (GlideRequestBuilder) super.c0();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> d0() {
        return (GlideRequestBuilder) super.d0();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> e0() {
        return (GlideRequestBuilder) super.e0();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> f0() {
        return (GlideRequestBuilder) super.f0();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i0(int width, int height) {
        return (GlideRequestBuilder) super.i0(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j0(int value) {
        return (GlideRequestBuilder) super.j0(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k0(Priority priority) {
        return (GlideRequestBuilder) super.k0(priority);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> r0(a2.c_2<Y> option, Y value) {
        return (GlideRequestBuilder) super.r0(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> s0(a2.b_2 key) {
        return (GlideRequestBuilder) super.s0(key);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> t0(float value) {
        return (GlideRequestBuilder) super.t0(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> u0(boolean value) {
        return (GlideRequestBuilder) super.u0(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> v0(Resources.Theme theme) {
        return (GlideRequestBuilder) super.v0(theme);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> w0(a2.g_2<Bitmap> transformation) {
        return (GlideRequestBuilder) super.w0(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> A0(boolean value) {
        return (GlideRequestBuilder) super.A0(value);
    }
}
