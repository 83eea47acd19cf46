@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.config4

import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.calculateBoundingRect
import androidx.compose.ui.focus.requestInteropFocus
import androidx.compose.ui.focus.toAndroidFocusDirection
import android.view.FocusFinder
import androidx.compose.ui.platform.AndroidComposeView
import app.url.UrlResolver as UrlProvider

/**
 * The function references that R8 merged into ReferenceFunctionAdapter from Compose UI's
 * AndroidComposeView (its registerOnEndApplyChangesListener, case 19, and its focus search into
 * the interop views beside it, case 20), split out as they stood there, with a copy of the shared
 * last branch (the adapter keeps its own). No project file builds those cases (SocketSession builds
 * case 25), so it stays listed.
 */
class ComposeViewFunctionReferences(
    private val caseId: Int,
    private val receiver: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (caseId) {
        19 -> (receiver as AndroidComposeView).registerOnEndApplyChangesListener(p1 as Function0<Unit>)
        20 -> {
            val direction = p1 as FocusDirection
            receiver as AndroidComposeView
            when {
                // Directions 7 and 8 never search for a next view and always report false.
                direction == FocusDirection.Enter -> false
                direction == FocusDirection.Exit -> false
                else -> {
                    // A direction that toAndroidFocusDirection cannot map throws here instead of
                    // passing an invalid value to FocusFinder.
                    val focusDirection = direction.toAndroidFocusDirection()?.toInt()
                        ?: throw IllegalStateException("Invalid focus direction")
                    val bounds = (if (receiver.isFocused) receiver.focusOwner.getFocusRect() else receiver.findFocus()?.calculateBoundingRect())?.toAndroidRect()
                    val finder = FocusFinder.getInstance()
                    // Without bounds the search starts from the currently focused child; with
                    // bounds it starts from that rectangle.
                    val nextView = if (bounds == null) {
                        finder.findNextFocus(receiver, receiver.findFocus(), focusDirection)
                    } else {
                        finder.findNextFocusFromRect(receiver, bounds, focusDirection)
                    }
                    // The result is true only when a next view exists and takes the focus for
                    // this direction and bounds.
                    nextView != null && nextView.requestInteropFocus(focusDirection, bounds)
                }
            }
        }
        else -> (receiver as UrlProvider).getPath(p1 as String)
    }
}
