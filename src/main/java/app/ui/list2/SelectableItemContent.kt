/*
 * Draws one chip of a lazy list as ChipContent, given the item scope, its index, the composer and
 * change flags. The chip's style becomes ACTIVE when its index equals chipGroup.selectedChipIndex,
 * unless the chip is DISABLED. Its click handler is a cached IndexedItemClick that reports the
 * index with the clicked item to onChipClick.
 */
package app.ui.list2

import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composer.Companion as ComposeSentinels
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as ComposerImpl
import androidx.compose.runtime.MutableState as MutableStateHolder
import kotlin.Function4 as QuadFunction
import androidx.compose.foundation.lazy.LazyItemScope as ItemScope
import app.ui.helpers.ChipContent
import androidx.compose.ui.Modifier as Modifier2
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import androidx.compose.ui.unit.Dp
import chip.ChipGroupDefault
import chip.ChipItem
import kotlin.jvm.internal.Lambda
import parcel.items.ChipStyle

class SelectableItemContent(
    val items: ArrayList<ChipItem>,
    val chipGroup: ChipGroupDefault,
    val modifier: Modifier2,
    val onChipClick: Function1<Pair<Int, ChipItem>, Unit>?,
    val themeState: MutableStateHolder<*>
) : Lambda<Unit>(4), QuadFunction<Any?, Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val itemScope = p1 as ItemScope
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val intValue = (p4 as Number).toInt()
        // Bits 4/2 record whether itemScope changed, and bits 32/16 record whether index changed.
        // Each pair is added only when the caller left those bits unset.
        var i = if ((intValue and 6) == 0) {
            (if ((composer as ComposerImpl).changed(itemScope)) 4 else 2) or intValue
        } else {
            intValue
        }
        if ((intValue and 0x30) == 0) {
            i = i or (if ((composer as ComposerImpl).changed(index)) 32 else 16)
        }
        // For p4 = 128 with both inputs unchanged, i = 128 or 2 or 16 = 146, so the body is
        // skipped while the composer is skipping.
        if ((i and 0x93) == 146 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
            return
        }
        // index must lie within items, or this throws.
        val chipItem = items[index]
        val composerImpl = composer as ComposerImpl
        composerImpl.startReplaceGroup(-1892782953)
        var chipStyle = chipItem.style
        val isSelected = chipGroup.selectedChipIndex == index
        chipStyle = if (chipStyle == ChipStyle.DISABLED) ChipStyle.DISABLED else if (isSelected) ChipStyle.ACTIVE else chipStyle
        val chipModifier = ModifierCompanion.heightIn(min = themeState.value as Dp).then(modifier)
        val chipItemCopy = ChipItem.copyWithStyle(chipItem, chipStyle)
        composerImpl.startReplaceGroup(-1446523086)
        val callback = onChipClick
        // The handler is rebuilt when onChipClick changed or the index is flagged as changed (bits
        // 0x30 equal 32). When no index flag is set, composer.changed(index) decides.
        val changed = composerImpl.changed(callback) or (((i and 0x70) xor 0x30) > 32 && composerImpl.changed(index) || (i and 0x30) == 32)
        var next = composerImpl.rememberedValue()
        if (changed || next === ComposeSentinels.Empty) {
            next = IndexedItemClick(index, callback)
            composerImpl.updateRememberedValue(next)
        }
        val function1 = next as Function1<*, *>
        composerImpl.endReplaceGroup()
        ChipContent.render(chipModifier, chipItemCopy, function1, composerImpl, 0)
        composerImpl.endReplaceGroup()
    }
}
