package app.facecheck3

import adapters.FutureAdapter
import executors.ExecutorProvider
import com.google.common.util.concurrent.ListenableFuture as PendingFuture
import java.util.concurrent.Executor
import observers.DataObservable
import observers.DataObserver
import observers.ObserverSwapTask
import observers.ObserverWrapper
import tasks.ObservableFetch
import tasks.ObserverTask

/**
 * The live data observable that R8 merged into ComponentHolder (CameraX's LiveDataObservable: the
 * value fetched through a future, observers wrapped and swapped off the calling thread, over the
 * live data and observer map that ComponentHolder(kind) sets up), split out as it stood there. No
 * file builds it; it stands on copies of CameraX internals that are not built, so it stays listed.
 */
class LiveDataObservable : DataObservable<Any?> {

    @JvmField
    var kind: Int = 0

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    override fun fetchData(): PendingFuture<Any?> = FutureAdapter.getFuture(ObservableFetch(this, 2))

    override fun removeObserver(observer: DataObserver<Any?>?) {
        val observers = secondary as HashMap<Any?, Any?>
        synchronized(observers) {
            // The wrapper is turned off under the lock, so no further values reach it before the
            // task runs.
            val wrapper = observers.remove(observer) as ObserverWrapper?
            if (wrapper != null) {
                wrapper.active.set(false)
                ExecutorProvider.defaultExecutor().execute(ObserverTask(8, this, wrapper))
            }
        }
    }

    override fun addObserver(executor: Executor?, observer: DataObserver<Any?>?) {
        val observers = secondary as HashMap<Any?, Any?>
        synchronized(observers) {
            // When an observer is added again, its old wrapper is turned off and swapped for the
            // new one off the calling thread.
            val previous = observers[observer] as ObserverWrapper?
            if (previous != null) {
                previous.active.set(false)
            }
            val wrapper = ObserverWrapper(executor, observer)
            observers[observer] = wrapper
            ExecutorProvider.defaultExecutor().execute(ObserverSwapTask(0, this, previous, wrapper))
        }
    }
}
