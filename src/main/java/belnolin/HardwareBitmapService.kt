package belnolin

import android.content.ContextWrapper
import android.graphics.Bitmap
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import image.pipeline.i_2

/**
 * The request service that R8 merged into AnalyticsTracker (Coil's request options and hardware
 * bitmap checks, kind 19), split out as it stood there. No file builds it; it stands on copies of
 * Coil internals that are not built, so it stays listed.
 */
class HardwareBitmapService(
    val kind: Int,
    var secondary: Any?,
    var primary: Any?,
) {

    constructor(imageLoader: d5.v_2) : this(
        kind = 19,
        secondary = null,
        primary = imageLoader,
    ) {
        val sdk = Build.VERSION.SDK_INT
        // When y5.e_2.a is set, the first branch wins whatever the SDK level. SDK 26 and 27 use
        // y5.h() instead.
        secondary = if (y5.e_2.a) {
            A6.h(false, false)
        } else if (sdk != 26 && sdk != 27) {
            A6.h(true, false)
        } else {
            y5.h()
        }
    }

    fun l(g: v5.g_2, i: w5.i_2): v5.l_2 {
        val context = g.a
        val configKey = i_2.b
        val bitmapConfig = d5.n_2.d(g, configKey) as Bitmap.Config?
        val allowRgb565Key = i_2.g
        val allowRgb565 = d5.n_2.d(g, allowRgb565Key) as Boolean
        val valid = (d5.n_2.d(g, v5.h.a) as List<*>).isEmpty() ||
                (d5.n_2.d(g, configKey) as Bitmap.Config?) in y5.l_2.a
        val allowHardware = !pL.d_2.p(d5.n_2.d(g, configKey) as Bitmap.Config?) ||
                isHardwareAllowed(g, d5.n_2.d(g, configKey) as Bitmap.Config?) &&
                (secondary as y5.d_2).b(i)
        // The requested config is replaced by ARGB_8888 when the list under v5.h.a is not empty
        // and the config is outside y5.l_2.a, or when a hardware config is not allowed.
        val validatedConfig = if (!valid || !allowHardware) Bitmap.Config.ARGB_8888 else bitmapConfig
        // The allowRgb565 flag stays on only when the v5.h.a list is empty and the final config is
        // not ALPHA_8.
        val allowRgb565Value = allowRgb565 && (d5.n_2.d(g, v5.h.a) as List<*>).isEmpty() &&
                validatedConfig != Bitmap.Config.ALPHA_8

        val combined = (g.t.n.a + g.r.a).toMutableMap()
        // The parameter map is only touched when a value actually changed. Otherwise the copied
        // entries pass through as they were.
        if (validatedConfig != bitmapConfig) {
            if (validatedConfig != null) {
                combined.put(configKey, validatedConfig)
            } else {
                combined.remove(configKey)
            }
        }
        if (allowRgb565Value != allowRgb565) {
            combined.put(allowRgb565Key, allowRgb565Value)
        }
        val updatedParams = d5.i_2(pL.h.w(combined))
        val data = g.j
        val size = g.k
        val converter = g.p
        val precision = g.q
        val transformations = g.e
        val decoderFactory = g.i
        return v5.l_2(
            context,
            i,
            converter,
            precision,
            null,
            transformations,
            decoderFactory,
            data,
            size,
            updatedParams,
        )
    }

    fun t(request: v5.l_2): v5.l_2 {
        val bitmapFormat = i_2.b
        val validConfig = d5.n_2.e(request, bitmapFormat) as Bitmap.Config?
        val updatedConfig = if (pL.d_2.p(validConfig)) {
            !(secondary as y5.d_2).a()
        } else {
            false
        }
        // Requests whose config does not match pL.d_2.p, or where secondary still allows it, are
        // returned as the same object.
        if (!updatedConfig) return request

        val combined = request.j.a.toMutableMap()
        val configToUse = Bitmap.Config.ARGB_8888
        if (configToUse != null) {
            combined.put(bitmapFormat, configToUse)
        } else {
            combined.remove(bitmapFormat)
        }

        val updatedParams = d5.i_2(pL.h.w(combined))
        val decoderFactory = request.h
        val bitmapFormatMax = request.i
        val data = request.a
        val size = request.b
        val converter = request.c
        val precision = request.d
        val transformations = request.e
        val decoderER = request.f
        val websocketExtensions = request.g

        return v5.l_2(
            data,
            size,
            converter,
            precision,
            transformations,
            decoderER,
            websocketExtensions,
            decoderFactory,
            bitmapFormatMax,
            updatedParams,
        )
    }

    companion object {

        @JvmStatic
        fun findLifecycle(g: v5.g_2): Lifecycle? {
            var lifecycle: Lifecycle? = null
            var context = g.a
            // The loop unwraps ContextWrapper layers until it finds a LifecycleOwner. A chain that
            // ends in any other context gives null.
            while (lifecycle == null) {
                when (context) {
                    is LifecycleOwner -> lifecycle = context.lifecycle
                    is ContextWrapper -> {
                        context = context.baseContext
                    }

                    else -> break
                }
            }
            return lifecycle
        }

        @JvmStatic
        fun isHardwareAllowed(g: v5.g_2, config: Bitmap.Config?): Boolean {
            // Configs that do not match pL.d_2.p are always allowed, and for the rest the stored
            // flag under i_2.f decides.
            if (!pL.d_2.p(config)) return true
            val g1 = i_2.f
            return d5.n_2.d(g, g1) as Boolean
        }
    }
}
