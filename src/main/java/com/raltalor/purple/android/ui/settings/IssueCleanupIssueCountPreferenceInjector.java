package com.raltalor.purple.android.ui.settings;

public final class IssueCleanupIssueCountPreferenceInjector extends IssueCleanupPreferenceInjector {
}
