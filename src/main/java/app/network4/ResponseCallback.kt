/*
 * Resumes a suspended coroutine from an OkHttp callback: a response resumes it with success, and
 * an IOException resumes it with failure unless the continuation is already cancelled; both
 * branches on code behave the same.
 */
package app.network4

import okhttp3.Call
import okhttp3.Callback as Callback2
import okhttp3.Response as Response2
import kotlinx.coroutines.CancellableContinuation
import java.io.IOException

class ResponseCallback(
    private val continuation: CancellableContinuation<Response2>,
    private val code: Int,
) : Callback2 {
    override fun onFailure(call: Call, e: IOException) {
        when (code) {
            0 -> {
                // A cancelled coroutine is not resumed with the failure.
                if (!continuation.isCancelled) {
                    continuation.resumeWith(Result.failure(e))
                }
            }

            else -> if (!continuation.isCancelled) {
                continuation.resumeWith(Result.failure(e))
            }
        }
    }

    override fun onResponse(call: Call, response: Response2) {
        when (code) {
            0 -> continuation.resumeWith(Result.success(response))
            else -> continuation.resumeWith(Result.success(response))
        }
    }
}
