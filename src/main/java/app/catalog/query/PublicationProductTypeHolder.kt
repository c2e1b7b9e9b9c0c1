/*
 * Exposes one shared Apollo InterfaceType descriptor named PublicationProduct, built once in the
 * companion.
 */
package app.catalog.query

import com.apollographql.apollo3.api.InterfaceType

public class PublicationProductTypeHolder {
  public companion object {
    public val type: InterfaceType = InterfaceType.Builder("PublicationProduct").build()
  }
}
