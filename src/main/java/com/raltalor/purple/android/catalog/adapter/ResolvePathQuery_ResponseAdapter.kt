/*
 * Maps the response of ResolvePathQuery to its Data tree and back. catalog holds a list of
 * lookupPathSegments, and each segment has a __typename, an identifier and a list of matches. Each
 * match is polymorphic: Match reads it through a buffered obj(true) reader, looks at __typename,
 * and rewinds into at most one of OnTaxonomyMatch, OnCollectionMatch, OnContentMatch or
 * OnRedirectMatch. Every adapter follows the same pattern. fromJson loops over selectName against
 * its RESPONSE_NAMES, keeps each known key in a nullable local, and enforces required ones with
 * !!; toJson writes the same keys in list order.
 */
package com.raltalor.purple.android.catalog.adapter

import app.catalog.adapter.ContentTypeAdapter
import app.catalog.adapter.RedirectTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.ResolvePathQuery
import com.raltalor.purple.android.catalog.type.ContentType
import com.raltalor.purple.android.catalog.type.RedirectType

/**
 * Reads the response of [ResolvePathQuery] into its Data.
 */
object ResolvePathQuery_ResponseAdapter : Adapter<ResolvePathQuery.Data> {
  /**
   * Index 0 in the when below refers to catalog.
   */
  private val RESPONSE_NAMES: List<String> = listOf("catalog")

  /**
   * If catalog never appears, the !! throws NullPointerException. A repeated catalog key
   * overwrites the value read earlier.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResolvePathQuery.Data {
    var _catalog: ResolvePathQuery.Catalog? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return ResolvePathQuery.Data(
      catalog = _catalog!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ResolvePathQuery.Data,
  ) {
    writer.name("catalog")
    Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
  }

  /**
   * Holds only the list of path segments. Its fromJson and toJson both go through
   * LookupPathSegment for every element.
   */
  object Catalog : Adapter<ResolvePathQuery.Catalog> {
    private val RESPONSE_NAMES: List<String> = listOf("lookupPathSegments")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResolvePathQuery.Catalog {
      var _lookupPathSegments: List<ResolvePathQuery.LookupPathSegment>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and applies LookupPathSegment to each element in order. An
          // empty array gives an empty list, which is accepted, while a missing key fails at the
          // !! below.
          0 -> _lookupPathSegments = LookupPathSegment.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ResolvePathQuery.Catalog(
        lookupPathSegments = _lookupPathSegments!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ResolvePathQuery.Catalog,
    ) {
      writer.name("lookupPathSegments")
      LookupPathSegment.obj().list().toJson(writer, customScalarAdapters, value.lookupPathSegments)
    }
  }

  /**
   * Reads one path segment together with every match found for it. The matches themselves are
   * delegated to Match.
   */
  object LookupPathSegment : Adapter<ResolvePathQuery.LookupPathSegment> {
    /**
     * Order matters here: indices 0, 1 and 2 in the when below refer to __typename, identifier and
     * matches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "identifier", "matches")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResolvePathQuery.LookupPathSegment {
      var ___typename: String? = null
      var _identifier: String? = null
      var _matches: List<ResolvePathQuery.Match>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _identifier = StringAdapter.fromJson(reader, customScalarAdapters)
          // Every element of matches is buffered by obj(true) because Match.fromJson rewinds.
          // list() applies that wrapper to each element separately, so each match rewinds only
          // within its own object.
          2 -> _matches = Match.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // __typename, identifier and matches are all required; if any is missing, this throws
      // NullPointerException.
      return ResolvePathQuery.LookupPathSegment(
        __typename = ___typename!!,
        identifier = _identifier!!,
        matches = _matches!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ResolvePathQuery.LookupPathSegment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("identifier")
      StringAdapter.toJson(writer, customScalarAdapters, value.identifier)
      writer.name("matches")
      Match.obj(true).list().toJson(writer, customScalarAdapters, value.matches)
    }
  }

  /**
   * Reads the TaxonomyMatch branch from an object that Match has already rewound. The __typename
   * key is not in RESPONSE_NAMES, so its value sets nothing here.
   */
  object OnTaxonomyMatch : Adapter<ResolvePathQuery.OnTaxonomyMatch> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "taxonomyType", "name", "identifier", "parentIdentifier")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResolvePathQuery.OnTaxonomyMatch {
      var _id: String? = null
      var _taxonomyType: String? = null
      var _name: String? = null
      var _identifier: String? = null
      var _parentIdentifier: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _taxonomyType = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _identifier = StringAdapter.fromJson(reader, customScalarAdapters)
          // parentIdentifier is the only optional field of this branch. NullableStringAdapter
          // accepts a JSON null, and a missing key also leaves it null because no !! is applied to
          // it.
          4 -> _parentIdentifier = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: {"id":"1","taxonomyType":"t","name":"n","identifier":"i"} builds a match with
      // parentIdentifier = null. Leaving out name instead would throw NullPointerException.
      return ResolvePathQuery.OnTaxonomyMatch(
        id = _id!!,
        taxonomyType = _taxonomyType!!,
        name = _name!!,
        identifier = _identifier!!,
        parentIdentifier = _parentIdentifier,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ResolvePathQuery.OnTaxonomyMatch,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("taxonomyType")
      StringAdapter.toJson(writer, customScalarAdapters, value.taxonomyType)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("identifier")
      StringAdapter.toJson(writer, customScalarAdapters, value.identifier)
      // parentIdentifier is always written, as null when it has no value, so a round trip turns a
      // missing key into an explicit null.
      writer.name("parentIdentifier")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentIdentifier)
    }
  }

