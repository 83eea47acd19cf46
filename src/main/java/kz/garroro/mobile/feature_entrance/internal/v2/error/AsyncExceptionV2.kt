/*
 * An exception whose message is the error's text, or else the details list's text, such as "[]".
 */
package kz.garroro.mobile.feature_entrance.internal.v2.error

import io.AppError

class AsyncExceptionV2(
    val error: AppError? = null,
    val details: List<Any?> = emptyList()
) : Exception(error?.toString() ?: details.toString())
