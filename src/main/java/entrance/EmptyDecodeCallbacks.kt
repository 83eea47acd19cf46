package entrance

import android.graphics.Bitmap
import app.bitmaps.BitmapStore
import app.decoding.DecodeCallbacks
import com.bumptech.glide.Glide

/**
 * Glide's empty downsampler decode callbacks (both steps do nothing) that R8 merged into
 * NetworkHelper, split out as they stood there. No project file uses NetworkHelper as
 * DecodeCallbacks; Glide has its own.
 */
class EmptyDecodeCallbacks : DecodeCallbacks {
    override fun onBoundsObtained() {

    }

    override fun onDecodeComplete(bitmap: Bitmap, pool: BitmapStore) {

    }
}
