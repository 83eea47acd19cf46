/*
 * Wraps a two-argument lambda; apply passes both arguments and returns the result.
 */
package kz.garroro.mobile.opay.impl.domain.utils

import androidx.annotation.Keep

@Keep
class DoubleArgFunctionWrapper<T1, T2, R>(private val function: (T1, T2) -> R) {
    fun apply(arg1: T1, arg2: T2): R {
        return function(arg1, arg2)
    }
}
