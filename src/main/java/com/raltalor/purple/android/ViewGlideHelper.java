/*
 * Gets Glide's request manager for a view, cast to GlideRequestManager; any other type throws
 * ClassCastException.
 */
package com.raltalor.purple.android;

import android.view.View;

import com.bumptech.glide.Glide;

public final class ViewGlideHelper {
    private ViewGlideHelper() {
    }

    public static GlideRequestManager getRequestManager(View view) {
        return (GlideRequestManager) Glide.with(view);
    }
}
