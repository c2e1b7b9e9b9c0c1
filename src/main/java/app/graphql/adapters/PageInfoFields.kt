package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment data with a required hasNextPage flag and a nullable endCursor string.
 */
data class PageInfoFields(
    val hasNextPage: Boolean,
    val endCursor: String?,
) : Fragment.Data
