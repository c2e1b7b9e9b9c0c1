/*
 * Turns the app's filter trees and sort comparators into Apollo input objects for the catalog's
 * GraphQL operations. Each filter maps field by field, and its and/or lists recurse through the
 * same function, so a nested tree of any depth becomes an input tree of the same shape. Nullable
 * fields pass through opt: a null field is Absent and left out of the request instead of being
 * sent as null. Negation flags are always sent as present values. Comparators copy their
 * direction, and property sorts also copy their key and value type.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.model.AccessFilter
import app.catalog.model.AppSettingFilter
import app.catalog.model.AuthorsFilter
import app.catalog.model.BooleanFilter
import app.catalog.model.CollectionComparator
import app.catalog.model.CollectionFilter
import app.catalog.model.ContentComparator
import app.catalog.model.ContentFilter
import app.catalog.model.ContentListFilter
import app.catalog.model.ContentSearchResultComparator
import app.catalog.model.ContentTypeFilter
import app.catalog.model.DateComparator
import app.catalog.model.DateFilter
import app.catalog.model.IntComparator
import app.catalog.model.IntFilter
import app.catalog.model.IssuePageComparator
import app.catalog.model.MapFilter
import app.catalog.model.MenuFilter
import app.catalog.model.PropertyComparator
import app.catalog.model.PropertyFilter
import app.catalog.model.PublicationComparator
import app.catalog.model.PublicationFilter
import app.catalog.model.PublicationProductFilter
import app.catalog.model.PublicationProductTypeFilter
import app.catalog.model.PublicationTypeFilter
import app.catalog.model.RedirectFilter
import app.catalog.model.RedirectTypeFilter
import app.catalog.model.RelevanceComparator
import app.catalog.model.StringComparator
import app.catalog.model.StringFilter
import app.catalog.model.SubscriptionComparator
import app.catalog.model.SubscriptionFilter
import app.catalog.model.TaxonomyComparator
import app.catalog.model.TaxonomyFilter
import app.catalog.model.TaxonomyListFilter
import app.catalog.query.CollectionFilter2
import app.catalog.query.CollectionSortOrder
import app.catalog.query.CompoundFilterInput
import app.catalog.query.ContentListContentFilter
import app.catalog.query.ContentPositionInput
import app.catalog.query.ContentSortOrder
import app.catalog.query.DirectionComparator
import app.catalog.query.ExpressionInput
import app.catalog.query.ItemListFilter
import app.catalog.query.ListFilterInput
import app.catalog.query.NegatableValueInput
import app.catalog.query.PredicateInput
import app.catalog.query.SortDirectionInput
import app.catalog.query.SortInput
import app.catalog.query.TaxonomyListContentFilter
import app.catalog.query.UserFilter
import com.apollographql.apollo3.api.Optional
import com.raltalor.purple.android.catalog.type.PublicationType

/*
 * Conversions of the app's catalog filters and comparators (app.catalog.model) into the GraphQL
 * input types the operations send (app.catalog.query). A null field becomes an absent variable.
 */

private fun <T> T?.opt(): Optional<T> = Optional.presentIfNotNull(this)

/**
 * A null list gives Absent, while an empty list gives a present empty list, so an empty and/or
 * group is still sent.
 */
private fun <M, I> List<M>?.mapOpt(transform: (M) -> I): Optional<List<I>> = this?.map(transform).opt()

/**
 * negated is always sent. operation, value and values are each left out when null.
 */
internal fun StringFilter.toListFilterInput() = ListFilterInput(
    negated = Optional.present(negated),
    operation = operation.opt(),
    value = value.opt(),
    values = values.opt(),
)

/**
 * key is required by the input and passed directly. keyOperation and the remaining fields follow
 * the string filter's handling.
 */
internal fun MapFilter.toMapFilterInput() = app.catalog.query.MapFilter(
    key = key,
    keyOperation = keyOperation.opt(),
    negated = Optional.present(negated),
    operation = operation.opt(),
    value = value.opt(),
    values = values.opt(),
)

/**
 * Only the value is carried, because this input has no negation or operation.
 */
