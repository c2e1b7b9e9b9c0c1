package com.raltalor.purple.android.ui.settings;

public final class DeleteContentPreferenceInjector extends StorageContentPreferenceInjector {
}
