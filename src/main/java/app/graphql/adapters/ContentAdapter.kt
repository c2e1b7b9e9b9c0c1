/*
 * Converts an object with a single "content" field to and from ContentsConnectionFields.Content.
 * In both directions the nested value goes through ProductDetailsAdapter, wrapped by obj(true).
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ContentAdapter :
  Adapter<ContentsConnectionFields.Content> {
  private val RESPONSE_NAMES = listOf("content")

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): ContentsConnectionFields.Content {
    var content: ContentsConnectionFields.ProductDetails? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> content = ProductDetailsAdapter.obj(
          true,
        ).fromJson(
          reader,
          customScalarAdapters,
        )
        else -> break
      }
    }

    // A response lacking "content" leaves the slot null, so the !! throws NullPointerException
    // instead of building a partial Content.
    return ContentsConnectionFields.Content(
      content = content!!,
    )
  }

  /**
   * Emits only the field name and the nested object; the caller must open and close the
   * surrounding object.
   */
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ContentsConnectionFields.Content,
  ) {
    writer.name("content")
    ProductDetailsAdapter.obj(
      true,
    ).toJson(writer, customScalarAdapters, value.content)
  }
}
