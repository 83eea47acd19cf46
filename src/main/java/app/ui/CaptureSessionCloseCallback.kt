package app.ui

import androidx.camera.core.impl.utils.futures.FutureCallback as FutureResultCallback
import capture.SyncCaptureSession
import deferrable.SessionSurface

/**
 * CameraX's capture session close callback (the surfaces of this and the earlier sessions
 * released once closing fails or finishes) that R8 merged into ClickHandler, split out as it
 * stood there. No project file builds it; CameraX makes its own.
 */
class CaptureSessionCloseCallback : FutureResultCallback<Any?> {
    @JvmField
    val type: Int

    @JvmField
    val target: Any?

    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    override fun onFailure(throwable: Throwable) {
        val session = target as SyncCaptureSession
        // Surfaces are released under the session's lock and the list is set to null, so a later
        // pass finds nothing left to release. notifyClosed is called after the lock is dropped.
        synchronized(session.lock) {
            val surfaces = session.surfaces
            if (surfaces != null) {
                for (surface in surfaces as List<SessionSurface>) {
                    surface.release()
                }
                session.surfaces = null
            }
        }
        session.stateCallback.notifyClosed()
        val registry = session.registry
        // Sessions created before this one are released as well.
        for (other in registry.sessionsInOrder() as ArrayList<SyncCaptureSession>) {
            if (other === session) {
                break
            }
            synchronized(other.lock) {
                val surfaces = other.surfaces
                if (surfaces != null) {
                    for (surface in surfaces as List<SessionSurface>) {
                        surface.release()
                    }
                    other.surfaces = null
                }
            }
            other.stateCallback.notifyClosed()
        }
        // The session leaves closingSessions only after the earlier sessions have been closed.
        synchronized(registry.lock) {
            (registry.closingSessions as LinkedHashSet<Any?>).remove(session)
        }
    }

    override fun onSuccess(result: Any?) {}
}
