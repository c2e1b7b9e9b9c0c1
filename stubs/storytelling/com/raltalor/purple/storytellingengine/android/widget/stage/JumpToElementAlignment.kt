// Stand-in for the storytelling engine's element alignment (the maker's page renderer is not served).
package com.raltalor.purple.storytellingengine.android.widget.stage

/**
 * Where an element a link jumps to is placed in the visible area of its page.
 */
enum class JumpToElementAlignment {
    TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER_CENTER, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT;

    companion object {
        /**
         * The alignment named by [value] (the "align" parameter of a link), in any case; TOP_LEFT when
         * it names none.
         */
        fun parse(value: String?): JumpToElementAlignment =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: TOP_LEFT
    }
}
