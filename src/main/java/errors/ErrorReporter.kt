package errors

/**
 * Receives errors that the app recovers from but that should reach the people running the app,
 * such as an invalid configuration file.
 */
interface ErrorReporter {

    /**
     * Reports [error].
     */
    fun report(error: Error)

    /**
     * An error handed to [report].
     *
     * @property message A text describing the error.
     * @property cause The exception behind the error.
     */
    sealed class Error(val message: String, val cause: Throwable)

    /**
     * A configuration file named [fileName] could not be read or parsed.
     */
    class ConfigFileError(fileName: String, cause: Throwable) :
        Error("Invalid config file $fileName: ${cause.message}", cause)
}
