/*
 * Logs each reported error at error level with its cause attached, the message built only when
 * that level is enabled.
 */
package com.raltalor.purple.android.ui.errors

import errors.ErrorReporter
import mu.KLogging

/**
 * [ErrorReporter] of test (preview) builds: errors go to the log, not to crash reporting.
 */
class PreviewAppErrorReporter : ErrorReporter {

    companion object : KLogging()

    override fun report(error: ErrorReporter.Error) {
        logger.error(error.cause) { error.message }
    }
}
