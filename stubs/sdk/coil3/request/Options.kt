// Stand-in for Coil 3's decode options (coil3.request.Options), which no registry here serves: the
// request's context, target size and fitting, and the bitmap settings the app's decoder reads
// (defaults as Coil documents them: ARGB_8888, premultiplied, no RGB_565, at most 4096 x 4096).
package coil3.request

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import coil3.size.Precision
import coil3.size.Scale
import coil3.size.Size

class Options(
    val context: Context,
    val size: Size = Size.ORIGINAL,
    val scale: Scale = Scale.FIT,
    val precision: Precision = Precision.EXACT,
    val bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888,
    val colorSpace: ColorSpace? = null,
    val premultipliedAlpha: Boolean = true,
    val allowRgb565: Boolean = false,
    val maxBitmapSize: Size = Size(4096, 4096),
)
