package app.task3

import java.util.concurrent.CopyOnWriteArrayList
import preview.PreviewTarget
import video.PreviewHolder

/**
 * Media3's spherical GL surface view detach step that R8 merged into PostRunnable (kind 23: the video
 * surface's targets detached, the texture and surface released), split out as it stood there: no file
 * builds PostRunnable with this kind, so it stays listed.
 */
class SphericalSurfaceRelease(
    target: Any,
    kind: Int
) : java.lang.Runnable {
    @JvmField
    val target: Any

    @JvmField
    val kind: Int

    override fun run() {
        when (kind) {
            23 -> {
                // Every target is detached from the surface before it is released, and the texture
                // is released before the surface. Both fields are nulled, so a later run releases
                // nothing.
                val previewHolder = this.target as PreviewHolder
                val surface = previewHolder.surface
                if (surface != null) {
                    for (previewTarget in previewHolder.targets as CopyOnWriteArrayList<PreviewTarget>) {
                        previewTarget.owner.setSurface(null)
                    }
                }
                val surfaceTexture = previewHolder.surfaceTexture
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }
                if (surface != null) {
                    surface.release()
                }
                previewHolder.surfaceTexture = null
                previewHolder.surface = null
                return
            }
        }
    }

    init {
        this.target = target
        this.kind = kind
    }
}
