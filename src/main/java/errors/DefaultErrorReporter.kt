/*
 * Sends the message and cause of every reported error to the crash report manager, and does
 * nothing else with them.
 */
package errors

import com.raltalor.purple.android.app.CrashReportManager

/**
 * [ErrorReporter] for released apps: errors are logged and forwarded to crash reporting.
 */
object DefaultErrorReporter : ErrorReporter {

    override fun report(error: ErrorReporter.Error) {
        CrashReportManager.logException(error.message, error.cause)
    }
}
