/*
 * Receives the result of a PixelCopy into a bitmap, blurs that bitmap with RenderScript, darkens
 * it, and hands the result to a callback as a drawable. The bitmap passed in has to be the
 * PixelCopy destination, because it is read only after the copy finishes. On a failed copy nothing
 * is produced and the callback is never invoked.
 */
package app.comments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.PixelCopy
import androidx.core.graphics.createBitmap
import androidx.core.view.ViewCompat

internal class BlurredScreenshotCopier(
    private val fragment: MessengerPopupMenuDialog,
    private val bitmap: Bitmap,
    private val callback: (resultBitmapDrawable: BitmapDrawable) -> Unit
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        // 0 is PixelCopy.SUCCESS; any other result skips both the blur and the callback.
        if (copyResult == 0) {
            val renderScript = RenderScript.create(fragment.requireContext())
            val input = Allocation.createFromBitmap(renderScript, bitmap)
            // The output allocation reuses the input's type, so it has the same size and pixel
            // format as the source bitmap.
            val output = Allocation.createTyped(renderScript, input.type)
            val scriptIntrinsicBlur =
                ScriptIntrinsicBlur.create(
                    renderScript,
                    Element.U8_4(
                        renderScript
                    )
                )
            scriptIntrinsicBlur
                .setRadius(25f)
            scriptIntrinsicBlur.setInput(input)
            scriptIntrinsicBlur.forEach(output)

            val blurBitmap =
                createBitmap(bitmap.width, bitmap.height)
            // The blurred pixels are copied out before the allocations and the RenderScript
            // context are destroyed below, since they cannot be read afterwards.
            output.copyTo(blurBitmap)

            input.destroy()
            output.destroy()
            scriptIntrinsicBlur.destroy()
            renderScript.destroy()

            val outputBitmap =
                createBitmap(
                    blurBitmap.width,
                    blurBitmap.height
                )
            val canvas = Canvas(outputBitmap)
            canvas.drawBitmap(
                blurBitmap,
                0.0f,
                0.0f,
                null as Paint?
            )
            // Darken the blurred copy with a half-transparent black overlay.
            val paint = Paint()
            paint.color = ViewCompat.MEASURED_STATE_MASK
            // 0x7f is 127 of 255, so the black overlay is about half opaque.
            paint.alpha = 0x7f
            canvas.drawRect(
                0.0f,
                0.0f,
                blurBitmap.width.toFloat(),
                blurBitmap.height.toFloat(),
                paint
            )
            // requireContext throws if the fragment is no longer attached when the copy finishes.
            callback(
                BitmapDrawable(
                    fragment.requireContext().resources,
                    outputBitmap
                )
            )
        }
    }
}
