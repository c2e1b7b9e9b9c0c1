package com.raltalor.purple.android.ui.settings;

/**
 * Injects the IssueCleanupModePreference through the IssueCleanupPreferenceInjector it extends.
 */
public final class IssueCleanupModePreferenceInjector extends IssueCleanupPreferenceInjector {
}