internal fun BooleanFilter.toBooleanFilterInput() = app.catalog.query.BooleanFilter(value = value)

/**
 * The compared value is required and passed directly, and negated is always present.
 */
internal fun IntFilter.toIntFilterInput() = app.catalog.query.IntFilter(
    negated = Optional.present(negated),
    operation = operation.opt(),
    value = value,
)

/**
 * Date filters become the schema's expression input, with the value copied as given.
 */
internal fun DateFilter.toExpressionInput() = ExpressionInput(
    negated = Optional.present(negated),
    operation = operation.opt(),
    value = value,
)

/**
 * value is wrapped with present rather than opt, so it is sent whatever it holds.
 */
internal fun AccessFilter.toNegatableValueInput() = NegatableValueInput(
    negated = Optional.present(negated),
    value = Optional.present(value),
)

/**
 * Same shape as the access filter: both fields are sent as present.
 */
internal fun ContentTypeFilter.toContentTypeFilterInput() = app.catalog.query.ContentTypeFilter(
    negated = Optional.present(negated),
    value = Optional.present(value),
)

/**
 * Email and name are nested string filters, and each is left out when null.
 */
internal fun AuthorsFilter.toUserFilter() = UserFilter(
    email = email?.toListFilterInput().opt(),
    name = name?.toListFilterInput().opt(),
    negated = Optional.present(negated),
    operation = operation.opt(),
)

/**
 * Enum valueOf throws IllegalArgumentException for a name that the schema's enum does not declare.
 */
internal fun PublicationTypeFilter.toPublicationTypeFilterInput() = app.catalog.query.PublicationTypeFilter(
    negated = Optional.present(negated),
    // The stored publication type and the schema's type share their constant names.
    value = Optional.present(PublicationType.valueOf(value.name)),
)

/**
 * The product type value is passed through without any name conversion.
 */
internal fun PublicationProductTypeFilter.toPublicationProductTypeFilterInput() =
    app.catalog.query.PublicationProductTypeFilter(
        negated = Optional.present(negated),
        value = Optional.present(value),
    )

/**
 * A redirect type becomes a predicate input, sent as present together with its negation.
 */
internal fun RedirectTypeFilter.toPredicateInput() = PredicateInput(
    negated = Optional.present(negated),
    value = Optional.present(value),
)

/**
 * Content list filters embed a whole content filter, which can hold list filters again, so the two
 * recurse into each other. size maps through the int filter.
 */
internal fun ContentListFilter.toContentListFilterInput(): app.catalog.query.ContentListFilter =
    app.catalog.query.ContentListFilter(
        content = content?.let {
            // The inner filter goes through toNestedFilter, the same function used for top-level
            // content filters.
            ContentListContentFilter(operation = it.operation.opt(), value = it.value.toNestedFilter())
        }.opt(),
        negated = Optional.present(negated),
        size = size?.toIntFilterInput().opt(),
    )

/**
 * Taxonomy list filters work the same way, with a taxonomy filter tree inside.
 */
internal fun TaxonomyListFilter.toTaxonomyListFilterInput(): app.catalog.query.TaxonomyListFilter =
    app.catalog.query.TaxonomyListFilter(
        content = content?.let {
            TaxonomyListContentFilter(operation = it.operation.opt(), value = it.value.toFilterGroup())
        }.opt(),
        negated = Optional.present(negated),
        size = size?.toIntFilterInput().opt(),
    )

/**
 * and/or recurse here. For example, a filter with or = [A, B], where A has and = [C], becomes an
 * input whose or holds two inputs, and the first of them has one and child. Every other field is
 * absent unless set.
 */
