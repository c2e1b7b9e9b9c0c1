/*
 * Parses the entitlement result of a login or token refresh, a union whose concrete type is named
 * by __typename. fromJson first finds __typename, then tests it against each possible type with
 * possibleTypes(...).evaluate. On a match it rewinds and reads the same object through that type's
 * adapter, leaving the other branch null. toJson writes __typename and then the fields of
 * whichever branches are non-null into the same object, giving the shape fromJson reads back.
 */
package app.graphql.adapters

import app.catalog.adapter.EntitlementErrorCodeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.possibleTypes
import com.raltalor.purple.android.catalog.type.EntitlementErrorCode

/**
 * Reads and writes fragment EntitlementFields: the branch named by __typename.
 */
object EntitlementFieldsAdapter : Adapter<EntitlementFields> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntitlementFields {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Unlike the !! assertions elsewhere, a missing __typename fails here with
    // IllegalStateException and a message, before any branch is read; after check, __typename is
    // smart-cast to String.
    check(__typename != null) { "__typename was not found" }
    var onEntitlementError: EntitlementFields.OnEntitlementError? = null
    // Example: __typename "EntitlementError" passes this test, so code and message are read.
    // "EntitlementUserData" fails it and passes the next one. Any other name leaves both branches
    // null.
    if (possibleTypes("EntitlementError").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      // Each branch rewinds because the first loop has already consumed the object, which works
      // only on a reader that can rewind, such as one buffered by obj(true).
      reader.rewind()
      onEntitlementError = EntitlementErrorAdapter.fromJson(reader, customScalarAdapters)
    }
    var onEntitlementUserData: EntitlementFields.OnEntitlementUserData? = null
    if (possibleTypes("EntitlementUserData").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onEntitlementUserData = EntitlementUserDataAdapter.fromJson(reader, customScalarAdapters)
    }
    return EntitlementFields(
      __typename = __typename,
      onEntitlementError = onEntitlementError,
      onEntitlementUserData = onEntitlementUserData,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntitlementFields) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // With both branches null, only __typename is written, which reads back as a result with both
    // branches null.
    if (value.onEntitlementError != null) {
      EntitlementErrorAdapter.toJson(writer, customScalarAdapters, value.onEntitlementError)
    }
    if (value.onEntitlementUserData != null) {
      EntitlementUserDataAdapter.toJson(writer, customScalarAdapters, value.onEntitlementUserData)
    }
  }
}

/**
 * Reads { code message } of an EntitlementError.
 */
object EntitlementErrorAdapter : Adapter<EntitlementFields.OnEntitlementError> {
  /**
   * code and message are both required, so either one missing throws at its !! assertion.
   */
  private val RESPONSE_NAMES = listOf("code", "message")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntitlementFields.OnEntitlementError {
    var code: EntitlementErrorCode? = null
    var message: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> code = EntitlementErrorCodeAdapter.fromJson(reader, customScalarAdapters)
        1 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return EntitlementFields.OnEntitlementError(
      code = code!!,
      message = message!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntitlementFields.OnEntitlementError) {
    writer.name("code")
    EntitlementErrorCodeAdapter.toJson(writer, customScalarAdapters, value.code)
    writer.name("message")
    StringAdapter.toJson(writer, customScalarAdapters, value.message)
  }
}

/**
 * Reads { accessToken refreshToken roles } of an EntitlementUserData.
 */
object EntitlementUserDataAdapter : Adapter<EntitlementFields.OnEntitlementUserData> {
  private val RESPONSE_NAMES = listOf("accessToken", "refreshToken", "roles")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntitlementFields.OnEntitlementUserData {
    var accessToken: String? = null
    var refreshToken: String? = null
    var roles: List<String>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> accessToken = StringAdapter.fromJson(reader, customScalarAdapters)
        // NullableStringAdapter turns a JSON null into a null refreshToken, and an absent field
        // leaves it null as well; accessToken and roles have no such allowance.
        1 -> refreshToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // roles is a list of non-null strings; an empty JSON array gives an empty list, not null.
        2 -> roles = StringAdapter.list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return EntitlementFields.OnEntitlementUserData(
      accessToken = accessToken!!,
      refreshToken = refreshToken,
      roles = roles!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EntitlementFields.OnEntitlementUserData) {
    writer.name("accessToken")
    StringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
    writer.name("refreshToken")
    // A null refreshToken is written as an explicit JSON null rather than dropped.
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.refreshToken)
    writer.name("roles")
    StringAdapter.list().toJson(writer, customScalarAdapters, value.roles)
  }
}
