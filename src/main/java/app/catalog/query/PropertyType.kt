package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class PropertyType {
  companion object {
    /**
     * Created once per process and read unchanged through type.
     */
    val type: ObjectType = ObjectType.Builder("Property").build()
  }
}
