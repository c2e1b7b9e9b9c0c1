/*
 * Base row model whose default name, and with it stableId, is the subclass's simple name, so each
 * static row class has one constant key; entry rows override both.
 */
package com.raltalor.purple.android.ui.menu

/**
 * A row of the app menu list. [viewType] tells the adapter which holder shows it.
 */
abstract class AppMenuItem {

    abstract val viewType: Int

    /**
     * The row's content key: rows with the same name need no rebind.
     */
    open val name: String
        get() = javaClass.simpleName

    open val stableId: String
        get() = name

    /**
     * Only selectable rows can become the checked (current) row.
     */
    open fun isSelectable(): Boolean = false

    open fun isChecked(): Boolean = false

    open fun setChecked(checked: Boolean) {
        // static rows have no checked state
    }
}
