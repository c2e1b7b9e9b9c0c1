/*
 * Holds the id and name fields of a collection fragment.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

data class CollectionMatchFields(
    val id: String,
    val name: String
) : Fragment.Data
