package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment IssueResources on Issue: the files of the full issue and of its preview.
 */
data class ResourcesFields(
    val resources: List<Resource>,
    val previewResources: List<PreviewResource>,
) : Fragment.Data {
    /**
     * A file of the full issue.
     */
    data class Resource(
        val __typename: String,
        val issueResourceFields: IssueResourceFields,
    )

    /**
     * A file of the preview.
     */
    data class PreviewResource(
        val __typename: String,
        val issueResourceFields: IssueResourceFields,
    )
}
