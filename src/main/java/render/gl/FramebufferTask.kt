/*
 * A callable task whose work is chosen by id. With 0 it attaches a Texture to the bound
 * framebuffer at attachment point index and checks that the framebuffer is complete. With 1 it
 * builds a d_2 from index. Any other id calls f on the state of an EventRepository. The secondary
 * constructor fixes id to 2 for that last case.
 */
package render.gl

import android.opengl.GLES20
import app.model.parcel.EventRepository
import glbase.GlConstants
import androidx.compose.foundation.pager.PagerState as d_2
import androidx.compose.ui.text.TextLayoutResult as K_2

internal class FramebufferTask(private val index: Int, private val id: Int, private val target: Any?) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (id) {
        0 -> {
            val texture = target as Texture
            GLES20.glFramebufferTexture2D(
                GlConstants.GL_FRAMEBUFFER, index,
                texture.target, texture.textureId, 0
            )
            // The status is checked right after attaching, so an unusable attachment fails here.
            // The status is printed unsigned, so -1 would appear as 4294967295.
            val status: Int = GLES20.glCheckFramebufferStatus(GlConstants.GL_FRAMEBUFFER)
            if (status != GlConstants.GL_FRAMEBUFFER_COMPLETE) {
                throw RuntimeException(
                    (status.toLong() and 0xffffffffL).toString() + "Invalid framebuffer generation. Error:"
                )
            }
            // Returns Unit so that this branch also yields a value for the Any? result.
            Unit
        }
        1 -> {
            d_2(index, 0.0f, target as () -> Int)
        }
        else -> {
            ((target as EventRepository).state as K_2).f(index)
        }
    }

    constructor(eventRepository: EventRepository, index: Int) : this(index, 2, eventRepository)
}
