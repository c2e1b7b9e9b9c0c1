/*
 * Builds the compiled selection tree for a bundle search result. It holds a non-null bundle, which
 * gets the content, purchase and bundle fragments, and a non-null list of matching posts, each
 * spread with PostSearchResultFragment. The private lists are leaf-first building blocks that
 * fields plugs in as sub-selections, and they must stay declared above fields because an object
 * runs its property initializers top to bottom.
 */
package app.catalog.fragments

import app.catalog.query.BundleType
import app.catalog.query.PostSearchResultType
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/**
 * Selections of fragment BundleSearchResultFields on BundleSearchResult: the bundle and the posts
 * of it that matched.
 */
object BundleSearchResultFragment {
    /**
     * Both Content fragments carry the possible types Bundle, Issue and Post, so both apply to any
     * bundle, and the Bundle fragment adds BundleSelections on top. __typename comes first so the
     * returned type can be matched against these conditions.
     */
    private val bundleFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("Content", listOf("Bundle", "Issue", "Post")).selections(PublicationSelections2.fields).build(),
        CompiledFragment.Builder("Content", listOf("Bundle", "Issue", "Post")).selections(PurchaseSelections.fields).build(),
        CompiledFragment.Builder("Bundle", listOf("Bundle")).selections(BundleSelections.fields).build(),
    )

    private val postFields: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull()).build(),
        CompiledFragment.Builder("PostSearchResult", listOf("PostSearchResult")).selections(PostSearchResultFragment.fields).build(),
    )

    /**
     * posts is non-null at both levels, so the list itself and each element in it are never null.
     */
    val fields: List<CompiledSelection> = listOf(
        CompiledField.Builder("bundle", BundleType.type.notNull()).selections(bundleFields).build(),
        CompiledField.Builder("posts", PostSearchResultType.type.notNull().list().notNull()).selections(postFields).build(),
    )
}
