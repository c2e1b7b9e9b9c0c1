package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * An object of which only the id is selected (RepeatablePurchaseProductFields, publications { id
 * }).
 */
data class IdFields(
    val id: String,
) : Fragment.Data
