/*
 * Defines union CollectionElement, whose only listed member is ContentElementType's type.
 */
package app.catalog.query

import com.apollographql.apollo3.api.UnionType

class CollectionElementType {
  companion object {
    val type: UnionType = UnionType("CollectionElement", ContentElementType.type)
  }
}
