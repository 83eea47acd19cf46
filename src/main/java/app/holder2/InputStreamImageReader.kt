package app.holder2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.i_2
import java.io.IOException
import java.util.ArrayList

/**
 * The Glide image reader that R8 merged into PayloadHolder (kind 19: a rewinding input stream
 * read for the image type, the orientation and the decoded bitmap), split out as it stood there.
 * No project file builds it; it stands on Glide copies that are not built, so it stays listed.
 */
class InputStreamImageReader : j6.w_2 {
    @JvmField
    val kind: Int
    @JvmField
    var primary: Any? = null
    @JvmField
    var tertiary: Any? = null
    @JvmField
    var secondary: Any? = null

    constructor(store: v6.j_2, storageRequest: ArrayList<Any?>, factory: d6.f_2) {
        kind = 19
        v6.f_2.c(factory, "Argument must not be null")
        tertiary = factory
        v6.f_2.c(storageRequest, "Argument must not be null")
        secondary = storageRequest
        primary = i_2(store, factory)
    }

    @Throws(IOException::class)
    override fun e(): Int {
        // Each read rewinds the shared stream first, because an earlier parser or decoder may
        // already have consumed it.
        val stream = (primary as i_2).d as j6.x
        stream.reset()
        @Suppress("UNCHECKED_CAST")
        return D.r_2.I(secondary as ArrayList<ImageHeaderParser>, stream, tertiary as d6.f_2)
    }

    override fun j(options: BitmapFactory.Options): Bitmap? {
        val stream = (primary as i_2).d as j6.x
        stream.reset()
        return BitmapFactory.decodeStream(stream, null, options)
    }

    override fun o() {
        val stream = (primary as i_2).d as j6.x
        synchronized(stream) {
            // Marking the current buffer size under the stream lock lets a later reset rewind to
            // this point.
            stream.e = stream.c.size
        }
    }

    @Throws(IOException::class)
    override fun q(): ImageType {
        val stream = (primary as i_2).d as j6.x
        stream.reset()
        @Suppress("UNCHECKED_CAST")
        return D.r_2.L(secondary as ArrayList<ImageHeaderParser>, stream, tertiary as d6.f_2)
    }
}
