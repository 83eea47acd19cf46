package glerror

import android.opengl.GLES20

/**
 * The GL error check the render.gl helpers run after each GL call they make.
 */
object GlErrors {
    /** Throws when GL reports an error after [op]; the message names the operation and the GL error code. */
    fun checkGlError(op: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            throw RuntimeException("$op: glError 0x" + Integer.toHexString(error))
        }
    }
}
