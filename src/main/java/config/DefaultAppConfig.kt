package config

import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.AuthMode
import com.raltalor.purple.android.config.ResourcesConfig
import com.raltalor.purple.android.config.SharingConfig

/**
 * The app config before the server has sent one: no app resources, no sign-in, no sharing links.
 */
@Suppress("FunctionName")
fun DefaultAppConfig(): AppConfig = AppConfig(ResourcesConfig("", 0), AuthMode.None, SharingConfig("", ""))
