package savedstate

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.payments.selectlist.RoundedOutlineProvider
import app.ui.bridge2.CornersType

/**
 * Clips an island to rounded corners on the sides its corners type names (all, top, bottom or
 * none); the outline itself is drawn by RoundedOutlineProvider.
 */
class CornersOutlineProvider(cornersType: CornersType, radius: Int) : ViewOutlineProvider() {

    private val rounded = RoundedOutlineProvider(
        radius,
        cornersType == CornersType.ALL || cornersType == CornersType.TOP,
        cornersType == CornersType.ALL || cornersType == CornersType.BOTTOM,
    )

    override fun getOutline(view: View, outline: Outline) {
        rounded.getOutline(view, outline)
    }
}
