package com.raltalor.purple.android.ui.settings;

/**
 * Injects the MoveContentPreference through the StorageContentPreferenceInjector it extends.
 */
public final class MoveContentPreferenceInjector extends StorageContentPreferenceInjector {
}