internal fun ContentFilter.toNestedFilter(): app.catalog.query.ContentFilter = app.catalog.query.ContentFilter(
    and = and.mapOpt { it.toNestedFilter() },
    or = or.mapOpt { it.toNestedFilter() },
    access = access?.toNegatableValueInput().opt(),
    alias = alias?.toListFilterInput().opt(),
    authors = authors?.toUserFilter().opt(),
    contentType = contentType?.toContentTypeFilterInput().opt(),
    externalId = externalId?.toListFilterInput().opt(),
    id = id?.toListFilterInput().opt(),
    postType = postType?.toListFilterInput().opt(),
    productId = productId?.toListFilterInput().opt(),
    properties = properties?.toMapFilterInput().opt(),
    publication = publication?.toPublicationFilterInput().opt(),
    publicationDate = publicationDate?.toExpressionInput().opt(),
    purchased = purchased?.toBooleanFilterInput().opt(),
    taxonomies = taxonomies?.toTaxonomyListFilterInput().opt(),
)

/**
 * contents leads into content filters, and content filters lead back here through publication, so
 * publication and content filters can nest within each other.
 */
internal fun PublicationFilter.toPublicationFilterInput(): app.catalog.query.PublicationFilter =
    app.catalog.query.PublicationFilter(
        and = and.mapOpt { it.toPublicationFilterInput() },
        or = or.mapOpt { it.toPublicationFilterInput() },
        contents = contents?.toContentListFilterInput().opt(),
        id = id?.toListFilterInput().opt(),
        language = language?.toListFilterInput().opt(),
        properties = properties?.toMapFilterInput().opt(),
        type = type?.toPublicationTypeFilterInput().opt(),
    )

/**
 * Product filters recurse only into themselves through and/or.
 */
internal fun PublicationProductFilter.toFilterTree(): app.catalog.query.PublicationProductFilter =
    app.catalog.query.PublicationProductFilter(
        and = and.mapOpt { it.toFilterTree() },
        or = or.mapOpt { it.toFilterTree() },
        hidden = hidden?.toBooleanFilterInput().opt(),
        productId = productId?.toListFilterInput().opt(),
        properties = properties?.toMapFilterInput().opt(),
        purchased = purchased?.toBooleanFilterInput().opt(),
        type = type?.toPublicationProductTypeFilterInput().opt(),
    )

/**
 * Apart from and/or, only key can be matched.
 */
internal fun PropertyFilter.toCategoryFilter(): app.catalog.query.PropertyFilter = app.catalog.query.PropertyFilter(
    and = and.mapOpt { it.toCategoryFilter() },
    or = or.mapOpt { it.toCategoryFilter() },
    key = key?.toListFilterInput().opt(),
)

/**
 * Redirect filters become the compound input. Their id and identifier are string filters, and type
 * is a predicate.
 */
internal fun RedirectFilter.toFilterNodeCollection(): CompoundFilterInput = CompoundFilterInput(
    and = and.mapOpt { it.toFilterNodeCollection() },
    or = or.mapOpt { it.toFilterNodeCollection() },
    id = id?.toListFilterInput().opt(),
    identifier = identifier?.toListFilterInput().opt(),
    type = type?.toPredicateInput().opt(),
)

/**
 * Subscription filters can embed a publication filter and so reach content filters as well.
 */
internal fun SubscriptionFilter.toFilterGroupNode(): CollectionFilter2 = CollectionFilter2(
    and = and.mapOpt { it.toFilterGroupNode() },
    or = or.mapOpt { it.toFilterGroupNode() },
    productId = productId?.toListFilterInput().opt(),
    properties = properties?.toMapFilterInput().opt(),
    publication = publication?.toPublicationFilterInput().opt(),
    purchased = purchased?.toBooleanFilterInput().opt(),
)

/**
 * Taxonomy filters reach back into content filters through contents.
 */
internal fun TaxonomyFilter.toFilterGroup(): app.catalog.query.TaxonomyFilter = app.catalog.query.TaxonomyFilter(
    and = and.mapOpt { it.toFilterGroup() },
    or = or.mapOpt { it.toFilterGroup() },
    contents = contents?.toContentListFilterInput().opt(),
    id = id?.toListFilterInput().opt(),
    internalId = internalId?.toListFilterInput().opt(),
    name = name?.toListFilterInput().opt(),
    parentId = parentId?.toListFilterInput().opt(),
    properties = properties?.toMapFilterInput().opt(),
    type = type?.toListFilterInput().opt(),
)

