/*
 * Draws the bitmaps in frames one after another from the left edge, in the SparseArray's key
 * order, each placed after the widths of those before it. onMeasure asks for frameSize plus
 * padding as its height. Each width change launches VideoFrameExtractor, built with this view and
 * the new width, on a background scope. Detaching cancels that scope and recycles every frame.
 */
package kz.garroro.mobile.choose_image.mvvm.edit_video

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import androidx.core.util.forEach
import app.video2.VideoFrameExtractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class VideoFramesView(context: Context, attrs: AttributeSet) : View(context, attrs, 0) {

    var videoUri: Uri? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * 34 dp converted with the system display density rather than this view's context.
     */
    val frameSize = (34 * Resources.getSystem().displayMetrics.density).toInt()
    val frames = SparseArray<Bitmap>()
    val frameCount = 11

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()

        frames.forEach { _, bitmap ->
            if (bitmap?.isRecycled == false) {
                bitmap.recycle()
            }
        }

        frames.clear()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()

        var x = 0
        // Null or recycled bitmaps are skipped and take no space, so the next frame moves left
        // into their place.
        frames.forEach { _, bitmap ->
            if (bitmap != null && !bitmap.isRecycled) {
                canvas.drawBitmap(bitmap, x.toFloat(), 0f, null)
                x += bitmap.width
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width: Int = paddingLeft + paddingRight + suggestedMinimumWidth
        var height: Int = paddingBottom + paddingTop + frameSize

        width = resolveSizeAndState(width, widthMeasureSpec, 1)
        height = resolveSizeAndState(height, heightMeasureSpec, 1)

        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w != oldw) {
            // Only width changes start a new job; a height change alone does not.
            scope.launch(block = VideoFrameExtractor(this, w, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    fun setVideo(uri: Uri) {
        this.videoUri = uri
    }
}
