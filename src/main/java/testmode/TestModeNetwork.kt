/*
 * Logs HTTP traffic through a listener that writes each call's start and outcome to the object's
 * logger.
 */
package testmode

import mu.KLogging
import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException

/**
 * Network support of test builds.
 */
object TestModeNetwork : KLogging() {

    /**
     * Logs each call of the HTTP client and how it ended.
     */
    class Hook : EventListener() {

        /**
         * Hook keeps no fields, so concurrent calls cannot disturb each other. The message lambda
         * is only built when info logging is enabled.
         */
        override fun callStart(call: Call) {
            logger.info { "${call.request().method} ${call.request().url}" }
        }

        override fun callEnd(call: Call) {
            logger.info { "${call.request().url} done" }
        }

        /**
         * OkHttp reports each call's end through either callEnd or callFailed, so every call logs
         * one outcome line.
         */
        override fun callFailed(call: Call, ioe: IOException) {
            logger.warn(ioe) { "${call.request().url} failed" }
        }
    }
}
