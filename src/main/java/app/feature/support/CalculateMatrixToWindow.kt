package app.feature.support

import android.view.View
import androidx.compose.ui.platform.M_2
import androidx.compose.ui.platform.g0_2
import app.graphics.AlphaColor
import app.graphics.MatrixOps

/**
 * Compose's matrix-to-window calculation (CalculateMatrixToWindowApi21: a scratch matrix and the window
 * position array) that R8 merged into SupportHolder (kind 10), split out as it stood there. No project
 * file builds SupportHolder over a FloatArray or calls it as the calculator, so it stays listed.
 */
class CalculateMatrixToWindow : g0_2 {
    constructor(values: FloatArray?) {
        kind = 10
        payload = values
        extra = IntArray(2)
    }

    // Selects which of the merged variants this instance implements
    val kind: Int
    var payload: Any? = null
    var extra: Any? = null


    /**
     * matrix is reset first because accumulateTransform only multiplies onto what is already
     * there.
     */
    override fun d(view: View, matrix: FloatArray) {
        MatrixOps.reset(matrix)
        accumulateTransform(view, matrix)
    }

    /**
     * Walks up to the top-most View parent first, so parent transforms are applied to matrix
     * before this view's own scroll, offset and matrix. Reversing the recursion would compose them
     * in the wrong order.
     */
    fun accumulateTransform(view: View, matrix: FloatArray) {
        val viewParent = view.parent
        if (viewParent is View) {
            accumulateTransform(viewParent as View, matrix)
            val scrollX = -view.scrollX
            val scrollY = -view.scrollY
            // payload is reused as scratch space for each step and is reset every time, so nothing
            // from an earlier step remains in it.
            MatrixOps.reset(payload as FloatArray)
            MatrixOps.translate(payload as FloatArray, scrollX.toFloat(), scrollY.toFloat())
            M_2.z(matrix, payload as FloatArray)
            val left = view.left
            val top = view.top
            MatrixOps.reset(payload as FloatArray)
            MatrixOps.translate(payload as FloatArray, left.toFloat(), top.toFloat())
            M_2.z(matrix, payload as FloatArray)
        } else {
            // At the top-most view the window location stands in for left and top, so the result
            // is relative to the window. extra must be the two-element array set up by the
            // FloatArray constructor.
            val iArr = extra as IntArray
            view.getLocationInWindow(iArr)
            val scrollX2 = -view.scrollX
            val scrollY2 = -view.scrollY
            MatrixOps.reset(payload as FloatArray)
            MatrixOps.translate(payload as FloatArray, scrollX2.toFloat(), scrollY2.toFloat())
            M_2.z(matrix, payload as FloatArray)
            val i = iArr[0]
            val i2 = iArr[1]
            MatrixOps.reset(payload as FloatArray)
            MatrixOps.translate(payload as FloatArray, i.toFloat(), i2.toFloat())
            M_2.z(matrix, payload as FloatArray)
        }
        // An identity view matrix adds nothing, so the multiply is skipped.
        val matrix2 = view.matrix
        if (!matrix2.isIdentity()) {
            AlphaColor.setFrom(matrix2, payload as FloatArray)
            M_2.z(matrix, payload as FloatArray)
        }
    }
}
