/*
 * Invokes the given suspending block once in the caller's coroutine.
 */
package app.dispatch5

suspend fun SuspendBlockRunner(block: suspend () -> Unit) {
    block()
}
