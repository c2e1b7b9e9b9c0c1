/*
 * Wraps Apollo calls in the app's Result type. A query keeps any GraphQL errors beside its data,
 * and becomes a Failure only when there is no data or Apollo throws. A mutation is handed to
 * MutationExecuteAwait inside a coroutine scope, and the stricter rule described there applies to
 * it.
 */
package com.raltalor.purple.android.catalog.graphql

import app.catalog.model.ResultWithNonFatalErrors
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.fetchPolicy
import com.apollographql.apollo3.exception.ApolloException
import kotlinx.coroutines.coroutineScope
import result.Failure
import result.Result
import result.Success

/**
 * Runs [query] with [fetchPolicy]. A response with data is a [Success] carrying that data together
 * with the GraphQL errors that came with it (each as a [NonFatalError] whose code is the error's
 * "code" extension), so callers can react to error codes such as an invalid entitlement token. A
 * response without data, or a failed request, is a [Failure].
 */
suspend fun <D : Query.Data> ApolloClient.executeAwait(
    query: Query<D>,
    fetchPolicy: FetchPolicy = FetchPolicy.NetworkFirst
): Result<ResultWithNonFatalErrors<D>, ApolloException> {
    return try {
        // The request goes out with the chosen fetch policy; NetworkFirst, the default, falls back
        // to the normalized cache when the network fails.
        val response = query(query).fetchPolicy(fetchPolicy).execute()
        // A null error list is treated as no errors at all.
        val errors = response.errors.orEmpty()
        val data = response.data
        if (data == null) {
            // The messages are joined with the default ", " separator, so errors "A" and "B" give
            // the message "A, B". When there are no errors, the message is "No data returned".
            Failure(ApolloException(message = errors.joinToString { it.message }.ifEmpty { "No data returned" }))
        } else {
            Success(
                ResultWithNonFatalErrors(
                    data,
                    errors.map { NonFatalError(code = it.extensions?.get("code")?.toString().orEmpty(), message = it.message) }
                )
            )
        }
    } catch (e: ApolloException) {
        // Only ApolloException is turned into a Failure. Any other exception, including coroutine
        // cancellation, propagates to the caller.
        Failure(e)
    }
}

/**
 * Runs [mutation] through [MutationExecuteAwait]: the data, or a failure when the response had
 * errors or no data.
 */
suspend fun <D : Mutation.Data> ApolloClient.executeAwait(mutation: Mutation<D>): Result<D, ApolloException> =
    coroutineScope { MutationExecuteAwait(this@executeAwait, mutation)(this) }
