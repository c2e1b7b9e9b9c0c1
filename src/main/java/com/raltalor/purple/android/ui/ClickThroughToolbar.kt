/*
 * A MaterialToolbar whose own touch handling can be switched off with setClickThrough.
 */
package com.raltalor.purple.android.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.appbar.MaterialToolbar

/**
 * The app's toolbar. In click-through mode (a transparent toolbar over the content) touches on
 * its empty area reach the content beneath; its buttons still take their own touches.
 */
class ClickThroughToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : MaterialToolbar(context, attrs, defStyleAttr) {

    /**
     * False by default, so the toolbar handles touches as MaterialToolbar does.
     */
    private var clickThrough = false

    fun setClickThrough(enabled: Boolean) {
        clickThrough = enabled
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false declines the touch, so the parent offers it to views behind. Child
        // buttons were already offered it during dispatch, before this method runs.
        if (clickThrough) return false
        return super.onTouchEvent(event)
    }
}