/**
 * App setting filters match only by key, apart from and/or.
 */
internal fun AppSettingFilter.toAppSettingsFilterInput(): app.catalog.query.AppSettingFilter =
    app.catalog.query.AppSettingFilter(
        and = and.mapOpt { it.toAppSettingsFilterInput() },
        or = or.mapOpt { it.toAppSettingsFilterInput() },
        key = key?.toListFilterInput().opt(),
    )

/**
 * Collection filters match by id, name or properties.
 */
internal fun CollectionFilter.toFilterNode(): app.catalog.query.CollectionFilter = app.catalog.query.CollectionFilter(
    and = and.mapOpt { it.toFilterNode() },
    or = or.mapOpt { it.toFilterNode() },
    id = id?.toListFilterInput().opt(),
    name = name?.toListFilterInput().opt(),
    properties = properties?.toMapFilterInput().opt(),
)

/**
 * Menu filters become the item list input, matching by name or properties.
 */
internal fun MenuFilter.toSearchOperations(): ItemListFilter = ItemListFilter(
    and = and.mapOpt { it.toSearchOperations() },
    or = or.mapOpt { it.toSearchOperations() },
    name = name?.toListFilterInput().opt(),
    properties = properties?.toMapFilterInput().opt(),
)

/**
 * Comparators that hold only a direction copy it into the matching input. The input type names
 * differ, but the data carried is the same.
 */
private fun StringComparator.toSortDirectionInput() = SortDirectionInput(direction)

private fun IntComparator.toDirectionComparator() = DirectionComparator(direction)

private fun DateComparator.toDateComparatorInput() = app.catalog.query.DateComparator(direction)

private fun RelevanceComparator.toSortInput() = SortInput(direction)

/**
 * Property sorts also pass key and valueType as given.
 */
private fun PropertyComparator.toPropertyComparatorInput() =
    app.catalog.query.PropertyComparator(direction, key, valueType)

/**
 * Several sort keys may be set at once, and each is sent only when non-null.
 */
internal fun ContentComparator.toContentFilter() = ContentSortOrder(
    index = index?.toDirectionComparator().opt(),
    name = name?.toSortDirectionInput().opt(),
    property = property?.toPropertyComparatorInput().opt(),
    publicationDate = publicationDate?.toDateComparatorInput().opt(),
)

/**
 * Publication sorts can use the publication date of the current content, the index or a property.
 */
internal fun PublicationComparator.toPublicationSortInput() = ContentPositionInput(
    currentContentPublicationDate = currentContentPublicationDate?.toDateComparatorInput().opt(),
    index = index?.toDirectionComparator().opt(),
    property = property?.toPropertyComparatorInput().opt(),
)

/**
 * Subscription sorts support index and property only.
 */
internal fun SubscriptionComparator.toFilterPair() = CollectionSortOrder(
    index = index?.toDirectionComparator().opt(),
    property = property?.toPropertyComparatorInput().opt(),
)

/**
 * Taxonomy sorts support id, name or property.
 */
internal fun TaxonomyComparator.toFilterOperations() = app.catalog.query.TaxonomyComparator(
    id = id?.toSortDirectionInput().opt(),
    name = name?.toSortDirectionInput().opt(),
    property = property?.toPropertyComparatorInput().opt(),
)

/**
 * Collection sorts support name or property.
 */
internal fun CollectionComparator.toIssueSummary() = app.catalog.query.CollectionComparator(
    name = name?.toSortDirectionInput().opt(),
    property = property?.toPropertyComparatorInput().opt(),
)

/**
 * Search results sort by publication date, relevance or both.
 */
internal fun ContentSearchResultComparator.toFilterOperation() = app.catalog.query.ContentSearchResultComparator(
    publicationDate = publicationDate?.toDateComparatorInput().opt(),
    relevance = relevance?.toSortInput().opt(),
)

/**
 * Issue pages sort by index, relevance or both.
 */
internal fun IssuePageComparator.toStateFilter() = app.catalog.query.IssuePageComparator(
    index = index?.toDirectionComparator().opt(),
    relevance = relevance?.toSortInput().opt(),
)
