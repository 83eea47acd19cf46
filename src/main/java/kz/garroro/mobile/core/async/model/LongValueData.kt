/*
 * A sealed state for a long-running value: each state carries the current value, and the failed
 * state also carries the AsyncError.
 */
package kz.garroro.mobile.core.async.model

sealed class LongValueData<out T> {

    abstract val value: T

    data class Loading<out T>(override val value: T) : LongValueData<T>()

    data class LoadingMore<out T>(override val value: T) : LongValueData<T>()

    data class Loaded<out T>(override val value: T) : LongValueData<T>()

    data class Failed<out T>(override val value: T, val error: AsyncError) : LongValueData<T>()

}
