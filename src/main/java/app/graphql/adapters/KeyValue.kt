package app.graphql.adapters

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment SeoFields on SeoMetadata { key value }: one SEO entry; key and value are both required.
 */
data class KeyValue(
    val key: String,
    val value: String,
) : Fragment.Data
