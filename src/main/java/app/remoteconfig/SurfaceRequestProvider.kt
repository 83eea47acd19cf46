package app.remoteconfig

import android.graphics.SurfaceTexture
import android.view.Surface
import app.gl.SurfaceReleaseCallback
import app.ui.util.ViewUtils
import app.util3.MessengerFragment
import app.util3.SurfaceRequestListener

/**
 * The CameraX surface request handler that R8 merged into FeatureDispatcher (a detached surface
 * texture sized to the request, released through the callback), split out as it stood there. No
 * project file reaches this member, so it stays listed.
 */
class SurfaceRequestProvider(
    @JvmField val type: Int,
) : SurfaceRequestListener {

    override fun onSurfaceRequested(request: MessengerFragment) {
        // Buffer size is set before the Surface is created so producer frames match the requested
        // resolution.
        val texture = SurfaceTexture(0)
        texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        // Detached right after creation so the texture is not tied to the GL context current on
        // this thread.
        texture.detachFromGLContext()
        val surface = Surface(texture)
        // Surface and texture go to the release callback together so both can be released once the
        // consumer is done.
        request.provideSurface(surface, ViewUtils.getSingleton(), SurfaceReleaseCallback(0, surface, texture))
    }
}
