package app.common

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.utils.Logger
import com.airbnb.lottie.utils.Utils
import java.io.ByteArrayInputStream
import java.util.ArrayList

/**
 * The Lottie runnables that R8 merged into DialogClickListener (kind 10 closes a composition's input stream,
 * kind 11 sets the composition layer's progress under the drawable's draw lock, kind 12 hands a task's
 * result to its listeners), split out as they stood there. No project file builds DialogClickListener with
 * these kinds; they read Lottie's private state, so they stay listed.
 */
@Suppress("UNCHECKED_CAST")
class LottieTasks(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            10 -> Utils.closeQuietly(target as ByteArrayInputStream)
            11 -> {
                val lottieDrawable = target as LottieDrawable
                val semaphore = lottieDrawable.setProgressDrawLock
                val compositionLayer = lottieDrawable.compositionLayer
                if (compositionLayer != null) {
                    try {
                        // The lock keeps progress updates from overlapping a draw of the same
                        // layer.
                        semaphore.acquire()
                        compositionLayer.setProgress(lottieDrawable.animator.animatedValueAbsolute)
                    } catch (e: InterruptedException) {
                        // Interrupted while waiting: this progress update is skipped.
                    } catch (throwable: Throwable) {
                        semaphore.release()
                        throw throwable
                    }
                    // Reached after success and after an interrupt; on interrupt the permit was
                    // never acquired, so this release adds one.
                    semaphore.release()
                }
            }
            12 -> {
                val lottieListenerSet = target as LottieTask<LottieComposition>
                val lottieResult = lottieListenerSet.result
                // Nothing is delivered until a result exists.
                if (lottieResult != null) {
                    val composition = lottieResult.value
                    if (composition != null) {
                        synchronized(lottieListenerSet) {
                            // Listeners are copied so one that removes itself during onResult does
                            // not break the iteration.
                            val iterator = ArrayList(lottieListenerSet.successListeners).iterator()
                            while (iterator.hasNext()) {
                                iterator.next().onResult(composition)
                            }
                        }
                    } else {
                        val exception = lottieResult.exception
                        synchronized(lottieListenerSet) {
                            val listeners = ArrayList(lottieListenerSet.failureListeners)
                            // With no failure listener the error is logged rather than dropped
                            // silently.
                            if (listeners.isEmpty()) {
                                Logger.warning("Lottie encountered an error but no failure listener was added:", exception)
                            } else {
                                val failureIterator = listeners.iterator()
                                while (failureIterator.hasNext()) {
                                    failureIterator.next().onResult(exception)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
