package com.raltalor.purple.android

import android.app.Application
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.push.FcmIntentService
import app.content.IssueLookup
import push.FirebaseService

interface ApplicationComponent {

    fun injectApplication(application: PurpleApplication): PurpleApplication

    fun getPreferenceStore(): IssueLookup

    fun getIssueContentManager(): IssueContentManager

    fun getActivityComponentBuilder(): AppComponent.MainActivityComponentBuilder

    fun injectFcmService(fcmIntentService: FcmIntentService)

    /**
     * setFirebaseService accepts null, so the Firebase service is optional input.
     */
    interface ApplicationComponentBuilder {

        fun setApplication(application: Application): ApplicationComponentBuilder

        // Null is allowed here.
        fun setFirebaseService(firebaseService: FirebaseService?): ApplicationComponentBuilder

        fun build(): ApplicationComponent
    }
}
