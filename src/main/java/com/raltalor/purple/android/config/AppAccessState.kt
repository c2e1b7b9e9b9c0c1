/*
 * Describes whether the app may start: unavailable, locked with a reason, available with its
 * AppConfig, or requiring an update at a URL. The deserializer maps type -1, 1, 0 and 2 to these
 * cases and returns null for any other or missing type.
 */
package com.raltalor.purple.android.config

import com.google.gson.JsonDeserializer
import com.google.gson.annotations.SerializedName as GraphField

sealed class AppAccessState(@GraphField("type") private val type: Int) {

    object Unavailable : AppAccessState(-1)

    data class Locked(
        @GraphField("reason")
        private val reason: String
    ) : AppAccessState(1)

    data class Available(
        @GraphField("config")
        val config: AppConfig
    ) : AppAccessState(0)

    data class UpdateRequired(
        @GraphField("url")
        val url: String
    ) : AppAccessState(2)

    companion object {
        // Picks the concrete state from the "type" discriminator of the JSON object.
        val typeAdapter: JsonDeserializer<AppAccessState?> =
            JsonDeserializer { json, type, context ->
                when (json?.asJsonObject?.get("type")?.asInt) {
                    -1 -> Unavailable
                    1 -> context?.deserialize<Locked>(json, Locked::class.java)
                    0 -> context?.deserialize<Available>(json, Available::class.java)
                    // Data cases are read reflectively, so {"type":2,"url":"u"} yields
                    // UpdateRequired("u").
                    2 -> context?.deserialize<UpdateRequired>(json, UpdateRequired::class.java)
                    else -> null
                }
            }
    }
}
