/*
 * Maps a page of catalog contents describing issues stored on the device to
 * LocalIssueDetailsConnectionFields and back. Reading descends from the connection (pageInfo,
 * totalCount, edges) to each edge's content. Only when __typename is Issue does it go on to the
 * issue, its publication with table-of-contents settings, its properties, its purchase state and
 * its files. Page info, properties and issues share their JSON object with a fragment, so their
 * adapters read a few names, rewind and pass the object on. Each is reached through obj(true) or
 * inside an object already buffered that way. toJson writes each part in the order fromJson reads
 * it.
 */
package app.graphql.adapters

import app.catalog.adapter.AccessAdapter
import app.catalog.adapter.PublicationTypeAdapter
import app.catalog.query.DateScalars
import app.catalog.query.LongType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.raltalor.purple.android.catalog.type.Access
import com.raltalor.purple.android.catalog.type.PublicationType

/**
 * Reads and writes the fields of fragment LocalIssueDetailsConnectionFields.
 */
object LocalIssueDetailsConnectionFieldsAdapter : Adapter<LocalIssueDetailsConnectionFields> {
  /**
   * Positions 0, 1 and 2 map to pageInfo, totalCount and edges in the when below. Reordering this
   * list without the branches would put values in the wrong locals.
   */
  private val RESPONSE_NAMES = listOf("pageInfo", "totalCount", "edges")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields {
    var pageInfo: LocalIssueDetailsConnectionFields.PageInfo? = null
    var totalCount: Int? = null
    var edges: List<LocalIssueDetailsConnectionFields.Edge>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // pageInfo is buffered so LocalIssuesPageInfoAdapter can rewind and hand the same object
        // to PageInfoFieldsAdapter.
        0 -> pageInfo = LocalIssuesPageInfoAdapter.obj(true).fromJson(reader, customScalarAdapters)
        // totalCount is read as given and never compared with the size of edges. An absent value
        // throws at totalCount!!.
        1 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
        // list() reads the edges array one element at a time; an empty array gives an empty list.
        2 -> edges = LocalIssueEdgeAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return LocalIssueDetailsConnectionFields(
      pageInfo = pageInfo!!,
      totalCount = totalCount!!,
      edges = edges!!,
    )
  }

  /**
   * Writes the three fields in the order they are read; the nested objects and array come from the
   * obj and list wrappers.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields) {
    writer.name("pageInfo")
    LocalIssuesPageInfoAdapter.obj(true).toJson(writer, customScalarAdapters, value.pageInfo)
    writer.name("totalCount")
    IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
    writer.name("edges")
    LocalIssueEdgeAdapter.obj().list().toJson(writer, customScalarAdapters, value.edges)
  }
}

/**
 * Reads paging state: __typename, then PageInfoFields from the same object.
 */
object LocalIssuesPageInfoAdapter : Adapter<LocalIssueDetailsConnectionFields.PageInfo> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.PageInfo {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Having read __typename, the reader goes back to the start of the page-info object so
    // PageInfoFieldsAdapter sees all of its fields. Without the rewind, that adapter would start
    // at the end of the object and find none of them.
    reader.rewind()
    val pageInfoFields = PageInfoFieldsAdapter.fromJson(reader, customScalarAdapters)
    return LocalIssueDetailsConnectionFields.PageInfo(
      __typename = __typename!!,
      pageInfoFields = pageInfoFields,
    )
  }

