/*
 * Holds a taxonomy match fragment's fields; only parentIdentifier may be null.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

data class TaxonomyMatchFields(
  val id: String,
  val taxonomyType: String,
  val name: String,
  val identifier: String,
  val parentIdentifier: String?
) : Fragment.Data
