package mvi

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * The base of the history screen's intents (RetryPressed, WebLinkAction, ...), under the name R8 gave it;
 * HistoryViewModel2.handleIntent switches over the concrete ones.
 */
abstract class BitmapUtils {
    companion object {
        /**
         * The bitmap as encoded image bytes (JPEG at full quality), which BitmapFactory reads back;
         * null when the bitmap can't be encoded.
         */
        @JvmStatic
        fun toBytes(bitmap: Bitmap): ByteArray? {
            val out = ByteArrayOutputStream()
            return if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) out.toByteArray() else null
        }
    }
}
