/*
 * Value states: Loading and Failed may keep an earlier value or null, and Failed also carries the
 * error.
 */
package kz.garroro.mobile.core.async.model

sealed class ValueData<T> {

    abstract val value: T?

    data class Loading<T>(override val value: T?) : ValueData<T>()

    data class Loaded<T>(override val value: T) : ValueData<T>()

    data class Failed<T>(override val value: T?, val error: AsyncError) :
        ValueData<T>()

}
