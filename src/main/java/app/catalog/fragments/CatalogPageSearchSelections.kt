/*
 * Describes, as Apollo compiled selections, the response shape of a search for pages inside one
 * issue. The shape has two parts: the issue object itself, and a sortable connection of page hits.
 * The Apollo runtime walks this tree when reading or writing data, applying each fragment only
 * when the __typename selected beside it matches the fragment's possibleTypes. The nested field
 * sets come from other selection objects, so a change to DocumentInfoSelections also changes what
 * is read for the issue here.
 */
package app.catalog.fragments

import app.catalog.query.IntScalar
import app.catalog.query.IssuePageResultType
import app.catalog.query.IssueSearchResultPagesConnectionEdgeType
import app.catalog.query.IssueSearchResultPagesConnectionType
import app.catalog.query.IssueType2
import app.catalog.query.PageInfo
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

object CatalogPageSearchSelections {
    /**
     * Under issue, both Content fragments list Bundle, Issue and Post, so an object of any of
     * those types gets the PublicationSelections2 and PurchaseSelections fields merged. Only an
     * Issue also gets the DocumentInfoSelections fields. pagesConnection takes its sort argument
     * from the sortPages variable, so results for different sort values are kept apart by
     * argument. Each edge's node arrives under the response key pageHit while keeping the schema
     * name node, and excerpt is its only non-null field. edges is [T!]!, so a search with no hits
     * comes back as [] and never as null.
     */
    val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("issue", IssueType2.type.notNull())
            .selections(listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull())
            .build(),
        CompiledFragment.Builder("Content", possibleTypes = listOf("Bundle", "Issue", "Post"))
            .selections(PublicationSelections2.fields)
            .build(),
        CompiledFragment.Builder("Content", possibleTypes = listOf("Bundle", "Issue", "Post"))
            .selections(PurchaseSelections.fields)
            .build(),
        CompiledFragment.Builder("Issue", possibleTypes = listOf("Issue"))
            .selections(DocumentInfoSelections.fields)
            .build()
    ))
            .build(),
        CompiledField.Builder("pagesConnection", IssueSearchResultPagesConnectionType.type.notNull())
            .arguments(listOf(
        CompiledArgument.Builder("sort", CompiledVariable("sortPages"))
            .build()
    ))
            .selections(listOf(
        CompiledField.Builder("pageInfo", PageInfo.type.notNull())
            .selections(listOf(
        CompiledField.Builder("__typename", StringScalar.type.notNull())
            .build(),
        CompiledFragment.Builder("PageInfo", possibleTypes = listOf("PageInfo"))
            .selections(PageInfoFields.fields)
            .build()
    ))
            .build(),
        CompiledField.Builder("totalCount", IntScalar.type.notNull())
            .build(),
        CompiledField.Builder("edges", IssueSearchResultPagesConnectionEdgeType.type.notNull().list().notNull())
            .selections(listOf(
        CompiledField.Builder("node", IssuePageResultType.type.notNull())
            .alias("pageHit")
            .selections(listOf(
        CompiledField.Builder("excerpt", StringScalar.type.notNull())
            .build(),
        CompiledField.Builder("pageIndex", IntScalar.type)
            .build(),
        CompiledField.Builder("pageLabel", StringScalar.type)
            .build(),
        CompiledField.Builder("pageNumber", IntScalar.type)
            .build(),
        CompiledField.Builder("pageTitle", StringScalar.type)
            .build(),
        CompiledField.Builder("elementAlias", StringScalar.type)
            .build()
    ))
            .build()
    ))
            .build()
    ))
            .build()
    )
}
