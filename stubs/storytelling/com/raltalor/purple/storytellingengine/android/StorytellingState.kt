// Stand-in for the storytelling engine's reader state (the maker's page renderer is not served): the
// values a reader stores for the pages it shows, written to bytes and read back.
package com.raltalor.purple.storytellingengine.android

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException

/**
 * Text and number values under names, as the reader saves them with a bookmark or a soft bookmark.
 */
class StorytellingState {

    private val values = LinkedHashMap<String, Any>()

    fun putString(key: String, value: String) {
        values[key] = value
    }

    fun putLong(key: String, value: Long) {
        values[key] = value
    }

    fun containsKey(key: String): Boolean = key in values

    fun getLong(key: String, defaultValue: Long): Long = values[key] as? Long ?: defaultValue

    fun toBytes(): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            out.writeInt(values.size)
            values.forEach { (key, value) ->
                out.writeUTF(key)
                if (value is Long) {
                    out.writeByte(LONG)
                    out.writeLong(value)
                } else {
                    out.writeByte(STRING)
                    out.writeUTF(value as String)
                }
            }
        }
        return bytes.toByteArray()
    }

    companion object {
        private const val STRING = 1
        private const val LONG = 2

        /**
         * The state [toBytes] wrote; an [IOException] when [bytes] hold something else.
         */
        @Throws(IOException::class)
        fun fromBytes(bytes: ByteArray): StorytellingState = DataInputStream(ByteArrayInputStream(bytes)).use { input ->
            StorytellingState().apply {
                repeat(input.readInt()) {
                    val key = input.readUTF()
                    values[key] = when (input.readByte().toInt()) {
                        STRING -> input.readUTF()
                        LONG -> input.readLong()
                        else -> throw IOException("Not a storytelling state")
                    }
                }
            }
        }
    }
}
