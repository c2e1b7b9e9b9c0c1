/*
 * Builds three app-wide values: a coroutine scope, the coroutine dispatchers and the default app
 * config. Each method returns a new object on every call.
 */
package com.raltalor.purple.android

import com.raltalor.purple.android.config.AppConfig
import config.DefaultAppConfig
import dispatchers.DefaultDispatcherProvider
import dispatchers.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class PurpleApplicationModule {

    /**
     * No dispatcher is set, so coroutines launched in this scope without one of their own run on
     * Dispatchers.Default.
     */
    fun provideCoroutineScope(): CoroutineScope {
        // SupervisorJob keeps one failing child from cancelling sibling coroutines in this scope.
        return CoroutineScope(SupervisorJob())
    }

    /**
     * The coroutine dispatchers the app's services run their work on.
     */
    fun provideDispatcherProvider(): DispatcherProvider {
        return DefaultDispatcherProvider()
    }

    fun provideDefaultConfig(): AppConfig {
        return DefaultAppConfig()
    }
}
