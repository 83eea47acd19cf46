/*
 * Clips a view to a rectangle whose top, bottom, both or no corners are rounded.
 */
package app.payments.selectlist

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundedOutlineProvider(
    private val cornerRadius: Int,
    private val roundUpper: Boolean,
    private val roundLower: Boolean
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        if (roundUpper && roundLower) {
            outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
        } else if (roundUpper) {
            // Extending one radius past the bottom pushes the lower corners outside the view:
            // height 100, radius 16 gives a 116-high outline, so only the top corners look
            // rounded.
            outline.setRoundRect(0, 0, view.width, view.height + cornerRadius, cornerRadius.toFloat())
        } else if (roundLower) {
            outline.setRoundRect(0, -cornerRadius, view.width, view.height, cornerRadius.toFloat())
        } else {
            outline.setRect(0, 0, view.width, view.height)
        }
    }
}
