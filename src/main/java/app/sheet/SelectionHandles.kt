@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.runtime.ExperimentalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sheet

import emoji.Emojis
import geometry.ColorValue
import gestures.PointerInputs
import runtime.ComposerUtils
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import runtime.ComposeSentinels
import selection.OffsetSource
import selection.ToggleGesture
import selection.ToggleLabel
import selection.ToggleState
import selection.ToggleTint
import text.HandleDirection
import textinput.DragObserver
import toggle.ToggleCore
import androidx.compose.ui.Modifier

/**
 * Compose foundation's text field selection handle that R8 merged into ContentRenderers (the lowered handle
 * with its drag observer and offset, and the check that a handle lies in the field's visible bounds), split out
 * as they stood there. No file calls them; Compose's text field draws its own handles.
 */
object SelectionHandles {

    /**
     * The slots are checked at bits 1-3, onToggle at 4-6, and state at 7-9.
     */
    fun renderToggle(checked: Boolean, onToggle: HandleDirection, state: ToggleState, composer: Composer?, changed: Int) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(-1344558920)
        var dirty = if ((changed and 6) == 0) (if (impl.changed(checked)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (impl.changed(onToggle)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (impl.changedInstance(state)) 256 else 128)
        }
        if ((dirty and 0x93) == 146 && impl.skipping) {
            impl.skipToGroupEnd()
        } else {
            val checkedDirty = dirty and 0xe
            // checkedDirty == 4 means checked changed. Tint and label are rebuilt when checked or
            // state changes.
            val tintInvalid = (checkedDirty == 4) or impl.changed(state)
            var tint = impl.rememberedValue()
            val empty = ComposeSentinels.EMPTY
            if (tintInvalid || tint === empty) {
                tint = ToggleTint(state, checked)
                impl.updateRememberedValue(tint)
            }
            val stateTint = tint as DragObserver
            val labelInvalid = impl.changedInstance(state) or (checkedDirty == 4)
            var labelValue = impl.rememberedValue()
            if (labelInvalid || labelValue === empty) {
                labelValue = ToggleLabel(state, checked)
                impl.updateRememberedValue(labelValue)
            }
            val label = labelValue as OffsetSource
            val enabled = Emojis.isEnabled(state.value.text)
            val base = Modifier
            // The gesture is recreated only when the tint instance changes, and that happens only
            // after tint is rebuilt.
            val gestureInvalid = impl.changedInstance(stateTint)
            var gesture = impl.rememberedValue()
            if (gestureInvalid || gesture === empty) {
                gesture = ToggleGesture(stateTint, null)
                impl.updateRememberedValue(gesture)
            }
            ToggleCore.render(
                label,
                checked,
                onToggle,
                enabled,
                0L,
                PointerInputs.withPointerInput(base, stateTint, gesture as Function2<*, *, *>),
                impl,
                (dirty shl 3) and 0x3f0
            )
        }
        val scope = impl.endRestartGroup()
        if (scope != null) {
            scope.updateScope { c, _ -> renderToggle(checked, onToggle, state, c, ComposerUtils.changedFlags(changed or 1)) }
        }
    }

    fun isPointInBounds(point: ToggleState, opaque: Boolean): Boolean {
        val owner = point.owner
        if (owner != null) {
            val ctx = owner.coordinates()
            if (ctx != null) {
                val r = BoundsHelpers.visibleBounds(ctx)
                // The packed position holds x and y. Both must fall inside the visible bounds, and
                // the edges count as inside.
                val packed = point.position(opaque)
                val x = ColorValue.redOf(packed)
                if (r.left <= x && x <= r.right) {
                    val y = ColorValue.greenOf(packed)
                    if (r.top <= y && y <= r.bottom) return true
                }
            }
        }
        // This also returns false when there is no owner or it has no coordinates.
        return false
    }
}
