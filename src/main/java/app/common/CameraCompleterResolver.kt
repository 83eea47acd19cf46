package app.common

import android.os.SystemClock
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver as Cancellable
import app.facecheck3.ComponentHolder
import executors.ExecutorProvider
import surfaces.FutureHolder
import surfaces.SurfaceOutputHandle

/**
 * The CameraX future resolvers that R8 merged into DispatchingCallback (kind 14 keeps a settable
 * future's completer, kind 2 a live data observable's fetch, the rest a surface output's close
 * future), split out as they stood there: no file builds a future with a DispatchingCallback, so
 * they stay listed.
 */
class CameraCompleterResolver(@JvmField val target: Any?, @JvmField val kind: Int) : Cancellable<Any?> {

    /**
     * Kind 14 stores the completer on a FutureHolder, kind 2 starts a fetch task on the default
     * executor, and any other kind stores it as the surface close completer.
     */
    override fun attachCompleter(completer: Completer<Any?>): Any = when (kind) {
        14  -> {
            val handler = target as FutureHolder
            handler.completer = completer
            "SettableFuture hashCode: " + handler.hashCode()
        }
        2 -> {
            val holder = target as ComponentHolder
            ExecutorProvider.defaultExecutor().execute(RunnableTask(9, holder, completer))
            "$holder [fetch@${SystemClock.uptimeMillis()}]"
        }
        else -> {
            (target as SurfaceOutputHandle).closeCompleter = completer
            "SurfaceOutputImpl close future complete"
        }
    }
}
