package app.sheets2

import android.content.Context

/** The merged app utilities' CameraX role: the process camera provider's future, initialized once. */
class CameraProviders private constructor() {

    companion object {
        @JvmStatic
        fun getCameraProviderFuture(context: Context): futures.FutureChain {
            val provider = androidx.camera.lifecycle.c_2.h
            // Initialization is checked and stored under the provider's lock. Concurrent callers
            // therefore share one future, and the initializer runs at most once.
            val future = synchronized(provider.a_4) {
                var current = provider.b
                if (current == null) {
                    val initializer = camera.CameraInitializer(context)
                    current = adapter.FutureAdapter.getFuture(helpers.ObjectPairCallback(28, provider, initializer))
                    provider.b = current
                }
                current
            }
            val contextFunction = contextfns.ContextFunction(context, 2)
            val adapted = functions.FunctionAdapter(contextFunction, 1)
            val executor = threading.MainThreadExecutors.mainExecutor()
            // The initialization future is mapped on the main executor, so the mapping step runs
            // on the main thread.
            return futures.FutureUtils.transform(future, transforms.FutureMapper(adapted, 5), executor)
        }
    }
}
