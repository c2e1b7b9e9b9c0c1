/*
 * Describes an identifier string together with the matches found for it, handling four match
 * kinds: TaxonomyMatch, CollectionMatch, ContentMatch and RedirectMatch. The public fields list
 * selects identifier and a non-null list of non-null Match elements, and each element is resolved
 * through matchesFields, which carries __typename and one fragment per kind. Each of those
 * fragments points at a private list that repeats __typename and the same type condition before it
 * pulls in that kind's shared selections. As a result, the type name is checked at both levels.
 */
package app.catalog.fragments

import app.catalog.query.Match
import app.catalog.query.StringScalar
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledNotNullType
import com.apollographql.apollo3.api.CompiledSelection

/**
 * Compiled selections of an identifier and the matches found for it.
 */
public object IdentifierMatchFields {
  /**
   * Reached only through the TaxonomyMatch fragment in matchesFields, so its inner TaxonomyMatch
   * condition holds whenever these selections are used; the inner fragment supplies
   * TaxonomySelections.
   */
  private val taxonomyMatchFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "TaxonomyMatch",
        possibleTypes = listOf("TaxonomyMatch")
      ).selections(TaxonomySelections.fields)
      .build()
  )

  private val collectionMatchFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "CollectionMatch",
        possibleTypes = listOf("CollectionMatch")
      ).selections(CollectionMatchFields.fields)
      .build()
  )

  private val contentMatchFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "ContentMatch",
        possibleTypes = listOf("ContentMatch")
      ).selections(ContentFieldSelections.fields)
      .build()
  )

  private val redirectMatchFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "RedirectMatch",
        possibleTypes = listOf("RedirectMatch")
      ).selections(RedirectTypeSelections.fields)
      .build()
  )

  /**
   * A match whose __typename is "ContentMatch" applies only the ContentMatch fragment and skips
   * the other three; a type name outside these four leaves only __typename selected.
   */
  private val matchesFields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "__typename",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledFragment.Builder(
        typeCondition = "TaxonomyMatch",
        possibleTypes = listOf("TaxonomyMatch")
      ).selections(taxonomyMatchFields)
      .build(),
      CompiledFragment.Builder(
        typeCondition = "CollectionMatch",
        possibleTypes = listOf("CollectionMatch")
      ).selections(collectionMatchFields)
      .build(),
      CompiledFragment.Builder(
        typeCondition = "ContentMatch",
        possibleTypes = listOf("ContentMatch")
      ).selections(contentMatchFields)
      .build(),
      CompiledFragment.Builder(
        typeCondition = "RedirectMatch",
        possibleTypes = listOf("RedirectMatch")
      ).selections(redirectMatchFields)
      .build()
  )

  public val fields: List<CompiledSelection> = listOf(
      CompiledField.Builder(
        name = "identifier",
        type = CompiledNotNullType(StringScalar.type)
      ).build(),
      CompiledField.Builder(
        name = "matches",
        type = CompiledNotNullType(CompiledListType(CompiledNotNullType(Match.type)))
      ).selections(matchesFields)
      .build()
  )
}
