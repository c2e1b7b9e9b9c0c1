package com.raltalor.purple.android.ui.settings;

/**
 * Injects the IssueCleanupIssueCountPreference through the IssueCleanupPreferenceInjector.
 */
public final class IssueCleanupIssueCountPreferenceInjector extends IssueCleanupPreferenceInjector {
}
