package com.raltalor.purple.android

import config.AppConfig
import config.DefaultAppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class AppModule2 {

    fun provideCoroutineScope(): CoroutineScope {
        // SupervisorJob keeps one failing child from cancelling sibling coroutines in this scope.
        return CoroutineScope(SupervisorJob())
    }

    fun provideDefaultConfig(): AppConfig {
        return DefaultAppConfig()
    }
}
