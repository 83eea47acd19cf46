package ui.input

import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import androidx.media3.common.util.GlUtil.GlException
import app.analytics.db.UserPropertyDao
import app.calendar.EglUtils
import egl.EglHelper
import egl.FramebufferInfo

/**
 * The EGL objects provider that R8 merged into TypStatusBinding (Media3's DefaultGlObjectsProvider
 * over the GL utilities in first, kind 9), split out as it stood there. No project file builds
 * TypStatusBinding with kind 9 or calls these members; Media3 brings its own, so it stays listed.
 */
class GlObjectsProvider(val kind: Int, var first: Any?, var second: Any?):
    EglHelper {

    @Throws(GlException::class)
    override fun createContext(display: EGLDisplay, version: Int, attribs: IntArray): EGLContext {
        // The EGL context is created once and cached in second. Later calls return it whatever
        // display, version or attribs they pass.
        if (second == null) {
            second = (first as UserPropertyDao).createEglContext(display, version, attribs)
        }
        return second as EGLContext
    }

    @Throws(GlException::class)
    override fun createSurface(
        display: EGLDisplay,
        surface: Any?,
        colorTransfer: Int,
        isEncoderInput: Boolean
    ): EGLSurface {
        return (first as UserPropertyDao).createEglSurface(display, surface, colorTransfer, isEncoderInput)
    }

    override fun createRenderTarget(texId: Int, width: Int, height: Int): FramebufferInfo {
        return (first as UserPropertyDao).createFramebuffer(texId, width, height)
    }

    @Throws(GlException::class)
    override fun makeCurrent(
        context: EGLContext,
        display: EGLDisplay
    ): EGLSurface {
        // The cast only requires first to be a UserPropertyDao; the surface itself comes from
        // EglUtils.
        first as UserPropertyDao
        return EglUtils.createPlaceholderSurface(context, display)
    }

    override fun releaseDisplay(display: EGLDisplay) {

    }
}
