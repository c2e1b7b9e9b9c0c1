package result

/**
 * The outcome of an operation that can fail: a [Success] holding the value [V], or a [Failure] holding the
 * exception [E] that ended the operation. A failure is returned as a value; [getOrThrow] throws it.
 */
sealed class Result<out V, out E : Throwable>

/**
 * A successful outcome.
 *
 * @property value The value the operation produced.
 */
data class Success<out V>(val value: V) : Result<V, Nothing>()

/**
 * A failed outcome.
 *
 * @property exception The exception that ended the operation.
 */
data class Failure<out E : Throwable>(val exception: E) : Result<Nothing, E>()

/**
 * Maps the value of a [Success] with [transform]; a [Failure] is passed on unchanged.
 */
inline fun <V, E : Throwable, R> Result<V, E>.map(transform: (V) -> R): Result<R, E> = when (this) {
    is Success -> Success(transform(value))
    is Failure -> this
}

/**
 * Returns the value of a [Success], or throws the exception of a [Failure].
 */
fun <V, E : Throwable> Result<V, E>.getOrThrow(): V = when (this) {
    is Success -> value
    is Failure -> throw exception
}
