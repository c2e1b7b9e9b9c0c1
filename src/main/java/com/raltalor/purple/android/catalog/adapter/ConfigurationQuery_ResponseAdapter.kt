/*
 * Reads the configuration query's response into Data and writes it back, with one adapter for each
 * selected object. Two fields are unions: appStatus (AppAvailable, AppUnavailable or
 * AppUpdateRequired) and the config's entitlementConfig (EntitlementConfig or OAuthConfig). Their
 * adapters read __typename first, rewind the buffered object and read it again through the one
 * branch adapter whose type matches. Branch adapters skip __typename and read only their own
 * fields. Plain objects use the usual selectName loop and assert their required fields with !!
 * once the object ends.
 */
package com.raltalor.purple.android.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.LongAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.ConfigurationQuery

/**
 * Reads the response of [ConfigurationQuery] into its Data. The union members are written as the
 * fields of the one object they share with __typename.
 */
object ConfigurationQuery_ResponseAdapter : Adapter<ConfigurationQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("appStatus")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigurationQuery.Data {
    var _appStatus: ConfigurationQuery.AppStatus? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // appStatus is read through obj(true) because AppStatus.fromJson rewinds the object. A
        // missing appStatus makes the !! below throw.
        0 -> _appStatus = AppStatus.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ConfigurationQuery.Data(
      appStatus = _appStatus!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ConfigurationQuery.Data,
  ) {
    // appStatus is written as one object that holds __typename and the fields of whichever branch
    // is set.
    writer.name("appStatus")
    AppStatus.obj(true).toJson(writer, customScalarAdapters, value.appStatus)
  }

  /**
   * Reads the AppAvailable branch of appStatus after AppStatus has rewound the object. config is
   * required, and selectName skips __typename because it is not in RESPONSE_NAMES.
   */
  object OnAppAvailable : Adapter<ConfigurationQuery.OnAppAvailable> {
    private val RESPONSE_NAMES: List<String> = listOf("config")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigurationQuery.OnAppAvailable {
      var _config: ConfigurationQuery.Config? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Config needs no rewind, so plain obj() without buffering is enough here.
          0 -> _config = Config.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ConfigurationQuery.OnAppAvailable(
        config = _config!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ConfigurationQuery.OnAppAvailable,
    ) {
      writer.name("config")
      Config.obj().toJson(writer, customScalarAdapters, value.config)
    }
  }

