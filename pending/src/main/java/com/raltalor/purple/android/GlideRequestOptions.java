package com.raltalor.purple.android;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Options subclass that narrows each fluent return type to GlideRequestOptions, so chained calls
 * keep the subclass. Every override only delegates and casts. Any method added to the parent class
 * needs a matching override here, or chains fall back to the parent type.
 */
public final class GlideRequestOptions extends i2.d_2 {
    @Override
    public GlideRequestOptions a(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions f(Class<?> cls) {
        return (GlideRequestOptions) super.f(cls);
    }

    @Override
    public GlideRequestOptions h() {
        return (GlideRequestOptions) super.h();
    }

    @Override
    public GlideRequestOptions i(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.i(strategy);
    }

    @Override
    public GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    public GlideRequestOptions l(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.l(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions m(int value) {
        return (GlideRequestOptions) super.m(value);
    }

    @Override
    public GlideRequestOptions n(int value) {
        return (GlideRequestOptions) super.n(value);
    }

    @Override
    public GlideRequestOptions p(DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.p(decodeFormat);
    }

    @Override
    public GlideRequestOptions c0() {
        return (GlideRequestOptions) super.c0();
    }

    @Override
    public GlideRequestOptions d0() {
        return (GlideRequestOptions) super.d0();
    }

    @Override
    public GlideRequestOptions e0() {
        return (GlideRequestOptions) super.e0();
    }

    @Override
    public GlideRequestOptions f0() {
        return (GlideRequestOptions) super.f0();
    }

    /**
     * Width and height are passed to the parent as given, with no check here.
     */
    @Override
    public GlideRequestOptions i0(int width, int height) {
        return (GlideRequestOptions) super.i0(width, height);
    }

    @Override
    public GlideRequestOptions j0(int value) {
        return (GlideRequestOptions) super.j0(value);
    }

    @Override
    public GlideRequestOptions k0(Priority priority) {
        return (GlideRequestOptions) super.k0(priority);
    }

    @Override
    public <Y> GlideRequestOptions r0(a2.c_2<Y> option, Y value) {
        return (GlideRequestOptions) super.r0(option, value);
    }

    @Override
    public GlideRequestOptions s0(a2.b_2 key) {
        return (GlideRequestOptions) super.s0(key);
    }

    @Override
    public GlideRequestOptions t0(float value) {
        return (GlideRequestOptions) super.t0(value);
    }

    @Override
    public GlideRequestOptions u0(boolean value) {
        return (GlideRequestOptions) super.u0(value);
    }

    @Override
    public GlideRequestOptions v0(Resources.Theme theme) {
        return (GlideRequestOptions) super.v0(theme);
    }

    @Override
    public GlideRequestOptions w0(a2.g_2<Bitmap> transformation) {
        return (GlideRequestOptions) super.w0(transformation);
    }

    @Override
    public GlideRequestOptions A0(boolean value) {
        return (GlideRequestOptions) super.A0(value);
    }
}
