/*
 * Wraps one GL framebuffer object: construction asks GL for a new framebuffer name and checks for
 * an error, and bind makes that name the current framebuffer.
 */
package render.gl

import android.opengl.GLES20
import glbase.GlConstants
import glerror.GlErrors

internal class Framebuffer {
    val id: Int

    init {
        val storage = IntArray(1)
        val names = IntArray(1)
        names[0] = storage[0]
        GLES20.glGenFramebuffers(1, names, 0)
        storage[0] = names[0]
        GlErrors.checkGlError("glGenFramebuffers")
        id = storage[0]
    }

    fun bind() {
        GLES20.glBindFramebuffer(GlConstants.GL_FRAMEBUFFER, id)
    }
}
