package results

/**
 * The result check a hand-built coroutine body (app.flow.wiring.BelnoLinSuspend) runs on the
 * result it is resumed with.
 */
object ResultChecks {
    /** Throws the failure [result] holds; does nothing for a success. */
    fun throwOnFailure(result: Result<*>) {
        result.exceptionOrNull()?.let { throw it }
    }
}
