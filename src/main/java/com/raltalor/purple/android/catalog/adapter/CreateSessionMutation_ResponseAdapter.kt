/*
 * Converts the JSON data object of CreateSessionMutation to and from its Data value, whose only
 * field is the boolean logout. fromJson scans the object's names, keeps the value found under
 * logout and then builds Data. toJson writes that one field back under the same name.
 */
package com.raltalor.purple.android.catalog.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.raltalor.purple.android.catalog.CreateSessionMutation

/**
 * Reads the response of [CreateSessionMutation] into its Data.
 */
object CreateSessionMutation_ResponseAdapter : Adapter<CreateSessionMutation.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("logout")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreateSessionMutation.Data {
    // Stays null until logout is seen, so an object without it throws NullPointerException at the
    // !! below instead of producing a Data.
    var _logout: Boolean? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _logout = BooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return CreateSessionMutation.Data(
      logout = _logout!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CreateSessionMutation.Data,
  ) {
    writer.name("logout")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.logout)
  }
}
