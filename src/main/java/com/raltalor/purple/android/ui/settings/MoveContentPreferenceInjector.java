package com.raltalor.purple.android.ui.settings;

public final class MoveContentPreferenceInjector extends StorageContentPreferenceInjector {
}
