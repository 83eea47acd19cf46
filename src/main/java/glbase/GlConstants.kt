package glbase

import android.opengl.GLES20

/**
 * The GL constants the render.gl helpers (Framebuffer, FramebufferTask, Texture) read, as GLES20 defines them.
 */
object GlConstants {
    const val GL_FRAMEBUFFER: Int = GLES20.GL_FRAMEBUFFER
    const val GL_FRAMEBUFFER_COMPLETE: Int = GLES20.GL_FRAMEBUFFER_COMPLETE
    const val GL_TEXTURE0: Int = GLES20.GL_TEXTURE0
}
