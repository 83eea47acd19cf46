/*
 * Contract for a task that can be cancelled and checked for completion.
 */
package kz.garroro.mobile.common

interface Cancellable {

    fun cancel(): Boolean

    fun isDone(): Boolean

    fun isCancelled(): Boolean
}
