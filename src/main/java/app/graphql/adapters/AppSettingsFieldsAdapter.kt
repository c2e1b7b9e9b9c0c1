/*
 * Turns the JSON of one app-settings page into AppSettingsFields and back, with one adapter per
 * nesting level. The page adapter hands pageInfo to AppSettingsPageInfoAdapter and each edge to
 * AppSettingEdgeAdapter, which hands the setting to AppSettingAdapter. Every fromJson expects the
 * reader already inside the object, and every toJson writes bare name/value pairs, so the braces
 * come from the caller or from the obj() wrapper. Fields may arrive in any order; a required one
 * that never arrives makes its !! throw NullPointerException.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the fields of fragment AppSettingsFields.
 */
object AppSettingsFieldsAdapter : Adapter<AppSettingsFields> {
  /**
   * Indices of this list are the when branches below (0 pageInfo, 1 totalCount, 2 edges), so
   * reordering it without the branches mixes up fields.
   */
  private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettingsFields {
    var pageInfo: AppSettingsFields.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<AppSettingsFields.Edge>? = null
    while (true) {
      // selectName returns the index of the next listed name in the object, and -1 once none
      // remain, which leaves the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the whole pageInfo object so its adapter can rewind it and read it
        // twice.
        0 -> pageInfo = AppSettingsPageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        // Each edge is an object, so obj() opens and closes it around AppSettingEdgeAdapter, while
        // list() reads the array.
        2 -> edges = AppSettingEdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return AppSettingsFields(
      pageInfo = pageInfo!!,
      totalCount = totalCount!!,
      edges = edges!!,
    )
  }

  /**
   * Writes the three fields in RESPONSE_NAMES order with the same wrappers that fromJson uses.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSettingsFields) {
    writer.name("pageInfo")
    AppSettingsPageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("totalCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("edges")
    AppSettingEdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}

/**
 * Reads paging state: __typename, then PageInfoFields from the same object.
 */
object AppSettingsPageInfoAdapter : Adapter<AppSettingsFields.PageInfo> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettingsFields.PageInfo {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewind goes back to the first name of the buffered object, so PageInfoFieldsAdapter reads
    // its own fields from the start; without it no names would remain.
    reader.rewind()
    val pageInfoFields = PageInfoFieldsAdapter.fromJson(reader, customScalarAdapters)
    return AppSettingsFields.PageInfo(
      __typename = __typename!!,
      pageInfoFields = pageInfoFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSettingsFields.PageInfo) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // PageInfoFieldsAdapter writes its fields into the same object right after __typename, with no
    // key of their own.
    PageInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.pageInfoFields)
  }
}

/**
 * Reads one edge { appSetting }.
 */
object AppSettingEdgeAdapter : Adapter<AppSettingsFields.Edge> {
  private val RESPONSE_NAMES = listOf("appSetting")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettingsFields.Edge {
    var appSetting: AppSettingsFields.AppSetting? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> appSetting = AppSettingAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return AppSettingsFields.Edge(
      appSetting = appSetting!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSettingsFields.Edge) {
    writer.name("appSetting")
    AppSettingAdapter.obj().toJson(writer, customScalarAdapters, value.appSetting)
  }
}

/**
 * Reads one app setting { key value }.
 */
object AppSettingAdapter : Adapter<AppSettingsFields.AppSetting> {
  private val RESPONSE_NAMES = listOf("key", "value")

  /**
   * Example: {"value":"b","key":"a"} gives index 1, then 0, then -1, and returns AppSetting(key =
   * "a", value = "b"); an object lacking key throws at key!!.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppSettingsFields.AppSetting {
    var key: String? = null
    var value: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> key = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return AppSettingsFields.AppSetting(
      key = key!!,
      value = value!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppSettingsFields.AppSetting) {
    writer.name("key")
    StringAdapter.toJson(writer, customScalarAdapters, value.key)
    writer.name("value")
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
