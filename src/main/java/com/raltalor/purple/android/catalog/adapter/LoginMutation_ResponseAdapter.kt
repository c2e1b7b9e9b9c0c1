/*
 * Turns the JSON data of the login mutation into LoginMutation.Data and writes it back in the same
 * shape. The outer adapter finds the login object and hands it to Login through a buffered
 * obj(true) wrapper. Login reads __typename, rewinds the buffered object and lets
 * EntitlementFieldsAdapter read the same fields again into entitlementFields. Writing follows the
 * same path: the login name, then __typename, then the fragment's fields in one JSON object.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.EntitlementFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.LoginMutation

/**
 * Reads the response of [LoginMutation] into its Data.
 */
object LoginMutation_ResponseAdapter : Adapter<LoginMutation.Data> {
  /**
   * Names matched by selectName; a name's index in this list is the branch taken in fromJson, and
   * any other result ends the loop.
   */
  private val RESPONSE_NAMES: List<String> = listOf("login")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginMutation.Data {
    var _login: LoginMutation.Login? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _login = Login.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If no login key was seen, _login is still null and the !! throws, so a response without
    // login fails here rather than yielding partial Data.
    return LoginMutation.Data(
      login = _login!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: LoginMutation.Data,
  ) {
    writer.name("login")
    Login.obj(true).toJson(writer, customScalarAdapters, value.login)
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object Login : Adapter<LoginMutation.Login> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginMutation.Login {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Smart-casts __typename to non-null for the constructor; an object without __typename fails
      // with IllegalStateException before the fragment is read.
      checkNotNull(__typename) { "__typename was not found" }
      reader.rewind()
      val _entitlementFields = EntitlementFieldsAdapter.fromJson(reader, customScalarAdapters)
      return LoginMutation.Login(
        __typename = __typename,
        entitlementFields = _entitlementFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LoginMutation.Login,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes its fields into the same open object right after __typename,
      // with no nesting of its own.
      EntitlementFieldsAdapter.toJson(writer, customScalarAdapters, value.entitlementFields)
    }
  }
}
