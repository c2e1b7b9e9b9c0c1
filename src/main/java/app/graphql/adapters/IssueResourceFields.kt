package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.type.ResourceType

/**
 * Fragment IssueResourceFields on Resource: a downloadable file of an issue with its size in bytes.
 */
data class IssueResourceFields(
    val contentLength: Long,
    val id: String,
    val type: ResourceType,
    val url: String,
) : Fragment.Data
