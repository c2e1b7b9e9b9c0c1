/*
 * Builds the Bundle object type with ContentType2.type as its interface, so fragments on that
 * interface can apply to bundles.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "Bundle", a content item grouping posts; implements the "Content" interface.
 */
public class BundleType {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("Bundle")
        .interfaces(listOf(ContentType2.type)).build()
  }
}
