/*
 * Draws layered quadrangle outlines, each layer a set of ScaledQuadrangle whose coordinates were
 * already scaled by this view's factors when built. Later layers in the list are drawn more
 * opaque.
 */
package scanview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import java.util.LinkedList

class QuadOverlayView(context: Context) : View(context) {

    /**
     * Factors from source coordinates to view pixels; ScaledQuadrangle reads them once, at
     * construction.
     */
    var scaleWidth = 0f
    var scaleHeight = 0f
    val layerCount = 3

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.base_accent)
        strokeWidth = 3f
    }

    val layers: LinkedList<Set<ScaledQuadrangle>> = LinkedList()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in layers.indices) {
            // Alpha grows with the index: with 3 layers, indices 0, 1 and 2 get 85, 170 and 255,
            // so the last layer is fully opaque. An empty list skips the loop, so the division
            // never sees zero.
            paint.alpha = (255 * (i + 1) / layers.size)
            layers[i].forEach {
                canvas.drawLines(it.scaledCoords, paint)
            }
        }
    }
}
