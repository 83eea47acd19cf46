package app.ui.common

import androidx.compose.foundation.layout.size
import android.graphics.Bitmap

/** Coil's transformation step of an image result (the request's transformations applied to its bitmap), a copy of the library's internals moved out of JsonUtils' companion: no project file calls it. */
object ImageTransformations {

    @JvmStatic
    suspend fun applyTransformations(
        result: l5.a_2,
        request: v5.g_2,
        options: v5.l_2,
        eventListener: d5.f_2
    ): l5.a_2 {
        val transformations = d5.n_2.d(request, v5.h.a) as List<*>
        // With no transformations, the original result is returned untouched.
        if (transformations.isEmpty()) {
            return result
        }
        val image = result.a
        val isBitmap = image is d5.a_2
        // A non-bitmap image is only handled when the flag read from the request allows it;
        // otherwise the result passes through unchanged.
        if (!isBitmap && !(d5.n_2.d(request, v5.h.d) as Boolean)) {
            return result
        }
        val bitmap: Bitmap =
            if (image is d5.a_2 && (image.a.config ?: Bitmap.Config.ARGB_8888) in y5.l_2.a) {
                image.a
            } else {
                val drawable = d5.n_2.b(image, options.a.resources)
                val config = d5.n_2.e(options, v5.i_2.b) as Bitmap.Config
                val inexact = options.d == w5.d_2.INEXACT
                pL.m_2.g(drawable, config, options.b, options.c, inexact)
            }
        for (index in 0 until transformations.size) {
            if (transformations[index] != null) {
                throw ClassCastException()
            }
            throw NullPointerException()
        }
        return l5.a_2(d5.a_2(bitmap), result.b, result.c, result.d)
    }
}
