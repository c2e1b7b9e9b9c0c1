package com.raltalor.purple.android.ui.settings;

public final class IssueCleanupMaxDaysPreferenceInjector extends IssueCleanupPreferenceInjector {
}
