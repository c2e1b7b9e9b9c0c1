/*
 * Describes the GraphQL object type "Issue", declared as implementing the interface taken from
 * ContentType2.
 */
package app.catalog.query

import com.apollographql.apollo3.api.ObjectType

class IssueType2() {
  companion object  {
    val type: ObjectType = ObjectType.Builder("Issue")
        .interfaces(listOf(ContentType2.type)).build()
  }
}
