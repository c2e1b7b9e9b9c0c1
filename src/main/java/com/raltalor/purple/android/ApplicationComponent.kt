/*
 * Declares the application-wide component, which injects PurpleApplication and FcmIntentService,
 * exposes IssueLookup and IssueContentManager, and hands out AppComponent builders for
 * activity-level components. Its Builder assembles it from the Application and an optional
 * FirebaseService.
 */
package com.raltalor.purple.android

import android.app.Application
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.push.FcmIntentService
import app.content.IssueLookup
import push.FirebaseService

interface ApplicationComponent {

    fun inject(application: PurpleApplication): PurpleApplication

    fun downloadableIssueService(): IssueLookup

    fun issueContentManager(): IssueContentManager

    fun activityComponentBuilder(): AppComponent.Builder

    fun inject(fcmIntentService: FcmIntentService)

    /**
     * dependencies accepts null, so the Firebase service is optional input.
     */
    interface Builder {

        fun application(application: Application): Builder

        fun dependencies(firebaseService: FirebaseService?): Builder

        fun build(): ApplicationComponent
    }
}
