package app.shadow2

import X0.f_2
import Y0.h
import Y0.L_2
import a1.d_2
import android.graphics.BlurMaskFilter
import app.shadow3.ShadowParams

/**
 * Draws a blurred shadow rectangle behind the content, rounded when [cornerRadius] is positive.
 */
class ShadowDrawLambda(
    private val paintHolder: h,
    private val blurFilter: BlurMaskFilter,
    private val bounds: ShadowParams,
    private val cornerRadius: Float
) : Function1<d_2, Unit> {

    /**
     * Sets the mask filter and color on the shared paint each draw, so whatever another caller
     * left on it is replaced before drawing.
     */
    override fun invoke(drawScope: d_2) {
        val axisX = drawScope.h0().t()
        val paint = this.paintHolder.a
        paint.setMaskFilter(this.blurFilter)
        paint.setColor(L_2.F(this.bounds.color))

        val spreadPx = drawScope.e0(this.bounds.spread)
        val offsetX = drawScope.e0(this.bounds.offsetX) - spreadPx
        val offsetY = drawScope.e0(this.bounds.offsetY) - spreadPx
        // The rectangle grows by spread on both sides; offsetX already subtracts one spread, so
        // e.g. offset 4, spread 2 gives left 2.
        val width = f_2.d(drawScope.e()) + offsetX + spreadPx + spreadPx
        val height = f_2.b(drawScope.e()) + offsetY + spreadPx + spreadPx

        // Zero or negative radius draws a plain rectangle instead of a rounded one.
        if (this.cornerRadius > 0) {
            val radiusPx = drawScope.e0(this.cornerRadius)
            axisX.m(offsetX, offsetY, width, height, radiusPx, radiusPx, this.paintHolder)
        } else {
            axisX.k(offsetX, offsetY, width, height, this.paintHolder)
        }
    }
}
