/*
 * Input filter on a publication product type with a negated flag; both fields default to Absent,
 * so unset ones are omitted.
 */
package app.catalog.query

import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.PublicationProductType

data class PublicationProductTypeFilter(
  val negated: Optional<Boolean?> = Optional.Absent,
  val `value`: Optional<PublicationProductType?> = Optional.Absent,
)
