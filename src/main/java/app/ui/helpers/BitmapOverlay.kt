package app.ui.helpers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * A copy of this bitmap with [overlay] drawn over its centre, at the drawable's own size (a quarter
 * of the bitmap's side when the drawable has none): the Alipay logo over a rendered payment code
 * (ActionDispatcher2 26, the code screen's ActionHandler 2). The source bitmap is left as it was.
 */
fun Bitmap.overlayDrawableOnBitmap(overlay: Drawable): Bitmap {
    val result = copy(config ?: Bitmap.Config.ARGB_8888, true)
    val overlayWidth = if (overlay.intrinsicWidth > 0) overlay.intrinsicWidth else result.width / 4
    val overlayHeight = if (overlay.intrinsicHeight > 0) overlay.intrinsicHeight else result.height / 4
    val left = (result.width - overlayWidth) / 2
    val top = (result.height - overlayHeight) / 2
    overlay.setBounds(left, top, left + overlayWidth, top + overlayHeight)
    overlay.draw(Canvas(result))
    return result
}

/** [overlayDrawableOnBitmap] in the two-argument form the code screen calls it by. */
@JvmName("overlayDrawableOnBitmapOf")
fun overlayDrawableOnBitmap(bitmap: Bitmap, overlay: Drawable): Bitmap = bitmap.overlayDrawableOnBitmap(overlay)
