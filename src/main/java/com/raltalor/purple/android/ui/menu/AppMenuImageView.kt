/*
 * A frame holding one ImageView, added at construction with full width and wrapped height; the
 * setters change its drawable and its layout params.
 */
package com.raltalor.purple.android.ui.menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * An image row of the app menu: a logo of a set height inside margins, on the row's background.
 */
class AppMenuImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * FIT_CENTER with adjustViewBounds keeps the image's aspect ratio, fitted inside the box that
     * the set height and margins leave.
     */
    private val logo = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        adjustViewBounds = true
    }

    init {
        addView(logo, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun clearLogo() {
        logo.setImageDrawable(null)
    }

    fun setImage(drawable: Drawable) {
        logo.setImageDrawable(drawable)
    }

    /**
     * The logo's height in pixels.
     */
    fun setImageHeight(height: Int) {
        // Reassigning layoutParams, rather than only mutating them, triggers a new layout. The
        // cast works because init added the logo with FrameLayout params.
        logo.layoutParams = (logo.layoutParams as LayoutParams).apply { this.height = height }
    }

    /**
     * Space around the logo in pixels.
     */
    fun setLogoMargins(left: Int, top: Int, right: Int, bottom: Int) {
        logo.layoutParams = (logo.layoutParams as LayoutParams).apply { setMargins(left, top, right, bottom) }
    }
}
