/*
 * Describes a sort order for taxonomies by id, name or a property, each left Optional.Absent
 * unless set.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional

data class TaxonomyComparator(
  val id: Optional<SortDirectionInput?> = Optional.Absent,
  val name: Optional<SortDirectionInput?> = Optional.Absent,
  val property: Optional<PropertyComparator?> = Optional.Absent,
)
