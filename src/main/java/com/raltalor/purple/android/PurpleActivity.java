/*
 * Lets code that holds an activity reach its toolbar, which can be null.
 */
package com.raltalor.purple.android;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * An activity of the app with a toolbar (the reader places its popups below it).
 */
public interface PurpleActivity {

    @Nullable
    Toolbar getToolbar();
}
