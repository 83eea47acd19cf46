package app.ui.receipt

import androidx.camera.core.ImageProxy as ImageFrame
import androidx.camera.core.impl.utils.futures.FutureCallback as Listener
import tasks.TaskRunnable

/**
 * CameraX's capture future callbacks (kind 8 closes its image on failure; the others run their
 * task on success)
 * that R8 merged into ReceiptWidgetHolder, split out as they stood there. No project file passes
 * the holder as a future callback; CameraX makes its own.
 */
class CaptureFutureCallback(@JvmField var target: Any?, @JvmField val kind: Int) : Listener<Void?> {

    /**
     * Kind 8 closes its ImageFrame on failure; every other kind ignores failures.
     */
    override fun onFailure(throwable: Throwable?) {
        when (kind) {
            8 -> (target as ImageFrame).close()
            else -> {

            }
        }
    }

    /**
     * Kind 8 does nothing on success; every other kind expects a TaskRunnable and runs it.
     */
    override fun onSuccess(t: Void?) {
        when (kind) {
            8 -> {

            }
            else -> {
                (target as TaskRunnable).run()
            }
        }
    }
}
