package com.raltalor.purple.android.ui.settings;

/**
 * Injects the DeleteContentPreference through the StorageContentPreferenceInjector it extends.
 */
public final class DeleteContentPreferenceInjector extends StorageContentPreferenceInjector {
}
