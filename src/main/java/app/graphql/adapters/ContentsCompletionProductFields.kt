/*
 * Plain fragment data holding two flags: includesLatestContent and purchased.
 */
package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

data class ContentsCompletionProductFields(
    val includesLatestContent: Boolean,
    val purchased: Boolean
) : Fragment.Data
