/*
 * Filters publications the way ContentFilter filters content: each field is an optional criterion,
 * and and/or take lists of nested PublicationFilter values.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional

/**
 * Fields left at Optional.Absent are omitted, so a default instance carries no criteria.
 */
data class PublicationFilter(
  val and: Optional<List<PublicationFilter>?> = Optional.Absent,
  val or: Optional<List<PublicationFilter>?> = Optional.Absent,
  val contents: Optional<ContentListFilter?> = Optional.Absent,
  val id: Optional<ListFilterInput?> = Optional.Absent,
  val language: Optional<ListFilterInput?> = Optional.Absent,
  val name: Optional<ListFilterInput?> = Optional.Absent,
  val properties: Optional<MapFilter?> = Optional.Absent,
  val type: Optional<PublicationTypeFilter?> = Optional.Absent,
)
