/*
 * Wraps a GL texture: it either takes a supplied texture name or generates a new one. Only a
 * generated texture gets a setup step, which runs between bind and unbind. bind and unbind set the
 * active texture unit and the binding for target.
 */
package render.gl

import android.opengl.GLES20
import app.cell.state.DispatchingFunction
import glbase.GlConstants
import glerror.GlErrors

@Suppress("MemberVisibilityCanBePrivate", "UNUSED_PARAMETER")
internal class Texture(
    unit: Int,
    val target: Int,
    id: Int?,
    val level: Int?,
    val internalFormat: Int?,
    val format: Int?,
    initializer: Int?,
    val type: Int?,
) {
    /**
     * A non-null id is used as given. For null, GL generates one new name, and an error check runs
     * before that name is stored.
     */
    val textureId: Int = id ?: run {
        val storage = IntArray(1)
        val names = IntArray(1)
        names[0] = storage[0]
        GLES20.glGenTextures(1, names, 0)
        storage[0] = names[0]
        GlErrors.checkGlError("glGenTextures")
        storage[0]
    }

    init {
        // A newly generated texture is set up while bound
        if (id == null) {
            val block = DispatchingFunction(3, this, initializer)
            bind()
            block.invoke()
            unbind()
        }
    }

    /**
     * Shorter form for wrapping a texture whose level, formats, type and initializer are all null.
     */
    constructor(unit: Int, target: Int, id: Int?) : this(unit, target, id, null, null, null, null, null)

    fun bind() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(target, textureId)
        GlErrors.checkGlError("bind")
    }

    fun unbind() {
        GLES20.glBindTexture(target, 0)
        GLES20.glActiveTexture(GlConstants.GL_TEXTURE0)
        GlErrors.checkGlError("unbind")
    }
}
