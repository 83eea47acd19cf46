/*
 * Converts a Quadrangle into the closed outline that Canvas.drawLines expects, scaling each corner
 * by the overlay's current factors.
 */
package scanview

import com.garretec.common.Quadrangle

class ScaledQuadrangle(overlay: QuadOverlayView, quad: Quadrangle) {
    /**
     * 16 floats make 4 segments of (x0, y0, x1, y1): corners 0→1, 1→2, 2→3 and 3→0, the last
     * closing the outline. Each x is multiplied by scaleWidth and each y by scaleHeight, so corner
     * (100, 50) with factors 0.5 and 2 becomes (50, 100). The factors are read only here, so
     * changing them later does not move an existing quadrangle.
     */
    val scaledCoords: FloatArray = FloatArray(16).also {
        it[0] = quad.GetPoint(0).x.toFloat() * overlay.scaleWidth
        it[1] = quad.GetPoint(0).y.toFloat() * overlay.scaleHeight
        it[2] = quad.GetPoint(1).x.toFloat() * overlay.scaleWidth
        it[3] = quad.GetPoint(1).y.toFloat() * overlay.scaleHeight

        it[4] = quad.GetPoint(1).x.toFloat() * overlay.scaleWidth
        it[5] = quad.GetPoint(1).y.toFloat() * overlay.scaleHeight
        it[6] = quad.GetPoint(2).x.toFloat() * overlay.scaleWidth
        it[7] = quad.GetPoint(2).y.toFloat() * overlay.scaleHeight

        it[8] = quad.GetPoint(2).x.toFloat() * overlay.scaleWidth
        it[9] = quad.GetPoint(2).y.toFloat() * overlay.scaleHeight
        it[10] = quad.GetPoint(3).x.toFloat() * overlay.scaleWidth
        it[11] = quad.GetPoint(3).y.toFloat() * overlay.scaleHeight

        it[12] = quad.GetPoint(3).x.toFloat() * overlay.scaleWidth
        it[13] = quad.GetPoint(3).y.toFloat() * overlay.scaleHeight
        it[14] = quad.GetPoint(0).x.toFloat() * overlay.scaleWidth
        it[15] = quad.GetPoint(0).y.toFloat() * overlay.scaleHeight
    }
}
