/*
 * Three adapters chain to parse one edge of a collections connection. EdgeDataAdapter reads the
 * collection object. CollectionNodeAdapter reads its __typename and optional elementsConnection,
 * then rereads the object for CollectionsMetadataFields through ProductAdapter.
 * CollectionElementsConnectionAdapter reads the elements connection's __typename before rereading
 * it through ElementsConnectionFieldsAdapter. Each nested object is wrapped with obj(true) so the
 * inner adapter gets a buffered object it can rewind. All three are stateless singletons whose
 * toJson writes fields flat into the object opened by the caller's wrapper.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads one edge { collection } of fragment CollectionsConnectionFields.
 */
object EdgeDataAdapter : Adapter<CollectionsConnectionFields.Edge> {
  private val RESPONSE_NAMES = listOf("collection")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsConnectionFields.Edge {
    var collection: CollectionsConnectionFields.Collection? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> collection = CollectionNodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // An edge with no collection field throws NullPointerException at the !! below.
    return CollectionsConnectionFields.Edge(
      collection = collection!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsConnectionFields.Edge) {
    writer.name("collection")
    // Uses the same obj(true) wrapper as fromJson, which opens and closes the collection object
    // around CollectionNodeAdapter's flat output.
    CollectionNodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.collection)
  }
}

/**
 * Reads one collection: its elements when includeElements asked for them, then
 * CollectionsMetadataFields from the same object.
 */
object CollectionNodeAdapter : Adapter<CollectionsConnectionFields.Collection> {
  private val RESPONSE_NAMES = listOf("__typename", "elementsConnection")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsConnectionFields.Collection {
    var __typename: String? = null
    var elementsConnection: CollectionsConnectionFields.ElementsConnection? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        // elementsConnection may be absent or null: nullable() maps JSON null to null, and an
        // absent field leaves the local at null, so both give a Collection with no elements
        // connection.
        1 -> elementsConnection = CollectionElementsConnectionAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The rewind is needed because ProductAdapter reads CollectionsMetadataFields from the same
    // object and would otherwise start past the last field.
    reader.rewind()
    val collectionsMetadataFields = ProductAdapter.fromJson(reader, customScalarAdapters)
    return CollectionsConnectionFields.Collection(
      __typename = __typename!!,
      elementsConnection = elementsConnection,
      collectionsMetadataFields = collectionsMetadataFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsConnectionFields.Collection) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name("elementsConnection")
    // nullable() writes a null elementsConnection as an explicit JSON null rather than omitting
    // it.
    CollectionElementsConnectionAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.elementsConnection)
    ProductAdapter.toJson(writer, customScalarAdapters, value.collectionsMetadataFields)
  }
}

/**
 * Reads the elements connection of a collection: __typename, then ElementsConnectionFields from the
 * same object.
 */
object CollectionElementsConnectionAdapter : Adapter<CollectionsConnectionFields.ElementsConnection> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CollectionsConnectionFields.ElementsConnection {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The rewind relies on this adapter being called through obj(true), as CollectionNodeAdapter
    // does, which buffers the object.
    reader.rewind()
    val elementsConnectionFields = ElementsConnectionFieldsAdapter.fromJson(reader, customScalarAdapters)
    return CollectionsConnectionFields.ElementsConnection(
      __typename = __typename!!,
      elementsConnectionFields = elementsConnectionFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CollectionsConnectionFields.ElementsConnection) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ElementsConnectionFieldsAdapter.toJson(writer, customScalarAdapters, value.elementsConnectionFields)
  }
}
