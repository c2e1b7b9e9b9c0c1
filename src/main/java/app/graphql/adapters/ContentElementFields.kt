package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment ContentElementFields on ContentElement { content sortIndex }: one content of a
 * collection.
 */
data class ContentElementFields(
    val content: ContentQuery.ContentFields?,
    val sortIndex: Int?,
) : Fragment.Data
