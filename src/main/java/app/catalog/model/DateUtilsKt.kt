/*
 * Helpers that turn nullable values into Apollo Optionals and parse timestamp strings into Dates.
 */
package app.catalog.model

import com.apollographql.apollo3.api.Optional
import org.threeten.bp.OffsetDateTime
import java.util.Date

/**
 * A null receiver becomes Optional.Absent.
 */
fun <T> T?.toOptional(): Optional<T> = Optional.presentIfNotNull(this)

/**
 * Throws on text without a zone offset.
 */
fun String.toDate(): Date {
    return Date(OffsetDateTime.parse(this).toInstant().toEpochMilli())
}
