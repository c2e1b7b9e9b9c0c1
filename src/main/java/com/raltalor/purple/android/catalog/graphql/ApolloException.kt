/*
 * An IOException carrying a list of GraphQL errors, whose message joins every error message with
 * commas.
 */
package com.raltalor.purple.android.catalog.graphql

import com.apollographql.apollo3.api.Error
import java.io.IOException

class ApolloException(private val errors: List<Error>) : IOException(errors.joinToString { it.message }) {

    override fun toString(): String = "ApolloException(errors=$errors)"
}
