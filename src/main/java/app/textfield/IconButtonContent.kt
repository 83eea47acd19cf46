/*
 * Draws an icon button for an input field's slot, as a composable lambda over the field's
 * interaction state. It picks a tint resource, loads a painter sized by size and sizes the icon
 * from a dimension resource. The icon is made clickable with a remembered click action that
 * forwards to onClick.
 */
package app.textfield

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function3 as TriFunction
import layout.ComposeCalls
import app.input.model.InactiveState
import app.input.model.InteractionState
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import app.sheet.ActionHandler
import app.sheet.ColorTheme
import runtime.ComposeSentinels
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import layout.SpacerComposable

class IconButtonContent(
    private val size: Int,
    private val iconRes: Int?,
    private val label: String?,
    private val onClick: (() -> Unit)?
) : TriFunction<InteractionState, Composer, Int, Unit> {

    override fun invoke(it: InteractionState, composer: Composer, changed: Int) {
        val c = composer as ComposerImpl
        // If the caller has not already judged the state argument, the composer's own comparison
        // adds 4 when it changed or 2 when it did not.
        val k = if ((changed and 6) == 0) changed or (if (c.changed(it)) 4 else 2) else changed
        // The body is skipped only when the masked flags say unchanged and the composer allows
        // skipping.
        if ((k and 19) == 18 && c.skipping) {
            c.skipToGroupEnd()
            return
        }

        // Tint color resource: the given one, else one for the inactive state or the default
        val res = when {
            iconRes != null && iconRes != 0 -> iconRes
            it.state is InactiveState -> 2131099728
            else -> 2131099668
        }
        val painter = ActionHandler.loadPainter(composer, size)
        val tint = ColorTheme.resolveColor(composer, res)
        val modifier = ModifierCompanion.size(
            SpacerComposable.dimension(composer, 2131165208).dp
        )

        c.startReplaceGroup(-1983930744)
        val onClickChanged = c.changed(onClick)
        var clickAction = c.rememberedValue()
        // The click lambda is rebuilt only on first composition or when onClick changes; a null
        // onClick still yields a clickable icon that does nothing.
        if (onClickChanged || clickAction === ComposeSentinels.EMPTY) {
            val action: () -> Unit = { onClick?.invoke() }
            clickAction = action
            c.updateRememberedValue(clickAction)
        }
        c.endReplaceGroup()

        ComposeCalls.icon(painter, label, modifier.clickable(onClick = clickAction as () -> Unit), tint, c, 0, 0)
    }
}
