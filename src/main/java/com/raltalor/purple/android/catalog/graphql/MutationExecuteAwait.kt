/*
 * Runs one Apollo mutation and turns every outcome into a Success or Failure result, so callers
 * handle GraphQL errors, missing data and thrown Apollo exceptions through one return value.
 */
package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.exception.ApolloException
import kotlinx.coroutines.CoroutineScope
import result.Failure
import result.Result as Outcome
import result.Success

class MutationExecuteAwait<D : Mutation.Data>(
    private val client: ApolloClient,
    private val mutation: Mutation<D>,
) {
    suspend operator fun invoke(scope: CoroutineScope): Outcome<D, ApolloException> {
        return try {
            client.mutation(mutation).execute().let {
                // Errors are checked before data, so a response with both partial data and errors
                // becomes a Failure; messages "A" and "B" give the text "A, B".
                if (it.hasErrors()) {
                    // All GraphQL error messages joined into one exception message
                    Failure(
                        exception = ApolloException(
                            message = (it.errors ?: emptyList()).joinToString { error -> error.message }
                        )
                    )
                } else {
                    it.data?.let {
                        Success(it)
                    } ?: Failure(
                        exception = ApolloException(message = "No data returned")
                    )
                }
            }
        } catch (e: ApolloException) {
            // Only ApolloException is caught here; any other exception reaches the caller.
            Failure(
                exception = e
            )
        }
    }
}
