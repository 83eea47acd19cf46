package app.task

import android.os.Handler
import callables.ResultCallable
import consumers.ResultConsumer
import posting.IndexedRunnable

/**
 * The request executor's reply task that R8 merged into MultiTaskRunnable (kind 8: a callable run off the main
 * thread, its result posted to the consumer on the handler), split out as it stood there. No file builds it;
 * androidx.core's font request executor runs its own.
 */
class ReplyRunnable(val kind: Int, var owner: Any?, var data: Any?, var extra: Any?) : Runnable
{

    override fun run() {
        when (kind) {
            8 -> {
                var result: Any? = null
                try {
                    // A throwing callable is not reported; the consumer then gets null, the same
                    // as a callable that returned null.
                    result = (data as ResultCallable).call()
                } catch (ignored: Exception) {
                }
                val consumer: ResultConsumer? = extra as ResultConsumer?
                (owner as Handler).post(IndexedRunnable(20, consumer, result))
            }
        }
    }
}
