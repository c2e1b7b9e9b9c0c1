/*
 * Converts CurrentUserQuery's data object to and from its Data value, which holds one verifyToken
 * object. fromJson hands that object to the nested VerifyToken adapter through obj(true), which
 * buffers it. VerifyToken can then take __typename, rewind, and give the same object to
 * EntitlementFieldsAdapter. toJson mirrors this, writing __typename and then the fragment's fields
 * into a single object.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.EntitlementFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.CurrentUserQuery

/**
 * Reads the response of [CurrentUserQuery] into its Data.
 */
object CurrentUserQuery_ResponseAdapter : Adapter<CurrentUserQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("verifyToken")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserQuery.Data {
    // Null until verifyToken is seen; a response lacking it fails with NullPointerException at the
    // !! when Data is built.
    var _verifyToken: CurrentUserQuery.VerifyToken? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _verifyToken = VerifyToken.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return CurrentUserQuery.Data(
      verifyToken = _verifyToken!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CurrentUserQuery.Data,
  ) {
    writer.name("verifyToken")
    // __typename and the fragment's fields end up as members of the one object written under
    // verifyToken.
    VerifyToken.obj(true).toJson(writer, customScalarAdapters, value.verifyToken)
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object VerifyToken : Adapter<CurrentUserQuery.VerifyToken> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentUserQuery.VerifyToken {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing __typename stops the read here with IllegalStateException carrying this message,
      // before the fragment adapter runs.
      checkNotNull(__typename) { "__typename was not found" }
      reader.rewind()
      // Reads from the object's first name again, so the fields the loop above passed over are
      // available to the fragment adapter.
      val _entitlementFields = EntitlementFieldsAdapter.fromJson(reader, customScalarAdapters)
      return CurrentUserQuery.VerifyToken(
        __typename = __typename,
        entitlementFields = _entitlementFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: CurrentUserQuery.VerifyToken,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name of its own is written for the fragment; its fields follow __typename inside the
      // same object.
      EntitlementFieldsAdapter.toJson(writer, customScalarAdapters, value.entitlementFields)
    }
  }
}
