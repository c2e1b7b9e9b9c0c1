/*
 * Maps a page of catalog contents used to sync local issues to IssueSyncConnectionFields and back.
 * Reading runs from the connection to each edge and then to its content. Only when the content's
 * __typename is Issue does it go on to the issue, with its publication, properties, purchase data
 * and files. Where a part shares one JSON object with a fragment, the adapter reads its own names,
 * rewinds and hands the same object to the fragment adapter. Those adapters are reached through
 * obj(true) or from inside an object already buffered that way. toJson mirrors each step in the
 * same order.
 */
package app.graphql.adapters

import app.catalog.adapter.AccessAdapter
import app.catalog.query.LongType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.raltalor.purple.android.catalog.type.Access

/**
 * Reads and writes the fields of fragment IssueSyncConnectionFields.
 */
object IssueSyncConnectionFieldsAdapter : Adapter<IssueSyncConnectionFields> {
  /**
   * Index 0 is pageInfo and 1 is edges, as the when branches expect; for example, the name edges
   * gives 1.
   */
  private val RESPONSE_NAMES = listOf("pageInfo", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSyncConnectionFields {
    var pageInfo: IssueSyncConnectionFields.TypedWrapper? = null
    var edges: List<IssueSyncConnectionFields.Edge>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // TypedWrapperAdapter is wrapped in obj(true), so it gets a buffered object it may rewind
        // over.
        0 -> pageInfo = TypedWrapperAdapter.obj(true).fromJson(reader, customScalarAdapters)
        // edges is a JSON array. list() reads each element with IssueSyncEdgeAdapter, and an empty
        // array gives an empty list rather than null.
        1 -> edges = IssueSyncEdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return IssueSyncConnectionFields(
      pageInfo = pageInfo!!,
      edges = edges!!,
    )
  }

  /**
   * Writes only the two named fields; the obj and list wrappers write the braces of the nested
   * pageInfo object and the edges array.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueSyncConnectionFields) {
    writer.name("pageInfo")
    TypedWrapperAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("edges")
    IssueSyncEdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}

/**
 * Reads one edge { content }.
 */
object IssueSyncEdgeAdapter : Adapter<IssueSyncConnectionFields.Edge> {
  private val RESPONSE_NAMES = listOf("content")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSyncConnectionFields.Edge {
    var content: IssueSyncConnectionFields.Content? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Buffering the content object here is what lets IssueSyncContentAdapter rewind and read
        // it a second time for the issue fields.
        0 -> content = IssueSyncContentAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return IssueSyncConnectionFields.Edge(
      content = content!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueSyncConnectionFields.Edge) {
    writer.name("content")
    IssueSyncContentAdapter.obj(true).toJson(writer, customScalarAdapters, value.content)
  }
}

/**
 * Reads one content; the issue fields only when it is an issue.
 */
object IssueSyncContentAdapter : Adapter<IssueSyncConnectionFields.Content> {
  /**
   * id sits beside __typename here, so every content, issue or not, must carry an id to pass id!!.
   */
  private val RESPONSE_NAMES = listOf("__typename", "id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSyncConnectionFields.Content {
    var __typename: String? = null
    var id: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // check throws an IllegalStateException when the object has no __typename. It also smart-casts
    // __typename to String, so the Content below needs no !!.
    check(__typename != null) { "__typename was not found" }
    var onIssue: IssueSyncConnectionFields.Issue? = null
    // possibleTypes("Issue") is true only for the typename Issue. A content with __typename Issue
    // is read again from the top by IssueSyncIssueAdapter; any other typename skips the rewind and
    // leaves onIssue null.
    if (possibleTypes("Issue").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onIssue = IssueSyncIssueAdapter.fromJson(reader, customScalarAdapters)
    }
    return IssueSyncConnectionFields.Content(
      __typename = __typename,
      id = id!!,
      onIssue = onIssue,
    )
  }

  /**
   * When onIssue is null, only __typename and id are written. Otherwise the issue's fields follow
   * in the same object, with no name of their own.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueSyncConnectionFields.Content) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    if (value.onIssue != null) {
      IssueSyncIssueAdapter.toJson(writer, customScalarAdapters, value.onIssue)
    }
  }
}

/**
 * Reads the fields of an issue to sync, then its files (IssueResources) from the same object.
 */
object IssueSyncIssueAdapter : Adapter<IssueSyncConnectionFields.Issue> {
  /**
   * Nine names matched by position, from 0 for __typename to 8 for purchaseData. The issue's files
   * are not in this list because ResourcesAdapter reads them after the rewind.
   */
  private val RESPONSE_NAMES = listOf("__typename", "id", "version", "access", "contentLength", "previewContentLength", "publication", "properties", "purchaseData")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSyncConnectionFields.Issue {
    var __typename: String? = null
    var id: String? = null
    var version: Int? = null
    var access: Access? = null
    var contentLength: Long? = null
    var previewContentLength: Long? = null
    var publication: IssueSyncConnectionFields.Publication? = null
    var properties: List<IssueSyncConnectionFields.Property>? = null
    var purchaseData: ContentPurchaseDataFields.PurchaseData? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> version = IntAdapter.fromJson(reader, customScalarAdapters)
        3 -> access = AccessAdapter.fromJson(reader, customScalarAdapters)
        4 -> contentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).fromJson(reader, customScalarAdapters)
        // previewContentLength may be JSON null and is read through nullable(). It has no !!
        // below, so a missing or null value gives null.
        5 -> previewContentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).nullable().fromJson(reader, customScalarAdapters)
        6 -> publication = IssueSyncPublicationAdapter.obj().fromJson(reader, customScalarAdapters)
        // Each property object is buffered because IssueSyncPropertyAdapter rewinds over it.
        7 -> properties = IssueSyncPropertyAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        8 -> purchaseData = PurchaseDataFieldsAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // This rewind works because the object is already buffered by the obj(true) around the
    // content. ResourcesAdapter then reads its own names from the top of the same object.
    reader.rewind()
    val issueResources = ResourcesAdapter.fromJson(reader, customScalarAdapters)
    // Every field but previewContentLength is required. If the object lacks, say, version, the
    // loop leaves it null and version!! throws a NullPointerException.
    return IssueSyncConnectionFields.Issue(
      __typename = __typename!!,
      id = id!!,
      version = version!!,
      access = access!!,
      contentLength = contentLength!!,
      previewContentLength = previewContentLength,
      publication = publication!!,
      properties = properties!!,
      purchaseData = purchaseData!!,
      issueResources = issueResources,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueSyncConnectionFields.Issue) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("version")
    IntAdapter.toJson(writer, customScalarAdapters, value.version)
    writer.name("access")
    AccessAdapter.toJson(writer, customScalarAdapters, value.access)
    writer.name("contentLength")
    customScalarAdapters.responseAdapterFor<Long>(LongType.type).toJson(writer, customScalarAdapters, value.contentLength)
    writer.name("previewContentLength")
    customScalarAdapters.responseAdapterFor<Long>(LongType.type).nullable().toJson(writer, customScalarAdapters, value.previewContentLength)
    writer.name("publication")
    IssueSyncPublicationAdapter.obj().toJson(writer, customScalarAdapters, value.publication)
    writer.name("properties")
    IssueSyncPropertyAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
    writer.name("purchaseData")
    PurchaseDataFieldsAdapter.obj().toJson(writer, customScalarAdapters, value.purchaseData)
    // The files go last and without a name, written into the open issue object to mirror the
    // rewind in fromJson.
    ResourcesAdapter.toJson(writer, customScalarAdapters, value.issueResources)
  }
}

/**
 * Reads publication { id } of an issue.
 */
object IssueSyncPublicationAdapter : Adapter<IssueSyncConnectionFields.Publication> {
  private val RESPONSE_NAMES = listOf("id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSyncConnectionFields.Publication {
    var id: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return IssueSyncConnectionFields.Publication(
      id = id!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueSyncConnectionFields.Publication) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}

/**
 * Reads one property of an issue: __typename, then PropertyFields from the same object.
 */
object IssueSyncPropertyAdapter : Adapter<IssueSyncConnectionFields.Property> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IssueSyncConnectionFields.Property {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // __typename is read in a first pass. The rewind then lets ProductDataAdapter read the
    // PropertyFields from the start of the same object, which the obj(true) in
    // IssueSyncIssueAdapter has buffered.
    reader.rewind()
    val propertyFields = ProductDataAdapter.fromJson(reader, customScalarAdapters)
    return IssueSyncConnectionFields.Property(
      __typename = __typename!!,
      propertyFields = propertyFields,
    )
  }

  /**
   * Mirrors fromJson: __typename first, then the PropertyFields written into the same object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IssueSyncConnectionFields.Property) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ProductDataAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
  }
}
