package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment PropertyFields on Property { key value }: one property; its value may be null.
 */
data class ProductFieldsData(
    val key: String,
    val value: String?,
) : Fragment.Data
