/*
 * Holds one compiled ObjectType named SharingConfig, built once when the companion object
 * initializes.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "SharingConfig" of the app configuration.
 */
public class SharingConfigType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("SharingConfig").build()
  }
}
