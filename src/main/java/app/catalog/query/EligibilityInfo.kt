/*
 * Supplies the EligibilityInfo object type; only the name is set, with no fields or interfaces.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

/**
 * Schema type "EligibilityInfo" of an app subscription.
 */
public class EligibilityInfo {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("EligibilityInfo").build()
  }
}
