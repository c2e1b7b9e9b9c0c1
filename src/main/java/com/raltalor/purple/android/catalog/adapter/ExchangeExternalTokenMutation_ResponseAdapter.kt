/*
 * Converts ExchangeExternalTokenMutation's data object to and from Data, which holds one
 * loginWithExternalToken object. That object is read through obj(true), so it is buffered before
 * LoginWithExternalToken sees it. LoginWithExternalToken first picks out __typename, then goes
 * back to the start and lets EntitlementFieldsAdapter read the whole object as the fragment.
 * Writing follows the same path, producing __typename followed by the fragment's fields in one
 * object.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.EntitlementFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.ExchangeExternalTokenMutation

/**
 * Reads the response of [ExchangeExternalTokenMutation] into its Data.
 */
object ExchangeExternalTokenMutation_ResponseAdapter : Adapter<ExchangeExternalTokenMutation.Data> {
  private val RESPONSE_NAMES: List<String> = listOf("loginWithExternalToken")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExchangeExternalTokenMutation.Data {
    // Remains null if the name never appears, and then the !! below throws NullPointerException
    // rather than returning a Data with no login result.
    var _loginWithExternalToken: ExchangeExternalTokenMutation.LoginWithExternalToken? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // The buffered wrapper is what makes the rewind inside LoginWithExternalToken possible; a
        // streaming reader could not go back to the object's start.
        0 -> _loginWithExternalToken = LoginWithExternalToken.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ExchangeExternalTokenMutation.Data(
      loginWithExternalToken = _loginWithExternalToken!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ExchangeExternalTokenMutation.Data,
  ) {
    writer.name("loginWithExternalToken")
    // The object written here holds __typename and the fragment's fields side by side.
    LoginWithExternalToken.obj(true).toJson(writer, customScalarAdapters, value.loginWithExternalToken)
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object LoginWithExternalToken : Adapter<ExchangeExternalTokenMutation.LoginWithExternalToken> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ExchangeExternalTokenMutation.LoginWithExternalToken {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the loop ended without finding __typename, reading fails here with
      // IllegalStateException and the fragment is never read.
      checkNotNull(__typename) { "__typename was not found" }
      // The loop has already moved past __typename, so this returns to the first name of the
      // buffered object before the fragment reads it.
      reader.rewind()
      val _entitlementFields = EntitlementFieldsAdapter.fromJson(reader, customScalarAdapters)
      return ExchangeExternalTokenMutation.LoginWithExternalToken(
        __typename = __typename,
        entitlementFields = _entitlementFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ExchangeExternalTokenMutation.LoginWithExternalToken,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes its fields straight into the current object, after __typename,
      // with no wrapping name.
      EntitlementFieldsAdapter.toJson(writer, customScalarAdapters, value.entitlementFields)
    }
  }
}
