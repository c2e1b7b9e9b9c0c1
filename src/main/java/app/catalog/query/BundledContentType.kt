package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class BundledContentType {
  companion object {
    /**
     * One shared instance; getType returns the same object on every call.
     */
    private val type: ObjectType = ObjectType.Builder("BundledContent").build()

    public fun getType(): ObjectType = type
  }
}
