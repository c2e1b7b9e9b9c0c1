/*
 * Holds one Gson and one logger, which the top-level gson() and logger() return, so every bridge
 * serializes and logs the same way. parseAs reads page arguments with that Gson and logs a
 * JavaScriptApiParseError for bad input instead of throwing.
 */
package com.raltalor.purple.android.ui.web

import com.google.gson.Gson
import com.google.gson.JsonParseException
import mu.KLogger
import mu.KotlinLogging

/**
 * The JSON and logging tools the JavaScript bridges share.
 */
object JavaScriptApi {

    private val gson = Gson()

    private val logger = KotlinLogging.logger("JavaScriptApi")

    /**
     * Reads the arguments the web page sends and writes the answers it gets.
     */
    fun gson(): Gson = gson

    fun logger(): KLogger = logger
}

/**
 * Same as [JavaScriptApi.gson].
 */
fun gson(): Gson = JavaScriptApi.gson()

/**
 * Same as [JavaScriptApi.logger].
 */
fun logger(): KLogger = JavaScriptApi.logger()

/**
 * Arguments sent by the web page that are not valid JSON of the expected shape.
 */
class JavaScriptApiParseError(
    val input: String?,
    cause: Throwable
) : Exception("Could not parse $input", cause)

/**
 * Logs a request the web page sent that could not be read.
 */
fun KLogger.error(error: JavaScriptApiParseError) = error(error) { error.message }

/**
 * Reads this JSON text as a [T]; null when the text is null, empty or not valid JSON of that shape
 * (the failure is logged).
 */
inline fun <reified T> String?.parseAs(): T? = try {
    // Only JsonParseException is caught: bad JSON yields null, while any other exception still
    // propagates.
    gson().fromJson(this, T::class.java)
} catch (parseError: JsonParseException) {
    logger().error(JavaScriptApiParseError(this, parseError))
    null
}

/**
 * Its parseAs is inline with a reified type, so only Kotlin code can call it.
 */
object JavaScriptApiUtil {

    /**
     * Same as [String.parseAs], for callers that hold the JSON text as an argument.
     */
    inline fun <reified T> parseAs(json: String?): T? = json.parseAs<T>()
}
