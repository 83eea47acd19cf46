/*
 * Places a popup centred horizontally on its anchor and at least a margin away from the window's
 * left and right edges. Its vertical position depends on whether the popup would fit above the
 * anchor.
 */
package calendar2

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import app.ui.dialog.ViewUtils

class MenuPositionProvider : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val horizontalMargin = ViewUtils.dpToPx(16)

        // An anchor from 100 to 300 with a 120-wide popup gives x = 100 + (200 - 120) / 2 = 140.
        var x = anchorBounds.left + (anchorBounds.right - anchorBounds.left - popupContentSize.width) / 2
        val y = anchorBounds.top - popupContentSize.height

        if (x < horizontalMargin) {
            x = horizontalMargin
        } else if (windowSize.width - (x + popupContentSize.width) < horizontalMargin) {
            x = windowSize.width - popupContentSize.width - horizontalMargin
        }

        // Goes below the anchor while there is room above it
        return IntOffset(
            x,
            if (y > 0) anchorBounds.bottom else y,
        )
    }
}
