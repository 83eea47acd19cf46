package app.loader

import a6.m_2
import android.graphics.drawable.BitmapDrawable
import c6.i_2
import c6.v_2
import java.io.File

/**
 * Glide's bitmap drawable encoder that R8 merged into WebStorageHolder (kind 11: the drawable's bitmap
 * handed to the bitmap encoder), split out as it stood there: no file builds it, so it stays listed.
 */
class BitmapDrawableEncoder : m_2 {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(encoder: i_2, bitmapPool: a6.a_2) {
        kind = 11
        secondary = encoder
        primary = bitmapPool
    }

    override fun f(options: a6.j_2): Int {
        // 2 is returned for every option set, without looking at the options.
        return 2
    }

    override fun g(data: Any?, file: File, options: a6.j_2): Boolean {
        val resource = data as v_2
        val bitmapResource = j6.d_2((resource.get() as BitmapDrawable).bitmap, primary as d6.a_2)
        return (secondary as j6.b_2).g(bitmapResource, file, options)
    }
}
