/*
 * Turns one edge of a menus page into a PageEdge and back. PageEdgeAdapter reads the menu object,
 * and MenuAdapter fills in the menu's id, name, properties and optional items. The two element
 * adapters read __typename, rewind the same element, and pass it to a fragment adapter:
 * ProductDataAdapter for properties and MenuItemsFieldsAdapter for items. obj(true) buffers each
 * element so the rewind can work. MenuAdapter itself never rewinds, so the menu object is read
 * with plain obj().
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads one edge { menu } of a menus page.
 */
object PageEdgeAdapter : Adapter<PageEdge> {
  private val RESPONSE_NAMES = listOf("menu")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageEdge {
    var menu: PageConnection.Menu? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // obj() opens the nested menu object, runs MenuAdapter inside it and closes it again. If
        // the edge has no menu key, the !! below throws.
        0 -> menu = MenuAdapter.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PageEdge(
      menu = menu!!,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageEdge) {
    writer.name("menu")
    MenuAdapter.obj().toJson(writer, customScalarAdapters, value.menu)
  }
}

/**
 * Reads one menu; menuItems stays null when includeItems left the items out.
 */
object MenuAdapter : Adapter<PageConnection.Menu> {
  private val RESPONSE_NAMES = listOf("id", "name", "properties", "menuItems")

  /**
   * Of the menu's fields, only menuItems is not forced with !!. It stays null when the key is
   * absent and when the server sends JSON null, while an empty array gives an empty list. Callers
   * can therefore tell items that were left out apart from a menu that has no items.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageConnection.Menu {
    var id: String? = null
    var name: String? = null
    var properties: List<PageConnection.Property>? = null
    var menuItems: List<PageConnection.MenuItem>? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> properties = MenuPropertyAdapter.obj(true).list().fromJson(reader, customScalarAdapters)
        // nullable() turns a JSON null into null before the list adapter sees it. obj(true)
        // buffers each element that is present, as MenuItemAdapter's rewind requires.
        3 -> menuItems = MenuItemAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PageConnection.Menu(
      id = id!!,
      name = name!!,
      properties = properties!!,
      menuItems = menuItems,
    )
  }

  /**
   * Field order here need not match the input order. A null menuItems is still written, as JSON
   * null, so the key is always present in the output.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageConnection.Menu) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("name")
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    writer.name("properties")
    // Properties are written as a list of objects, each holding __typename and the property fields
    // together.
    MenuPropertyAdapter.obj(true).list().toJson(writer, customScalarAdapters, value.properties)
    writer.name("menuItems")
    MenuItemAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.menuItems)
  }
}

/**
 * Reads one property of a menu: __typename, then PropertyFields from the same object.
 */
object MenuPropertyAdapter : Adapter<PageConnection.Property> {
  /**
   * The first pass reads only __typename; ProductDataAdapter reads the remaining keys after the
   * rewind.
   */
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageConnection.Property {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Returns to the start of the property object, which obj(true) in MenuAdapter has buffered, so
    // ProductDataAdapter reads every key of it.
    reader.rewind()
    val propertyFields = ProductDataAdapter.fromJson(reader, customScalarAdapters)
    return PageConnection.Property(
      __typename = __typename!!,
      propertyFields = propertyFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageConnection.Property) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    ProductDataAdapter.toJson(writer, customScalarAdapters, value.propertyFields)
  }
}

/**
 * Reads one menu item: __typename, then MenuItemsFields from the same object.
 */
object MenuItemAdapter : Adapter<PageConnection.MenuItem> {
  private val RESPONSE_NAMES = listOf("__typename")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageConnection.MenuItem {
    var __typename: String? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Rewinds to the start of the item object, so MenuItemsFieldsAdapter reads all of its fields
    // from the same object that supplied __typename.
    reader.rewind()
    val menuItemsFields = MenuItemsFieldsAdapter.fromJson(reader, customScalarAdapters)
    return PageConnection.MenuItem(
      __typename = __typename!!,
      menuItemsFields = menuItemsFields,
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageConnection.MenuItem) {
    writer.name("__typename")
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    MenuItemsFieldsAdapter.toJson(writer, customScalarAdapters, value.menuItemsFields)
  }
}
