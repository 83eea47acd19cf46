/*
 * Message is error's toString, or the details list's when error is null.
 */
package kz.garroro.mobile.entrance.internal.v2.error

import actions.model.AsyncError

class AsyncExceptionV2(
    val error: AsyncError? = null,
    val details: List<Any?> = emptyList()
) : Exception(error?.toString() ?: details.toString())