  /**
   * The PageInfoFields go unnamed into the same object, after __typename.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields.PageInfo) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    PageInfoFieldsAdapter.toJson(writer, customScalarAdapters, value.pageInfoFields)
  }
}

/**
 * Reads one edge { content }.
 */
object LocalIssueEdgeAdapter : Adapter<LocalIssueDetailsConnectionFields.Edge> {
  private val RESPONSE_NAMES = listOf("content")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.Edge {
    var content: LocalIssueDetailsConnectionFields.Content? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Buffering the content lets LocalIssueContentAdapter rewind and read it again as an
        // issue.
        0 -> content = LocalIssueContentAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return LocalIssueDetailsConnectionFields.Edge(
      content = content!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields.Edge) {
    writer.name("content")
    LocalIssueContentAdapter.obj(true).toJson(writer, customScalarAdapters, value.content)
  }
}

/**
 * Reads one content; the issue fields only when it is an issue.
 */
object LocalIssueContentAdapter : Adapter<LocalIssueDetailsConnectionFields.Content> {
  /**
   * Only __typename is matched in the first pass. The content keeps no id of its own here; the
   * issue fields carry it.
   */
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.Content {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing __typename throws an IllegalStateException here. Past the check it is a String, so
    // no !! is needed below.
    check(__typename != null) { "__typename was not found" }
    var onIssue: LocalIssueDetailsConnectionFields.Issue? = null
    // Only the typename Issue passes, and then the same object is read again from the top by
    // LocalIssueAdapter. Any other typename, such as one for a non-issue content, leaves onIssue
    // null and skips the rewind.
    if (possibleTypes("Issue").evaluate(customScalarAdapters.adapterContext.variables(), __typename, customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onIssue = LocalIssueAdapter.fromJson(reader, customScalarAdapters)
    }
    return LocalIssueDetailsConnectionFields.Content(
      __typename = __typename,
      onIssue = onIssue,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields.Content) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    // With onIssue null, only __typename is written; otherwise the issue fields follow unnamed in
    // the same object.
    if (value.onIssue != null) {
      LocalIssueAdapter.toJson(writer, customScalarAdapters, value.onIssue)
    }
  }
}

/**
 * Reads the fields of a local issue, then its files (IssueResources) from the same object.
 */
object LocalIssueAdapter : Adapter<LocalIssueDetailsConnectionFields.Issue> {
  /**
   * Fourteen names matched by position, from 0 for __typename to 13 for purchaseData. The files
   * are absent from this list because ResourcesAdapter reads them after the rewind.
   */
  private val RESPONSE_NAMES = listOf("__typename", "id", "version", "name", "alias", "externalId", "contentLength", "previewContentLength", "publicationDate", "access", "productId", "properties", "publication", "purchaseData")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.Issue {
    var __typename: String? = null
    var id: String? = null
    var version: Int? = null
    var name: String? = null
    var alias: String? = null
    var externalId: String? = null
    var contentLength: Long? = null
    var previewContentLength: Long? = null
    var publicationDate: String? = null
    var access: Access? = null
    var productId: String? = null
    var properties: List<LocalIssueDetailsConnectionFields.Property>? = null
    var publication: LocalIssueDetailsConnectionFields.Publication? = null
    var purchaseData: LocalIssueDetailsConnectionFields.PurchaseInfo? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> version = IntAdapter.fromJson(reader, customScalarAdapters)
        3 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        // alias, externalId and productId go through NullableStringAdapter and get no !! below, so
        // null or missing values stay null.
        4 -> alias = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> externalId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // contentLength and previewContentLength both use the adapter registered for LongType.
        // Only the second is wrapped in nullable() and may be null.
        6 -> contentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).fromJson(reader, customScalarAdapters)
        7 -> previewContentLength = customScalarAdapters.responseAdapterFor<Long>(LongType.type).nullable().fromJson(reader, customScalarAdapters)
        // publicationDate uses the adapter registered for DateScalars and is kept as a String.
        8 -> publicationDate = customScalarAdapters.responseAdapterFor<String>(DateScalars.type).fromJson(reader, customScalarAdapters)
        9 -> access = AccessAdapter.fromJson(reader, customScalarAdapters)
        10 -> productId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Each issue property is buffered because LocalIssuePropertyAdapter rewinds over it.
        11 -> properties = LocalIssuePropertyAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        // publication is read with a plain obj(). LocalIssuePublicationAdapter does not rewind,
        // though it buffers each of its own properties.
        12 -> publication = LocalIssuePublicationAdapter.obj().fromJson(reader, customScalarAdapters)
        13 -> purchaseData = PurchasedByAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // After the loop, the cursor is at the end of the issue object. Rewinding is possible because
    // LocalIssueContentAdapter received the object buffered, and it lets ResourcesAdapter read the
    // files from the start.
    reader.rewind()
    val issueResources = ResourcesAdapter.fromJson(reader, customScalarAdapters)
    // Ten fields are required and throw a NullPointerException at their !! when absent. The four
    // nullable ones (alias, externalId, previewContentLength, productId) stay null. For example,
    // an issue without name fails here even when everything else is present.
    return LocalIssueDetailsConnectionFields.Issue(
      __typename = __typename!!,
      id = id!!,
      version = version!!,
      name = name!!,
      alias = alias,
      externalId = externalId,
      contentLength = contentLength!!,
      previewContentLength = previewContentLength,
      publicationDate = publicationDate!!,
      access = access!!,
      productId = productId,
      properties = properties!!,
      publication = publication!!,
      purchaseData = purchaseData!!,
      issueResources = issueResources,
    )
  }

