/*
 * Converts a menu item between its JSON response object and MenuItemsFields. fromJson takes keys
 * in whatever order they arrive, passes each one to the scalar or list adapter for its field, and
 * then builds the item. MenuItemPropertyAdapter and MenuItemThumbnailAdapter handle each list
 * element in two passes. They read __typename, rewind the same object, and hand it to the fragment
 * adapter for the nested fields. toJson writes the keys in a fixed order but no object braces, so
 * a wrapper such as obj() must open and close the object around it.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes the fields of fragment MenuItemsFields.
 */
object MenuItemsFieldsAdapter : Adapter<MenuItemsFields> {
  /**
   * The position of each name in this list is the index selectName returns, so the when branches
   * in fromJson must keep the same order. To add a field, append its name here and add a branch
   * with the next index.
   */
  private val RESPONSE_NAMES = listOf("id", "sortIndex", "parentId", "url", "name", "title", "description", "target", "cssClasses", "properties", "thumbnails")

  /**
   * Every field starts as null and is set when its key appears. selectName skips keys that are not
   * in the list, and a repeated key overwrites the earlier value. The loop ends at else, once
   * selectName finds no further name. Required fields are then forced with !!, so a response
   * without, for example, url throws a NullPointerException and no partial item is built.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenuItemsFields {
    var id: String? = null
    var sortIndex: Int? = null
    var parentId: String? = null
    var url: String? = null
    var name: String? = null
    var title: String? = null
    var description: String? = null
    var target: String? = null
    var cssClasses: List<String>? = null
    var properties: List<MenuItemsFields.Property>? = null
    var thumbnails: List<MenuItemsFields.Thumbnail>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> sortIndex = IntAdapter.fromJson(reader, customScalarAdapters)
        // parentId, title, description and target go through the nullable adapter, so an absent
        // key or a JSON null both reach the constructor as null.
        2 -> parentId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
        4 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        5 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        6 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        7 -> target = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // An empty JSON array gives an empty list. Only a missing key leaves cssClasses null,
        // which makes the !! below throw.
        8 -> cssClasses = StringAdapter.list().fromJson(reader, customScalarAdapters)
        // obj(true) buffers each element so that MenuItemPropertyAdapter can rewind inside it.
        // With an unbuffered element, the second pass would have nothing left to read.
        9 -> properties = MenuItemPropertyAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        10 -> thumbnails = MenuItemThumbnailAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return MenuItemsFields(
      id = id!!,
      sortIndex = sortIndex!!,
      parentId = parentId,
      url = url!!,
      name = name!!,
      title = title,
      description = description,
      target = target,
      cssClasses = cssClasses!!,
      properties = properties!!,
      thumbnails = thumbnails!!,
    )
  }

  /**
   * Writes only name/value pairs into an object the caller has already begun. Nullable fields are
   * written as JSON null rather than left out, so reading the output back with fromJson restores
   * the same nulls.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MenuItemsFields) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("sortIndex")
    IntAdapter.toJson(writer, customScalarAdapters, value.sortIndex)
    writer.name("parentId")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.parentId)
    writer.name("url")
    StringAdapter.toJson(writer, customScalarAdapters, value.url)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name("description")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    writer.name("target")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.target)
    writer.name("cssClasses")
    StringAdapter.list().toJson(writer, customScalarAdapters, value.cssClasses)
    writer.name("properties")
    // Each list element goes through obj(true), so it is wrapped in its own object before the
    // element adapter writes __typename and the fragment fields into it.
    MenuItemPropertyAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
    writer.name("thumbnails")
    MenuItemThumbnailAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.thumbnails)
  }
}

/**
 * Reads one property of a menu item: __typename, then PropertyFields from the same object.
 */
object MenuItemPropertyAdapter : Adapter<MenuItemsFields.Property> {
  /**
   * The first pass takes only __typename and skips every other key, which is read after the
   * rewind.
   */
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenuItemsFields.Property {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Puts the reader back at the start of this element's object, so ProductDataAdapter sees every
    // key, including those the first pass skipped. This works because MenuItemsFieldsAdapter hands
    // in each element through obj(true).
    reader.rewind()
    val propertyFields = ProductDataAdapter.fromJson(reader, customScalarAdapters)
    return MenuItemsFields.Property(
      __typename = __typename!!,
      propertyFields = propertyFields,
    )
  }

  /**
   * Writes __typename and then the property's fields into the same object with no nesting, which
   * mirrors how fromJson reads both from one object.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MenuItemsFields.Property) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ProductDataAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
  }
}

/**
 * Reads one thumbnail of a menu item: __typename, then ThumbnailFields from the same object.
 */
object MenuItemThumbnailAdapter : Adapter<MenuItemsFields.Thumbnail> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MenuItemsFields.Thumbnail {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinds in the same way as for properties, so SearchResultFieldsAdapterData reads the whole
    // thumbnail object again from its start.
    reader.rewind()
    val thumbnailFields = SearchResultFieldsAdapterData.fromJson(reader, customScalarAdapters)
    return MenuItemsFields.Thumbnail(
      __typename = __typename!!,
      thumbnailFields = thumbnailFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MenuItemsFields.Thumbnail) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    SearchResultFieldsAdapterData.toJson(writer, customScalarAdapters, value.thumbnailFields)
  }
}
