/*
 * Builds the selection set read for a post search result: the excerpt, plus a nested post whose
 * fields come from other selection objects. The private post list is passed into the public one.
 * Because the object initializes its properties top to bottom, postFields must stay declared above
 * fields, or fields would capture it before it is set.
 */
package app.catalog.fragments

import app.catalog.query.PostType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull

/**
 * Selections of fragment PostSearchResultFields on PostSearchResult: the matching excerpt and the
 * post with its metadata, purchase data and post fields.
 */
object PostSearchResultFragment {
    /**
     * __typename is selected so the type conditions below can be matched. Both Content fragments
     * apply to Bundle, Issue and Post alike, while PostSelections applies only when the post's
     * type is Post.
     */
    private val postFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("Content", listOf("Bundle", "Issue", "Post")).selections(PublicationSelections2.fields).build(),
        CompiledFragment.Builder("Content", listOf("Bundle", "Issue", "Post")).selections(PurchaseSelections.fields).build(),
        CompiledFragment.Builder("Post", listOf("Post")).selections(PostSelections.fields).build(),
    )

    /**
     * post is marked non-null and takes postFields as its sub-selection.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("excerpt", StringScalar.type.notNull()).build(),
        CompiledField.Builder("post", PostType.type.notNull()).selections(postFields).build(),
    )
}
