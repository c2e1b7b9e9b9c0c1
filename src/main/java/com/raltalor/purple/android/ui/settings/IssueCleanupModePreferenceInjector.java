package com.raltalor.purple.android.ui.settings;

public final class IssueCleanupModePreferenceInjector extends IssueCleanupPreferenceInjector {
}
