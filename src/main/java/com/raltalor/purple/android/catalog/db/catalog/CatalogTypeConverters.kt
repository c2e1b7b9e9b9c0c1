/*
 * Converts catalog column values to text for Room and back again. Enums are stored by name, and
 * string maps and purchase-option sets are stored as JSON arrays. Each writer has a matching
 * reader. Unknown enum names fall back to a default or are skipped, except for content type, which
 * throws. JSON errors are logged, and the result holds whatever was written or read before the
 * failure.
 */
package com.raltalor.purple.android.catalog.db.catalog

import android.util.JsonReader
import android.util.JsonWriter
import androidx.room.TypeConverter
import com.raltalor.purple.android.kiosk.purple.model.IssueType
import java.io.IOException
import java.io.StringReader
import java.io.StringWriter
import mu.KLogging

internal class CatalogTypeConverters {

    @TypeConverter
    fun convertMapOfStringsToString(strings: Map<String, String>): String {
        val stringWriter = StringWriter()
        JsonWriter(stringWriter).use { jsonWriter ->
            try {
                with(jsonWriter) {
                    beginArray()
                    for ((key, value) in strings) {
                        beginObject()
                        name(key)
                        value(value)
                        endObject()
                    }
                    endArray()
                    close()
                }
            } catch (e: IOException) {
                // The catch still lets the method return the partial text already in the
                // StringWriter.
                logger.error(e) { "Exception creating JSON" }
            }
        }
        return stringWriter.toString()
    }

    @TypeConverter
    fun convertIssueContentTypeToString(type: CatalogIssueContentType): String = type.name

    @TypeConverter
    fun convertIssueTypeToString(type: IssueType): String = type.name

    @TypeConverter
    fun convertPublicationTypeToString(type: PublicationType): String = type.name

    @TypeConverter
    fun convertPurchaseOptionsToString(options: Set<CatalogPurchaseOption>): String {
        val stringWriter = StringWriter()
        JsonWriter(stringWriter).use { jsonWriter ->
            try {
                with(jsonWriter) {
                    beginArray()
                    for (type in options) {
                        value(type.name)
                    }
                    endArray()
                    close()
                }
            } catch (e: IOException) {
                logger.error(e) { "Exception creating JSON" }
            }
        }
        return stringWriter.toString()
    }

    @TypeConverter
    fun convertTocStyleToString(type: CatalogPublicationTocStyle): String = type.name

    @TypeConverter
    fun convertStringToMapOfStrings(strings: String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        JsonReader(StringReader(strings)).use { jsonReader ->
            try {
                with(jsonReader) {
                    beginArray()
                    while (hasNext()) {
                        beginObject()
                        val key = nextName()
                        val mapValue = nextString()
                        map[key] = mapValue
                        endObject()
                    }
                    endArray()
                }
            } catch (e: IOException) {
                // A malformed string throws an IOException subclass, so the map read so far is
                // returned, or an empty map if nothing was read.
                logger.error(e) { "Exception parsing JSON" }
            }
        }
        return map
    }

    @TypeConverter
    fun convertStringToIssueContentType(value: String): CatalogIssueContentType {
        // valueOf throws IllegalArgumentException for a name not in CatalogIssueContentType,
        // unlike the lenient readers below.
        return CatalogIssueContentType.valueOf(value)
    }

    @TypeConverter
    fun convertStringToIssueType(value: String): IssueType {
        // An unknown name falls back to ISSUE instead of failing the query.
        return IssueType.values().firstOrNull { it.name == value } ?: IssueType.ISSUE
    }

    @TypeConverter
    fun convertStringToPublicationType(value: String): PublicationType {
        // An unknown name falls back to KIOSK.
        return PublicationType.values().firstOrNull { it.name == value } ?: PublicationType.KIOSK
    }

    @TypeConverter
    fun convertStringToPurchaseOptions(strings: String): Set<CatalogPurchaseOption> {
        val types = mutableSetOf<CatalogPurchaseOption>()
        JsonReader(StringReader(strings)).use { jsonReader ->
            try {
                with(jsonReader) {
                    beginArray()
                    while (hasNext()) {
                        val accessType = nextString()
                        // Names with no matching option are skipped, so the set holds only known
                        // options and repeated names collapse into one.
                        val resultingType = CatalogPurchaseOption.values().find { type ->
                            type.name == accessType
                        }
                        if (resultingType != null) {
                            types += resultingType
                        }
                    }
                    endArray()
                }
            } catch (e: IOException) {
                logger.error(e) { "Exception parsing JSON" }
            }
        }
        return types
    }

    @TypeConverter
    fun convertStringToTocStyle(value: String): CatalogPublicationTocStyle {
        // An unknown name falls back to LARGE.
        return CatalogPublicationTocStyle.values().firstOrNull { it.name == value } ?: CatalogPublicationTocStyle.LARGE
    }

    companion object : KLogging()
}
