package imageupload

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref

/**
 * Builds a log message: kinds 0..2 describe the compressed bytes in [holder],
 * any other kind describes the scaled bitmap in [holder].
 */
class LazyMessage(
    val holder: Ref.ObjectRef<*>,
    val maxSize: Int,
    val kind: Int,
    ) : () -> String {

    /**
     * Builds the bitmap-height message, so the holder must contain a Bitmap.
     */
    constructor(maxSize: Int, holder: Ref.ObjectRef<*>) : this(holder, maxSize, 3)

    override fun invoke(): String {
        return when (kind) {
            // Kinds 0 to 2 cast the holder to a ByteArray and fail with a cast error if it holds
            // anything else.
            0 -> "start file size = ${(holder.element as ByteArray).size}, maxSize=$maxSize"
            1 -> " while file size = ${(holder.element as ByteArray).size}, maxSize=$maxSize"
            2 -> " finish file size = ${(holder.element as ByteArray).size},  maxSize=$maxSize"
            else -> {
                val height = (holder.element as Bitmap).height
                "d2 = $maxSize, scaledBitmap.height - d2 =${height - maxSize}"
            }
        }
    }
}
