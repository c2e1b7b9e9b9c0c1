/*
 * List preferences for the issue cleanup options that read and write through IssueCleanupSettings
 * instead of the default shared preferences. The base init injects first, then swaps in the data
 * store and the summary provider. Each subclass init then sets its default from the cleanup
 * manager. Kotlin runs the base init before any subclass init, so the manager is already injected
 * by then.
 */
package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import javax.inject.Inject

/**
 * A choice of the issue cleanup, kept in the [issueCleanupSettings] under its key, where the
 * [issueCleanupManager] reads it; until the user chooses, it shows the value the cleanup uses.
 */
abstract class IssueCleanupPreference(context: Context, attrs: AttributeSet?) : ListPreference(context, attrs) {

    @Inject
    lateinit var issueCleanupSettings: IssueCleanupSettings

    @Inject
    lateinit var issueCleanupManager: IssueCleanupManager

    init {
        // This reaches the subclass override before the subclass is fully built; the override only
        // passes this to the component, so no subclass state is read.
        injectActivityComponent(context.activityComponent())
        preferenceDataStore = issueCleanupSettings
        summaryProvider = SimpleSummaryProvider.getInstance()
    }

    abstract fun injectActivityComponent(component: AppComponent)
}

/**
 * Whether and how old issues are removed: off, by their number or by their age.
 */
class IssueCleanupModePreference(context: Context, attrs: AttributeSet?) : IssueCleanupPreference(context, attrs) {

    init {
        setDefaultValue(issueCleanupManager.mode.value)
    }

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }
}

/**
 * How many of the newest issues the cleanup keeps.
 */
class IssueCleanupIssueCountPreference(context: Context, attrs: AttributeSet?) : IssueCleanupPreference(context, attrs) {

    init {
        // Numbers are turned into strings because a list preference keeps the chosen entry value
        // as a string.
        setDefaultValue(issueCleanupManager.keepAmount.toString())
    }

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }
}

/**
 * For how many days after their publication the cleanup keeps issues.
 */
class IssueCleanupMaxDaysPreference(context: Context, attrs: AttributeSet?) : IssueCleanupPreference(context, attrs) {

    init {
        setDefaultValue(issueCleanupManager.keepTime.toString())
    }

    override fun injectActivityComponent(component: AppComponent) {
        component.inject(this)
    }
}
