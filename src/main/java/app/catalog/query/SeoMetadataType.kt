/*
 * Holds one compiled ObjectType named SeoMetadata, built once per companion object.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "SeoMetadata".
 */
public class SeoMetadataType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("SeoMetadata").build()
  }
}
