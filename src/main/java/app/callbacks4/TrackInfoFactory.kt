package app.callbacks4

import T2.b0_2
import z8.P_2
import z8.o0_2

/**
 * The media3 track-selector track info factory that R8 merged into CallbackAdapter
 * (DefaultTrackSelector's per-group TrackInfo list over the parameters in target), split out as
 * it stood there. No project file builds CallbackAdapter with parameters, so it stays listed.
 */
@Suppress("UNCHECKED_CAST")
class TrackInfoFactory(val target: Any, val callbackId: Int) : o3.k_2 {

    /**
     * Builds one entry per track of group, index 0 until group.a; support must have at least that
     * many elements or indexing throws.
     */
    override fun d(index: Int, group: b0_2, support: IntArray): o0_2 {
        val builder = P_2.n()
        for (i in 0 until group.a) {
            val formatSupport = support[i]
            val parameters = target as o3.h
            builder.a(o3.e_2(index, group, i, parameters, formatSupport))
        }
        return builder.i()
    }
}
