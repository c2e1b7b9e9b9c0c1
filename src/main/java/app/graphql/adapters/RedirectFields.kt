package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.RedirectType

/**
 * Fragment RedirectFields on Redirect: a path (identifier) the catalog sends on to target with the
 * HTTP status code statusCode.
 */
data class RedirectFields(
    val id: String,
    val identifier: String,
    val type: RedirectType,
    val target: String,
    val statusCode: Int,
) : Fragment.Data
