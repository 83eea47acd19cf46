/*
 * Wraps a no-argument lambda; apply runs it and returns its result.
 */
package kz.garroro.mobile.opay.impl.domain.utils

import androidx.annotation.Keep

@Keep
class NoArgFunctionWrapper<R>(private val function: () -> R) {
    fun apply(): R {
        return function()
    }
}
