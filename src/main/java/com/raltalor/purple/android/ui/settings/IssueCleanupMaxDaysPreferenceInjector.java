package com.raltalor.purple.android.ui.settings;

/**
 * Injects the IssueCleanupMaxDaysPreference through the IssueCleanupPreferenceInjector it extends.
 */
public final class IssueCleanupMaxDaysPreferenceInjector extends IssueCleanupPreferenceInjector {
}
