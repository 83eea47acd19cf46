/*
 * Paints a blurred shadow through a Compose DrawScope's canvas, using a shared AndroidPaint whose
 * framework paint receives the mask filter and the color before each draw.
 */
package app.shadow2

import androidx.compose.ui.graphics.AndroidPaint as h
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.DrawScope as d_2
import androidx.compose.ui.unit.Dp
import android.graphics.BlurMaskFilter
import app.shadow3.ShadowParams

/**
 * Draws a blurred shadow rectangle behind the content, rounded when [cornerRadius] is positive.
 */
class ShadowDrawLambda(
    private val paintHolder: h,
    private val blurFilter: BlurMaskFilter?,
    private val bounds: ShadowParams,
    private val cornerRadius: Float
) : Function1<d_2, Unit> {

    override fun invoke(drawScope: d_2) {
        val axisX = drawScope.drawContext.canvas
        val paint = this.paintHolder.asFrameworkPaint()
        // The filter and color are set on the framework paint behind paintHolder, which is the
        // paint then passed to the canvas calls.
        paint.setMaskFilter(this.blurFilter)
        // The stored color value is wrapped back into a Compose Color and converted to ARGB for
        // the framework paint.
        paint.setColor(Color(this.bounds.color.toULong()).toArgb())

        val spreadPx = with(drawScope) { Dp(bounds.spread).toPx() }
        // Offsets are shifted back by the spread so the shadow extends past the content on the
        // left and top.
        val offsetX = with(drawScope) { Dp(bounds.offsetX).toPx() } - spreadPx
        val offsetY = with(drawScope) { Dp(bounds.offsetY).toPx() } - spreadPx
        // Width and height are used as right and bottom coordinates. For example, with size 100,
        // offsetX 4dp, spread 2dp and density 1: left is 2 and right is 100+2+2+2=106.
        val width = drawScope.size.width + offsetX + spreadPx + spreadPx
        val height = drawScope.size.height + offsetY + spreadPx + spreadPx

        // The radius is in dp and converted to pixels. Zero or a negative radius falls back to a
        // sharp rectangle.
        if (this.cornerRadius > 0) {
            val radiusPx = with(drawScope) { Dp(cornerRadius).toPx() }
            axisX.drawRoundRect(offsetX, offsetY, width, height, radiusPx, radiusPx, this.paintHolder)
        } else {
            axisX.drawRect(offsetX, offsetY, width, height, this.paintHolder)
        }
    }
}
