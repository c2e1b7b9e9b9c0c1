/*
 * Turns a page of catalog redirects from JSON into RedirectConnectionFields and back, with one
 * adapter per nesting level. RedirectConnectionFieldsAdapter reads the page and hands pageInfo to
 * RedirectsPageInfoAdapter and each edge to RedirectEdgeAdapter. RedirectEdgeAdapter hands its
 * redirect to RedirectNodeAdapter, which ends in RedirectFieldsAdapter. The node-level adapters
 * read __typename, rewind the reader and let a fragment adapter read the same object again, so
 * they need a rewindable reader; obj(true) supplies one by buffering the object. When writing,
 * each fragment's fields land in the same JSON object as its __typename.
 */
package app.graphql.adapters

import app.catalog.adapter.RedirectTypeAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.type.RedirectType

/**
 * Reads and writes the fields of fragment RedirectConnectionFields.
 */
object RedirectConnectionFieldsAdapter : Adapter<RedirectConnectionFields> {
  /**
   * Indexes into this list are the when branch numbers below, so reorder both together.
   */
  private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectConnectionFields {
    var pageInfo: RedirectConnectionFields.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<RedirectConnectionFields.Edge>? = null
    while (true) {
      // selectName skips fields not in the list and returns -1 once the object has no more fields,
      // which ends the loop.
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj(true) buffers the pageInfo object so RedirectsPageInfoAdapter can rewind over it.
        // Edges use plain obj() because RedirectEdgeAdapter never rewinds.
        0 -> pageInfo = RedirectsPageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
        1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        2 -> edges = RedirectEdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If any of the three fields is absent, its !! throws NullPointerException and the whole page
    // fails.
    return RedirectConnectionFields(
      pageInfo = pageInfo!!,
      totalCount = totalCount!!,
      edges = edges!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedirectConnectionFields) {
    writer.name("pageInfo")
    // obj() writes the surrounding braces, so the nested adapter only writes names and values.
    RedirectsPageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("totalCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("edges")
    RedirectEdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}

/**
 * Reads paging state: __typename, then PageInfoFields from the same object.
 */
object RedirectsPageInfoAdapter : Adapter<RedirectConnectionFields.PageInfo> {
  /**
   * Only __typename is read directly; every other field is left to PageInfoFieldsAdapter after the
   * rewind.
   */
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectConnectionFields.PageInfo {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Goes back to the start of this object so PageInfoFieldsAdapter sees all fields, including
    // those the loop above skipped. Without the rewind it would find the object already consumed.
    reader.rewind()
    val pageInfoFields = PageInfoFieldsAdapter.fromJson(reader, customScalarAdapters)
    return RedirectConnectionFields.PageInfo(
      __typename = __typename!!,
      pageInfoFields = pageInfoFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedirectConnectionFields.PageInfo) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // No name is written before this call: PageInfoFieldsAdapter writes its fields into the same
    // object, after __typename.
    PageInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.pageInfoFields)
  }
}

/**
 * Reads one edge { redirect }.
 */
object RedirectEdgeAdapter : Adapter<RedirectConnectionFields.Edge> {
  private val RESPONSE_NAMES = listOf("redirect")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectConnectionFields.Edge {
    var redirect: RedirectConnectionFields.Redirect? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // A redirect node rewinds, so it is buffered with obj(true).
        0 -> redirect = RedirectNodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An edge without a redirect throws here.
    return RedirectConnectionFields.Edge(
      redirect = redirect!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedirectConnectionFields.Edge) {
    writer.name("redirect")
    RedirectNodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.redirect)
  }
}

/**
 * Reads one redirect: __typename, then RedirectFields from the same object.
 */
object RedirectNodeAdapter : Adapter<RedirectConnectionFields.Redirect> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectConnectionFields.Redirect {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Same rewind as for paging state: RedirectFieldsAdapter rereads the whole redirect object
    // from its first field.
    reader.rewind()
    val redirectFields = RedirectFieldsAdapter.fromJson(reader, customScalarAdapters)
    return RedirectConnectionFields.Redirect(
      __typename = __typename!!,
      redirectFields = redirectFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedirectConnectionFields.Redirect) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    RedirectFieldsAdapter.toJson(writer, customScalarAdapters, value.redirectFields)
  }
}

/**
 * Reads and writes the fields of fragment RedirectFields.
 */
object RedirectFieldsAdapter : Adapter<RedirectFields> {
  /**
   * There are five required fields, and the index of each name here is its when branch below.
   */
  private val RESPONSE_NAMES = listOf("id", "identifier", "type", "target", "statusCode")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedirectFields {
    var id: String? = null
    var identifier: String? = null
    var type: RedirectType? = null
    var target: String? = null
    var statusCode: Int? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> identifier = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> type = RedirectTypeAdapter.fromJson(reader, customScalarAdapters)
        3 -> target = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> statusCode = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // All five fields are required. For example, a redirect JSON lacking statusCode reaches this
    // point with statusCode null and throws NullPointerException.
    return RedirectFields(
      id = id!!,
      identifier = identifier!!,
      type = type!!,
      target = target!!,
      statusCode = statusCode!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedirectFields) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("identifier")
    StringAdapter.toJson(writer, customScalarAdapters, value.identifier)
    writer.name("type")
    RedirectTypeAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("target")
    StringAdapter.toJson(writer, customScalarAdapters, value.target)
    writer.name("statusCode")
    IntAdapter.toJson(writer, customScalarAdapters, value.statusCode)
  }
}
