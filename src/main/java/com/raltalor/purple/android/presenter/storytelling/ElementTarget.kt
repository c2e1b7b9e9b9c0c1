/*
 * Pairs an element alias with its jump alignment, and builds such a pair only from a usable alias.
 */
package com.raltalor.purple.android.presenter.storytelling

import com.raltalor.purple.storytellingengine.android.widget.stage.JumpToElementAlignment

/**
 * The element a link jumps to on its page: its [alias] (or id) and where it is placed.
 */
data class ElementTarget(val alias: String, val alignment: JumpToElementAlignment) {

    /**
     * Blank and null aliases both give null, e.g. of(" ", alignment) returns null.
     */
    companion object {
        /**
         * The target [alias] names; null without an alias.
         */
        fun of(alias: String?, alignment: JumpToElementAlignment): ElementTarget? =
            alias?.takeIf { it.isNotBlank() }?.let { ElementTarget(it, alignment) }
    }
}
