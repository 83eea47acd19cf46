/*
 * Wraps a one-argument lambda; apply passes the argument and returns the result.
 */
package kz.garroro.mobile.opay.impl.domain.utils

import androidx.annotation.Keep

@Keep
class SingleArgFunctionWrapper<T, R>(private val function: (T) -> R) {
    fun apply(arg: T): R {
        return function(arg)
    }
}
