package app.catalog.model

import serialization.GraphField

/**
 * Only negated and content have defaults, so every caller must pass size, even as null.
 */
data class TaxonomyListFilter(
    @GraphField("negated") val negated: Boolean = false,
    @GraphField("content") val content: TaxonomyListContentFilter? = null,
    @GraphField("size") val size: IntFilter?,
)