  /**
   * Holds the three config sections. dynamicResources and sharingConfig are required and asserted
   * with !!, while entitlementConfig may be null or missing and then stays null.
   */
  object Config : Adapter<ConfigurationQuery.Config> {
    /**
     * Each name's position in this list gives the index matched in the when below, so reordering
     * the list means renumbering the branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("dynamicResources", "entitlementConfig", "sharingConfig")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigurationQuery.Config {
      var _dynamicResources: ConfigurationQuery.DynamicResources? = null
      var _entitlementConfig: ConfigurationQuery.EntitlementConfig? = null
      var _sharingConfig: ConfigurationQuery.SharingConfig? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _dynamicResources = DynamicResources.obj().fromJson(reader, customScalarAdapters)
          // nullable() passes a JSON null through as null before obj(true) is reached. A non-null
          // value is buffered because EntitlementConfig.fromJson rewinds it.
          1 -> _entitlementConfig = EntitlementConfig.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> _sharingConfig = SharingConfig.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ConfigurationQuery.Config(
        dynamicResources = _dynamicResources!!,
        entitlementConfig = _entitlementConfig,
        sharingConfig = _sharingConfig!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ConfigurationQuery.Config,
    ) {
      writer.name("dynamicResources")
      DynamicResources.obj().toJson(writer, customScalarAdapters, value.dynamicResources)
      writer.name("entitlementConfig")
      // A null entitlementConfig is written as an explicit JSON null and is not left out.
      EntitlementConfig.obj(true).nullable().toJson(writer, customScalarAdapters, value.entitlementConfig)
      writer.name("sharingConfig")
      SharingConfig.obj().toJson(writer, customScalarAdapters, value.sharingConfig)
    }
  }

  /**
   * lastModified is read as a Long through LongAdapter and url as a String. Both are required, so
   * if either one is missing, the !! below throws.
   */
  object DynamicResources : Adapter<ConfigurationQuery.DynamicResources> {
    private val RESPONSE_NAMES: List<String> = listOf("lastModified", "url")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigurationQuery.DynamicResources {
      var _lastModified: Long? = null
      var _url: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _lastModified = LongAdapter.fromJson(reader, customScalarAdapters)
          1 -> _url = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ConfigurationQuery.DynamicResources(
        lastModified = _lastModified!!,
        url = _url!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ConfigurationQuery.DynamicResources,
    ) {
      writer.name("lastModified")
      LongAdapter.toJson(writer, customScalarAdapters, value.lastModified)
      writer.name("url")
      StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
  }

  /**
   * The EntitlementConfig branch selects only dummy, which may be null or missing. Either way the
   * branch is still built, with dummy set to null.
   */
  object OnEntitlementConfig : Adapter<ConfigurationQuery.OnEntitlementConfig> {
    private val RESPONSE_NAMES: List<String> = listOf("dummy")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigurationQuery.OnEntitlementConfig {
      var _dummy: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _dummy = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ConfigurationQuery.OnEntitlementConfig(
        dummy = _dummy,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ConfigurationQuery.OnEntitlementConfig,
    ) {
      writer.name("dummy")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.dummy)
    }
  }

  /**
   * The OAuthConfig branch. clientId, tokenUrl and loginUrl are required, while logoutUrl is read
   * with NullableStringAdapter and stays null when it is absent or null.
   */
  object OnOAuthConfig : Adapter<ConfigurationQuery.OnOAuthConfig> {
    private val RESPONSE_NAMES: List<String> = listOf("clientId", "tokenUrl", "loginUrl", "logoutUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigurationQuery.OnOAuthConfig {
      var _clientId: String? = null
      var _tokenUrl: String? = null
      var _loginUrl: String? = null
      var _logoutUrl: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _clientId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _tokenUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _loginUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _logoutUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ConfigurationQuery.OnOAuthConfig(
        clientId = _clientId!!,
        tokenUrl = _tokenUrl!!,
        loginUrl = _loginUrl!!,
        logoutUrl = _logoutUrl,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ConfigurationQuery.OnOAuthConfig,
    ) {
      writer.name("clientId")
      StringAdapter.toJson(writer, customScalarAdapters, value.clientId)
      writer.name("tokenUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.tokenUrl)
      writer.name("loginUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.loginUrl)
      writer.name("logoutUrl")
      // A null logoutUrl is still written, as JSON null.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.logoutUrl)
    }
  }

  /**
   * Both URL templates are required strings and are kept exactly as read; this adapter does not
   * fill them in.
   */
  object SharingConfig : Adapter<ConfigurationQuery.SharingConfig> {
    private val RESPONSE_NAMES: List<String> = listOf("appUrlTemplate", "contentUrlTemplate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigurationQuery.SharingConfig {
      var _appUrlTemplate: String? = null
      var _contentUrlTemplate: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _appUrlTemplate = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _contentUrlTemplate = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ConfigurationQuery.SharingConfig(
        appUrlTemplate = _appUrlTemplate!!,
        contentUrlTemplate = _contentUrlTemplate!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ConfigurationQuery.SharingConfig,
    ) {
      writer.name("appUrlTemplate")
      StringAdapter.toJson(writer, customScalarAdapters, value.appUrlTemplate)
      writer.name("contentUrlTemplate")
      StringAdapter.toJson(writer, customScalarAdapters, value.contentUrlTemplate)
    }
  }

  /**
   * This branch is read when __typename is AppUnavailable; reason is required.
   */
  object OnAppUnavailable : Adapter<ConfigurationQuery.OnAppUnavailable> {
    private val RESPONSE_NAMES: List<String> = listOf("reason")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigurationQuery.OnAppUnavailable {
      var _reason: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _reason = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ConfigurationQuery.OnAppUnavailable(
        reason = _reason!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ConfigurationQuery.OnAppUnavailable,
    ) {
      writer.name("reason")
      StringAdapter.toJson(writer, customScalarAdapters, value.reason)
    }
  }

  /**
   * This branch is read when __typename is AppUpdateRequired; updateUrl is required.
   */
  object OnAppUpdateRequired : Adapter<ConfigurationQuery.OnAppUpdateRequired> {
    private val RESPONSE_NAMES: List<String> = listOf("updateUrl")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigurationQuery.OnAppUpdateRequired {
      var _updateUrl: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ConfigurationQuery.OnAppUpdateRequired(
        updateUrl = _updateUrl!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ConfigurationQuery.OnAppUpdateRequired,
    ) {
      writer.name("updateUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.updateUrl)
    }
  }

  /**
   * Reads __typename first, then rewinds to read the branch whose type it names; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object AppStatus : Adapter<ConfigurationQuery.AppStatus> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigurationQuery.AppStatus {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The branch cannot be chosen without __typename, so a missing one throws
      // IllegalStateException with this message.
      checkNotNull(__typename) { "__typename was not found" }
      // The branches are checked one after another, and each matches only its own type name, so at
      // most one is set. For example, __typename AppUnavailable fills onAppUnavailable and leaves
      // onAppAvailable and onAppUpdateRequired null. A type name outside these three gives an
      // AppStatus with all branches null, not an error.
      var _onAppAvailable: ConfigurationQuery.OnAppAvailable? = null
      if (__typename == "AppAvailable") {
        // The loop above consumed the object, so the reader goes back to its start before the
        // branch adapter reads its fields from that same object.
        reader.rewind()
        _onAppAvailable = OnAppAvailable.fromJson(reader, customScalarAdapters)
      }
      var _onAppUnavailable: ConfigurationQuery.OnAppUnavailable? = null
      if (__typename == "AppUnavailable") {
        reader.rewind()
        _onAppUnavailable = OnAppUnavailable.fromJson(reader, customScalarAdapters)
      }
      var _onAppUpdateRequired: ConfigurationQuery.OnAppUpdateRequired? = null
      if (__typename == "AppUpdateRequired") {
        reader.rewind()
        _onAppUpdateRequired = OnAppUpdateRequired.fromJson(reader, customScalarAdapters)
      }
      // __typename is kept next to the branches, so toJson can write it back, and an unrecognised
      // type can still be told apart from a known one.
      return ConfigurationQuery.AppStatus(
        __typename = __typename,
        onAppAvailable = _onAppAvailable,
        onAppUnavailable = _onAppUnavailable,
        onAppUpdateRequired = _onAppUpdateRequired,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ConfigurationQuery.AppStatus,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Branch fields are written straight into the object after __typename, with no name of their
      // own. A null branch writes nothing, leaving only __typename.
      if (value.onAppAvailable != null) {
        OnAppAvailable.toJson(writer, customScalarAdapters, value.onAppAvailable)
      }
      if (value.onAppUnavailable != null) {
        OnAppUnavailable.toJson(writer, customScalarAdapters, value.onAppUnavailable)
      }
      if (value.onAppUpdateRequired != null) {
        OnAppUpdateRequired.toJson(writer, customScalarAdapters, value.onAppUpdateRequired)
      }
    }
  }

  /**
   * Reads __typename first, then rewinds to read the branch whose type it names; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object EntitlementConfig : Adapter<ConfigurationQuery.EntitlementConfig> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigurationQuery.EntitlementConfig {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      checkNotNull(__typename) { "__typename was not found" }
      // The same choice as in AppStatus, over two branches: EntitlementConfig fills
      // onEntitlementConfig, OAuthConfig fills onOAuthConfig, and any other name leaves both null.
      var _onEntitlementConfig: ConfigurationQuery.OnEntitlementConfig? = null
      if (__typename == "EntitlementConfig") {
        reader.rewind()
        // This rewind works only because Config read the object through obj(true).
        _onEntitlementConfig = OnEntitlementConfig.fromJson(reader, customScalarAdapters)
      }
      var _onOAuthConfig: ConfigurationQuery.OnOAuthConfig? = null
      if (__typename == "OAuthConfig") {
        reader.rewind()
        _onOAuthConfig = OnOAuthConfig.fromJson(reader, customScalarAdapters)
      }
      return ConfigurationQuery.EntitlementConfig(
        __typename = __typename,
        onEntitlementConfig = _onEntitlementConfig,
        onOAuthConfig = _onOAuthConfig,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ConfigurationQuery.EntitlementConfig,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Only the branch that is set adds fields to the object. When both are null, the object
      // holds __typename alone.
      if (value.onEntitlementConfig != null) {
        OnEntitlementConfig.toJson(writer, customScalarAdapters, value.onEntitlementConfig)
      }
      if (value.onOAuthConfig != null) {
        OnOAuthConfig.toJson(writer, customScalarAdapters, value.onOAuthConfig)
      }
    }
  }
}
