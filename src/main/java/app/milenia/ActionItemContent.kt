/*
 * Renders an attachment badge as a lazy-list item, drawn on a solid rectangle of the given colour,
 * with taps forwarded to onClick. The class is itself the composable item content, so an instance
 * can be passed straight to a lazy-list item builder. The scope argument is not used.
 */
package app.milenia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.lambda2.BadgeConverter
import app.message3.Attachment

class ActionItemContent(
    private val label: Attachment?,
    private val isHidden: Boolean,
    private val color: Color,
    private val onClick: () -> Unit
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(
        p1: LazyItemScope
    ) {
        // With no label, or when hidden, nothing is emitted and the item takes no space.
        if (label != null && !isHidden) {
            Box(
                modifier = Modifier
                    .background(color = color, shape = RectangleShape)
            ) {
                // Remembered per onClick, so recompositions reuse one adapter; the badge's
                // argument is ignored.
                val onLabelClick: (Any?) -> Unit = remember(onClick) { { onClick() } }
                BadgeConverter.AttachmentBadge(null, label, onLabelClick)
            }
        }
    }
}
