/*
 * Reads the products query response into ProductsQuery.Data and writes it back in the same shape.
 * Data finds catalog and hands it to Catalog. Catalog collects three connection objects, contents,
 * subscriptions and publicationProducts, each through a buffered obj(true) wrapper. Each
 * connection adapter reads __typename, rewinds its buffered object and lets a fragment adapter
 * read the whole object again: ContentsConnectionFieldsAdapter,
 * AppSubscriptionsConnectionFieldsAdapter and ProductQueryAdapter in turn. Writing emits catalog,
 * then the three connections in a fixed order, each as __typename followed by the fragment's
 * fields in one object.
 */
package com.raltalor.purple.android.catalog.adapter

import app.graphql.adapters.AppSubscriptionsConnectionFieldsAdapter
import app.graphql.adapters.ProductQueryAdapter
import app.graphql.adapters.ContentsConnectionFieldsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.raltalor.purple.android.catalog.ProductsQuery

/**
 * Reads the response of [ProductsQuery] into its Data; contents, subscriptions and
 * publicationProducts are the aliases the document gives the three connections.
 */
object ProductsQuery_ResponseAdapter : Adapter<ProductsQuery.Data> {
  /**
   * Only catalog is matched at the top level; any other selectName result ends the loop.
   */
  private val RESPONSE_NAMES: List<String> = listOf("catalog")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsQuery.Data {
    var _catalog: ProductsQuery.Catalog? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Catalog itself never rewinds, so the unbuffered obj() is enough; buffering happens one
        // level down.
        0 -> _catalog = Catalog.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Data requires catalog; if it never appeared, _catalog!! throws NullPointerException.
    return ProductsQuery.Data(
      catalog = _catalog!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ProductsQuery.Data,
  ) {
    writer.name("catalog")
    Catalog.obj().toJson(writer, customScalarAdapters, value.catalog)
  }

  /**
   * Collects the three connections of the catalog; every one of them must be present or
   * construction fails.
   */
  object Catalog : Adapter<ProductsQuery.Catalog> {
    /**
     * A name's list index is the branch taken in fromJson: 0 contents, 1 subscriptions, 2
     * publicationProducts.
     */
    private val RESPONSE_NAMES: List<String> = listOf("contents", "subscriptions", "publicationProducts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsQuery.Catalog {
      var _contents: ProductsQuery.Contents? = null
      var _subscriptions: ProductsQuery.Subscriptions? = null
      var _publicationProducts: ProductsQuery.PublicationProducts? = null
      // selectName matches by name, so the three keys may come in any order. For instance,
      // publicationProducts first yields 2, then contents yields 0, then subscriptions yields 1,
      // and the loop ends when no listed name follows.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each connection is wrapped with obj(true) because its adapter rewinds the object after
          // reading __typename.
          0 -> _contents = Contents.obj(true).fromJson(reader, customScalarAdapters)
          1 -> _subscriptions = Subscriptions.obj(true).fromJson(reader, customScalarAdapters)
          2 -> _publicationProducts = PublicationProducts.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All three are required: one missing key leaves its variable null and the matching !!
      // throws, so no Catalog is built from partial data.
      return ProductsQuery.Catalog(
        contents = _contents!!,
        subscriptions = _subscriptions!!,
        publicationProducts = _publicationProducts!!,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProductsQuery.Catalog,
    ) {
      // Writes in a fixed order, contents, subscriptions, publicationProducts, whatever order the
      // response had.
      writer.name("contents")
      Contents.obj(true).toJson(writer, customScalarAdapters, value.contents)
      writer.name("subscriptions")
      Subscriptions.obj(true).toJson(writer, customScalarAdapters, value.subscriptions)
      writer.name("publicationProducts")
      PublicationProducts.obj(true).toJson(writer, customScalarAdapters, value.publicationProducts)
    }
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object Contents : Adapter<ProductsQuery.Contents> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsQuery.Contents {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Fails with IllegalStateException when the object has no __typename, before any fragment
      // field is read.
      checkNotNull(__typename) { "__typename was not found" }
      // The rewind returns to the first field of the contents object, so
      // ContentsConnectionFieldsAdapter reads the whole object rather than only what follows
      // __typename.
      reader.rewind()
      val _contentsConnectionFields = ContentsConnectionFieldsAdapter.fromJson(reader, customScalarAdapters)
      return ProductsQuery.Contents(
        __typename = __typename,
        contentsConnectionFields = _contentsConnectionFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProductsQuery.Contents,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields land in the same object right after __typename.
      ContentsConnectionFieldsAdapter.toJson(writer, customScalarAdapters, value.contentsConnectionFields)
    }
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object Subscriptions : Adapter<ProductsQuery.Subscriptions> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsQuery.Subscriptions {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Also smart-casts __typename to String for the constructor below.
      checkNotNull(__typename) { "__typename was not found" }
      reader.rewind()
      // AppSubscriptionsConnectionFieldsAdapter starts again at the first field of the
      // subscriptions object.
      val _appSubscriptionsConnectionFields = AppSubscriptionsConnectionFieldsAdapter.fromJson(reader, customScalarAdapters)
      return ProductsQuery.Subscriptions(
        __typename = __typename,
        appSubscriptionsConnectionFields = _appSubscriptionsConnectionFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProductsQuery.Subscriptions,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      AppSubscriptionsConnectionFieldsAdapter.toJson(writer, customScalarAdapters, value.appSubscriptionsConnectionFields)
    }
  }

  /**
   * Reads __typename, then rewinds to read the same object as the spread fragment; the object must
   * be read through a buffered reader (obj(true)) so that it can be rewound.
   */
  object PublicationProducts : Adapter<ProductsQuery.PublicationProducts> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProductsQuery.PublicationProducts {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      checkNotNull(__typename) { "__typename was not found" }
      reader.rewind()
      // ProductQueryAdapter is the fragment reader for publicationProducts;
      // PublicationProductsQuery reads its connection with the same adapter, so a change to it
      // affects both.
      val _publicationProductsConnectionFields = ProductQueryAdapter.fromJson(reader, customScalarAdapters)
      return ProductsQuery.PublicationProducts(
        __typename = __typename,
        publicationProductsConnectionFields = _publicationProductsConnectionFields,
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ProductsQuery.PublicationProducts,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes __typename, then the ProductQueryAdapter fields, into one object, the same layout
      // fromJson reads.
      ProductQueryAdapter.toJson(writer, customScalarAdapters, value.publicationProductsConnectionFields)
    }
  }
}
