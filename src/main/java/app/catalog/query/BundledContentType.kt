package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class BundledContentType {
  companion object {
    /**
     * One shared instance; type is the same object on every read.
     */
    val type: ObjectType = ObjectType.Builder("BundledContent").build()
  }
}
