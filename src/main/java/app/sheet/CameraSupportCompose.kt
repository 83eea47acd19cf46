@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.runtime.ExperimentalComposeApi::class)

package app.sheet

import layout.ComposeCalls as TextBlock
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import app.hint.LambdaBlock
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import layout.SpacerComposable
import theme.ColorResources
import androidx.compose.ui.unit.dp
import androidx.compose.ui.semantics.clearAndSetSemantics
import app.call.status.UiHelpers
import app.ui.sheet.SheetActionInvoker
import app.ui.list2.ComposableAction
import app.model.parcel2.HintUiModel
import app.model.parcel2.ClassifierFlag
import app.model.parcel2.Counter
import app.model.parcel2.ClassifierType
import modifiers.ModifierMaterializer
import androidx.compose.ui.Modifier as Modifier2
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import kotlin.NoWhenBranchMatchedException

object CameraSupportCompose {
    @JvmStatic
    fun showModel(model: HintUiModel, modifier: Modifier2, composer: Composer?, changed: Int) {
        val comp = composer as Composer
        comp.startRestartGroup(1645369637)
        val dirty = changed or (if (comp.changed(model)) 4 else 2) or (if (comp.changed(modifier)) 32 else 16)
        // Each parameter has a 3-bit slot in the dirty mask, where 2 means unchanged and 4 means
        // changed. 0x13 keeps bit 0 plus the model and modifier slots, so 18 means both are
        // unchanged and nothing is forced, and the body can be skipped.
        if ((dirty and 0x13) == 18 && comp.skipping) {
            comp.skipToGroupEnd()
        } else if (model.text.isNullOrBlank() && model.rightContent is ClassifierFlag) {
            // Nothing to show: only schedule the recomposition with the plain variant
            val scope = comp.endRestartGroup()
            scope?.updateScope(LambdaBlock(model, modifier, changed, 0))
            return
        } else if (model.rightContent is ClassifierFlag) {
            comp.startReplaceGroup(-1937108314)
            // Shifting left by 3 moves the modifier slot (0x70) into showLabel's third slot
            // (0x380). Text and type are passed as unknown, so showLabel checks them itself.
            showLabel(model.text, model.state, modifier, comp, (dirty shl 3) and 0x380)
            comp.endReplaceGroup()
        } else if (model.rightContent is Counter) {
            comp.startReplaceGroup(-1936985089)
            val counter = model.rightContent as Counter
            // Shifting left by 9 moves the modifier slot (0x70) into showCountMessage's fifth slot
            // (0xe000). The other four parameters are rechecked by the callee.
            showCountMessage(model.text, model.state, counter.textLength, counter.maxLength, modifier, comp, (dirty shl 9) and 0xe000)
            comp.endReplaceGroup()
        } else {
            // A kind that is neither ClassifierFlag nor Counter always throws.
            throw TextBlock.noWhenBranch(1045889473, comp, false)
        }
        val scope2 = comp.endRestartGroup()
        scope2?.updateScope(LambdaBlock(model, modifier, changed, 1))
    }

    @JvmStatic
    fun showLabel(text: String?, type: ClassifierType, modifier: Modifier2, composer: Composer?, changed: Int) {
        var dirty = changed
        val comp = composer as Composer
        comp.startRestartGroup(-58089530)
        if ((changed and 6) == 0) {
            dirty = dirty or (if (comp.changed(text)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (comp.changed(type)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (comp.changed(modifier)) 256 else 128)
        }
        // 0x93 covers bit 0 and the three parameter slots. 146 = 128 + 16 + 2, meaning text, type
        // and modifier are all unchanged.
        if ((dirty and 0x93) == 146 && comp.skipping) {
            comp.skipToGroupEnd()
        } else {
            var displayText = text ?: ""
            // The first commit's withEmptySemantics is read as clearAndSetSemantics { } (a chosen
            // reading: an empty semantics { } would do nothing); also in showCountMessage.
            val padded = modifier.fillMaxWidth(1.0f).padding(horizontal = SpacerComposable.dimension(comp, 2131165279).dp).clearAndSetSemantics { }
            TextBlock.text(displayText, padded, ColorResources.color(comp, getIconRes(type, comp)), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, UiHelpers.createOverlineStyle(comp), comp, 0, 0, 65528)
        }
        val scope = comp.endRestartGroup()
        scope?.updateScope(SheetActionInvoker(text, type, modifier, changed, 20))
    }

    @JvmStatic
    fun showCountMessage(text: String?, type: ClassifierType, count: Int, maxItems: Int, modifier: Modifier2, composer: Composer?, changed: Int) {
        var dirty = changed
        val comp = composer as Composer
        comp.startRestartGroup(1417579116)
        if ((changed and 6) == 0) {
            dirty = dirty or (if (comp.changed(text)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (comp.changed(type)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (comp.changed(count)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (comp.changed(maxItems)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (comp.changed(modifier)) 16384 else 8192)
        }
        // 9362 = 8192 + 1024 + 128 + 16 + 2, meaning all five parameters are unchanged and nothing
        // is forced.
        if ((dirty and 0x2493) == 9362 && comp.skipping) {
            comp.skipToGroupEnd()
        } else {
            val textColor = modifier.fillMaxWidth(1.0f).padding(horizontal = SpacerComposable.dimension(comp, 2131165279).dp)
            val labelModifier = textColor.clearAndSetSemantics { }
            // The first commit's defaultArrangement and top, read as Row's defaults (Start, Top).
            val layoutParams = TextBlock.rowMeasurePolicy(Arrangement.Start, Alignment.Top, comp, 0)
            TextBlock.layout(labelModifier, layoutParams, { _: Composer, _: Int ->
            val fillSize = TextBlock.rowScope
            val fillModifier = ModifierCompanion
            // The label takes all width left over after the spacer and the count text.
            val fillModifierChain = with(fillSize) { fillModifier.weight(1f, true) }
            var labelText = text ?: ""
            TextBlock.text(labelText, fillModifierChain, ColorResources.color(comp, getIconRes(type, comp)), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, UiHelpers.createOverlineStyle(comp), comp, 0, 0, 65528)
            SpacerComposable.spacer(comp, fillModifier.width(SpacerComposable.dimension(comp, 2131165277).dp))
            TextBlock.text(TextBlock.stringResource(2131953103, arrayOf<Any?>(count, maxItems), comp), null, ColorResources.color(comp, 2131099745), 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, UiHelpers.createOverlineStyle(comp), comp, 0, 0, 65530)
            }, comp, 0)
        }
        val scope = comp.endRestartGroup()
        @Suppress("UNCHECKED_CAST")
        scope?.updateScope(ComposableAction(text, type, count, maxItems, modifier, changed) as (Composer, Int) -> Unit)
    }

    @JvmStatic
    fun getIconRes(type: ClassifierType, composer: Composer?): Int {
        val comp = composer as Composer
        comp.startReplaceGroup(1144268952)
        // The result depends on the ordinal, so reordering ClassifierType changes which color each
        // type gets. Callers pass it to resolveColorOrUnspecified.
        val res = when (type.ordinal) {
            0 -> 2131099745
            1 -> 2131099766
            2 -> 2131099746
            else -> throw NoWhenBranchMatchedException()
        }
        comp.endReplaceGroup()
        return res
    }
}
