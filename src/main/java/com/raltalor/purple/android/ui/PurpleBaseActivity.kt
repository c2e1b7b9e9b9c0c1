/*
 * Gives every activity of the app the same injection start. onCreate builds an activity component
 * from the application's component and injects the activity's members before any fragment exists.
 */
package com.raltalor.purple.android.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.ApplicationComponentProvider
import com.raltalor.purple.android.HasPurpleActivityComponent
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import com.raltalor.purple.android.status.AppStatusChecker
import com.raltalor.purple.android.status.AppStatusManager
import com.raltalor.purple.android.tracking.TrackingManager

/**
 * Base of the app's activities: builds the activity component from the app graph and injects
 * itself before the fragments are restored.
 */
abstract class PurpleBaseActivity : AppCompatActivity(), HasPurpleActivityComponent {

    override lateinit var activityComponent: AppComponent

    /**
     * Set by BaseActivityInjector. Reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appStatusManager: AppStatusManager
    lateinit var actionUrlManager: ActionUrlManager
    lateinit var appConfigurationManager: AppConfigManager
    lateinit var trackingManager: TrackingManager
    lateinit var appResourcesManager: PurpleAppResourcesManager
    lateinit var kioskContext: KioskContext
    lateinit var appStatusChecker: AppStatusChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        // This cast means only MainActivity can extend this class: any other subclass fails here
        // with a ClassCastException. So does an application that is not an
        // ApplicationComponentProvider.
        val activity = this as MainActivity
        activityComponent = (application as ApplicationComponentProvider).applicationComponent
            .activityComponentBuilder().activity(activity).build()
        activityComponent.inject(activity)
        // Called last because super.onCreate restores fragments, and their onAttach reads
        // activityComponent, which must already be set.
        super.onCreate(savedInstanceState)
    }
}