  /**
   * Writes each field in the order of RESPONSE_NAMES, with nullable ones going through nullable
   * adapters so that null goes out as JSON null. It ends with the files written unnamed into the
   * same object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields.Issue) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("version")
    IntAdapter.toJson(writer, customScalarAdapters, value.version)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("alias")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.alias)
    writer.name("externalId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.externalId)
    writer.name("contentLength")
    customScalarAdapters.responseAdapterFor<Long>(LongType.type).toJson(writer, customScalarAdapters, value.contentLength)
    writer.name("previewContentLength")
    customScalarAdapters.responseAdapterFor<Long>(LongType.type).nullable().toJson(writer, customScalarAdapters, value.previewContentLength)
    writer.name("publicationDate")
    customScalarAdapters.responseAdapterFor<String>(DateScalars.type).toJson(writer, customScalarAdapters, value.publicationDate)
    writer.name("access")
    AccessAdapter.toJson(writer, customScalarAdapters, value.access)
    writer.name("productId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.productId)
    writer.name("properties")
    LocalIssuePropertyAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
    writer.name("publication")
    LocalIssuePublicationAdapter.obj().toJson(writer, customScalarAdapters, value.publication)
    writer.name("purchaseData")
    PurchasedByAdapter.obj().toJson(writer, customScalarAdapters, value.purchaseData)
    ResourcesAdapter.toJson(writer, customScalarAdapters, value.issueResources)
  }
}

/**
 * Reads the publication of a local issue.
 */
object LocalIssuePublicationAdapter : Adapter<LocalIssueDetailsConnectionFields.Publication> {
  /**
   * Five names matched by position; all five are required and throw at their !! when missing.
   */
  private val RESPONSE_NAMES = listOf("id", "name", "type", "properties", "tocSettings")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.Publication {
    var id: String? = null
    var name: String? = null
    var type: PublicationType? = null
    var properties: List<LocalIssueDetailsConnectionFields.Property>? = null
    var tocSettings: LocalIssueDetailsConnectionFields.TocSettings? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> type = PublicationTypeAdapter.fromJson(reader, customScalarAdapters)
        // Publication properties share LocalIssuePropertyAdapter with issue properties, so they
        // are buffered for its rewind too.
        3 -> properties = LocalIssuePropertyAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        4 -> tocSettings = TocSettingsAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return LocalIssueDetailsConnectionFields.Publication(
      id = id!!,
      name = name!!,
      type = type!!,
      properties = properties!!,
      tocSettings = tocSettings!!,
    )
  }

  /**
   * Mirrors fromJson in the same order; the obj and list wrappers write the braces of the nested
   * list and object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields.Publication) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("type")
    PublicationTypeAdapter.toJson(writer, customScalarAdapters, value.type)
    writer.name("properties")
    LocalIssuePropertyAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
    writer.name("tocSettings")
    TocSettingsAdapter.obj().toJson(writer, customScalarAdapters, value.tocSettings)
  }
}

/**
 * Reads one property of an issue or publication: __typename, then PropertyFields from the same
 * object.
 */
object LocalIssuePropertyAdapter : Adapter<LocalIssueDetailsConnectionFields.Property> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalIssueDetailsConnectionFields.Property {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // After __typename, the reader goes back to the start of the property object, which the
    // caller's obj(true) has buffered, so ProductDataAdapter reads the PropertyFields from it.
    reader.rewind()
    val propertyFields = ProductDataAdapter.fromJson(reader, customScalarAdapters)
    return LocalIssueDetailsConnectionFields.Property(
      __typename = __typename!!,
      propertyFields = propertyFields,
    )
  }

  /**
   * Writes __typename, then the PropertyFields unnamed into the same object, matching the two
   * passes of fromJson.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalIssueDetailsConnectionFields.Property) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ProductDataAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
  }
}
