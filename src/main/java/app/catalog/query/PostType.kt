/*
 * Declares object type Post as implementing interface Content from ContentType2.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class PostType {
  companion object {
    val type: ObjectType = ObjectType.Builder("Post")
        .interfaces(listOf(ContentType2.type)).build()
  }
}
