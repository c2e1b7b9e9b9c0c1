package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment AuthorsFields on Author { name email }: an author; the email may be missing.
 */
data class ContentNode(
    val name: String,
    val email: String?,
) : Fragment.Data
