package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class PropertyType {
  companion object {
    /**
     * Created once per process and returned unchanged by getType.
     */
    private val type: ObjectType = ObjectType.Builder("Property").build()

    public fun getType(): ObjectType = type
  }
}
