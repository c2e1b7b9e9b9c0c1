/*
 * A text row that implements Checkable by adding state_checked to its drawable state, so a
 * state-aware background can mark the current row. checked can be true only while checkable is.
 */
package com.raltalor.purple.android.ui.menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.raltalor.purple.android.R

/**
 * A text row of the app menu with an icon at its start. When checkable, the checked row (the
 * current screen) gets its own background.
 */
class AppMenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), Checkable {

    /**
     * The item this row shows; read by the click listener.
     */
    var currentMenuItem: AppMenuItem? = null

    private var checkable = false

    private var checked = false

    init {
        gravity = Gravity.CENTER_VERTICAL or Gravity.START
        val padding = resources.getDimensionPixelSize(R.dimen.menuItemPadding)
        // One padding value serves both sides and the gap to the icon; vertical padding stays
        // zero.
        setPaddingRelative(padding, 0, padding, 0)
        compoundDrawablePadding = padding
        setTextColor(ContextCompat.getColor(context, R.color.menuItemText))
        setBackgroundResource(R.drawable.menu_item_background)
    }

    fun setIcon(iconRes: Int) {
        setIcon(ContextCompat.getDrawable(context, iconRes))
    }

    fun setIcon(icon: Drawable?) {
        // Relative start drawable, so the icon moves to the right in right-to-left layouts; null
        // removes it.
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    }

    fun setCheckable(checkable: Boolean) {
        this.checkable = checkable
        if (!checkable) setChecked(false)
    }

    override fun setChecked(checked: Boolean) {
        // Example: setChecked(true) on a non-checkable row computes false and changes nothing.
        val value = checked && checkable
        if (this.checked != value) {
            this.checked = value
            // Only a real change refreshes, which rebuilds the drawable state through
            // onCreateDrawableState.
            refreshDrawableState()
        }
    }

    override fun isChecked(): Boolean = checked

    override fun toggle() {
        setChecked(!checked)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for the checked state merged below.
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) mergeDrawableStates(state, CHECKED_STATE)
        return state
    }

    private companion object {
        val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }
}
