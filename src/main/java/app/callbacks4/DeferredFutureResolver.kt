package app.callbacks4

import futures.CompleterForwarder
import kotlinx.coroutines.Deferred
import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * The Deferred.asListenableFuture resolver that R8 merged into CallbackAdapter (attaches the
 * future's completer to the Deferred in target), split out as it stood there. No project file
 * builds CallbackAdapter with a Deferred, so it stays listed.
 */
@Suppress("UNCHECKED_CAST")
class DeferredFutureResolver(val target: Any, val callbackId: Int) : CallbackToFutureAdapter.Resolver<Any?> {

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val deferred = target as Deferred<*>
        // Forwards completion of the deferred into the completer; the returned string is only a
        // label for the future.
        deferred.invokeOnCompletion(CompleterForwarder(2, completer, deferred))
        return "Deferred.asListenableFuture"
    }
}
