/*
 * Pairs a result with its non-fatal errors. Because T is declared out, the type can be used
 * covariantly.
 */
package app.catalog.model

import com.raltalor.purple.android.catalog.graphql.NonFatalError

data class ResultWithNonFatalErrors<out T>(
    val data: T,
    val errors: List<NonFatalError>
)
