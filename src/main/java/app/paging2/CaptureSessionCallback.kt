package app.paging2

import capture.CaptureSession
import capture.States
import futures.FutureCallback
import java.util.concurrent.CancellationException

/**
 * The CameraX capture session's future callback that R8 merged into DelegateHolder (a failed
 * pending operation closes the session in some states), split out as it stood there. No project file
 * builds DelegateHolder over a capture session, so it stays listed.
 */
class CaptureSessionCallback(var target: Any?) : FutureCallback<Void?> {

  override fun onFailure(t: Throwable) {
    // Finishing the pending operation and reading the state happen under the session lock so they
    // stay consistent with other users of the lock.
    synchronized((target as CaptureSession).lock) {
      (target as CaptureSession).pendingOperation.finish()
      val ordinal = States.ordinalOf((target as CaptureSession).state)
      // Only states with ordinals 3, 5 or 6 close the session, and cancellation failures never do.
      if ((ordinal == 3 || ordinal == 5 || ordinal == 6) && t !is CancellationException) {
        val session = target as CaptureSession
        val state = session.state
        session.close()
      }
    }
  }

  override fun onSuccess(result: Void?) {}
}
