package app.catalog.query

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.Platform

/**
 * Input "DeviceInfo" describing the device; only smallestScreenWidthDp may be left out.
 */
public data class DeviceInfo(
  public val deviceId: String,
  public val deviceModel: String,
  public val deviceOs: String,
  public val locale: String,
  public val platform: Platform,
  public val smallestScreenWidthDp: Optional<Int> = Optional.Absent,
)