  /**
   * Collection branch: only id and name are read, and both are required.
   */
  object OnCollectionMatch : Adapter<ResolvePathQuery.OnCollectionMatch> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "name")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResolvePathQuery.OnCollectionMatch {
      var _id: String? = null
      var _name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ResolvePathQuery.OnCollectionMatch(
        id = _id!!,
        name = _name!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ResolvePathQuery.OnCollectionMatch,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }

  object OnContentMatch : Adapter<ResolvePathQuery.OnContentMatch> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "contentType", "postType")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResolvePathQuery.OnContentMatch {
      var _id: String? = null
      var _contentType: ContentType? = null
      var _postType: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // ContentTypeAdapter decodes contentType into a ContentType value, while postType goes
          // through NullableStringAdapter and may be null.
          1 -> _contentType = ContentTypeAdapter.fromJson(reader, customScalarAdapters)
          2 -> _postType = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id and contentType are required; postType is passed through as read, null when the key is
      // absent or holds JSON null.
      return ResolvePathQuery.OnContentMatch(
        id = _id!!,
        contentType = _contentType!!,
        postType = _postType,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ResolvePathQuery.OnContentMatch,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("contentType")
      ContentTypeAdapter.toJson(writer, customScalarAdapters, value.contentType)
      writer.name("postType")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.postType)
    }
  }

  /**
   * Redirect branch: all five fields are required, so a redirect object without statusCode cannot
   * be built.
   */
  object OnRedirectMatch : Adapter<ResolvePathQuery.OnRedirectMatch> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "identifier", "redirectType", "target", "statusCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResolvePathQuery.OnRedirectMatch {
      var _id: String? = null
      var _identifier: String? = null
      var _redirectType: RedirectType? = null
      var _target: String? = null
      var _statusCode: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _identifier = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _redirectType = RedirectTypeAdapter.fromJson(reader, customScalarAdapters)
          3 -> _target = StringAdapter.fromJson(reader, customScalarAdapters)
          // statusCode is read as a JSON number through IntAdapter; for "statusCode": 301 the
          // field holds 301.
          4 -> _statusCode = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ResolvePathQuery.OnRedirectMatch(
        id = _id!!,
        identifier = _identifier!!,
        redirectType = _redirectType!!,
        target = _target!!,
        statusCode = _statusCode!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ResolvePathQuery.OnRedirectMatch,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("identifier")
      StringAdapter.toJson(writer, customScalarAdapters, value.identifier)
      writer.name("redirectType")
      RedirectTypeAdapter.toJson(writer, customScalarAdapters, value.redirectType)
      writer.name("target")
      StringAdapter.toJson(writer, customScalarAdapters, value.target)
      writer.name("statusCode")
      IntAdapter.toJson(writer, customScalarAdapters, value.statusCode)
    }
  }

  /**
   * Reads __typename first, then rewinds to read the branch whose type it names; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object Match : Adapter<ResolvePathQuery.Match> {
    /**
     * Only __typename is looked for in the first pass; every other key is passed over until
     * rewind().
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ResolvePathQuery.Match {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without __typename no branch can be chosen, so parsing stops here with
      // IllegalStateException.
      checkNotNull(__typename) { "__typename was not found" }
      var _onTaxonomyMatch: ResolvePathQuery.OnTaxonomyMatch? = null
      // The four checks are independent, but __typename holds a single string, so at most one of
      // them matches. A type name that none of them lists leaves all four branch fields null
      // without an error.
      if (__typename == "TaxonomyMatch") {
        // Rewinding before each branch restarts the buffered object from its first key, since the
        // search for __typename may already have passed the branch's fields.
        reader.rewind()
        _onTaxonomyMatch = OnTaxonomyMatch.fromJson(reader, customScalarAdapters)
      }
      var _onCollectionMatch: ResolvePathQuery.OnCollectionMatch? = null
      if (__typename == "CollectionMatch") {
        reader.rewind()
        _onCollectionMatch = OnCollectionMatch.fromJson(reader, customScalarAdapters)
      }
      var _onContentMatch: ResolvePathQuery.OnContentMatch? = null
      if (__typename == "ContentMatch") {
        reader.rewind()
        _onContentMatch = OnContentMatch.fromJson(reader, customScalarAdapters)
      }
      var _onRedirectMatch: ResolvePathQuery.OnRedirectMatch? = null
      if (__typename == "RedirectMatch") {
        reader.rewind()
        _onRedirectMatch = OnRedirectMatch.fromJson(reader, customScalarAdapters)
      }
      // Example: {"__typename":"ContentMatch","id":"7","contentType":…} yields a Match with
      // onContentMatch set and the other three branches null.
      return ResolvePathQuery.Match(
        __typename = __typename,
        onTaxonomyMatch = _onTaxonomyMatch,
        onCollectionMatch = _onCollectionMatch,
        onContentMatch = _onContentMatch,
        onRedirectMatch = _onRedirectMatch,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ResolvePathQuery.Match,
    ) {
      // __typename is written first. The non-null branch then writes its fields straight into the
      // same object with no name() of their own, mirroring how fromJson read them flat.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Null branches write nothing. For a Match built by fromJson, at most one of these blocks
      // runs.
      if (value.onTaxonomyMatch != null) {
        OnTaxonomyMatch.toJson(writer, customScalarAdapters, value.onTaxonomyMatch)
      }
      if (value.onCollectionMatch != null) {
        OnCollectionMatch.toJson(writer, customScalarAdapters, value.onCollectionMatch)
      }
      if (value.onContentMatch != null) {
        OnContentMatch.toJson(writer, customScalarAdapters, value.onContentMatch)
      }
      if (value.onRedirectMatch != null) {
        OnRedirectMatch.toJson(writer, customScalarAdapters, value.onRedirectMatch)
      }
    }
  }
}
