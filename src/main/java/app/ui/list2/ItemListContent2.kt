/*
 * Renders one chip per ChipSuggest through AccessibilityCompat.render inside Compose content. Mode
 * 0 is flow-row content whose chips get a minimum height from themeState. The other mode receives
 * a width as p1 and also fixes each chip's width. For every chip, an ItemClickForwarder2 wrapping
 * onClick is cached in the composer and rebuilt only when onClick changes, so recomposition reuses
 * the same click object. themeState must hold a Dp, or the cast fails.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.ui.list2

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.heightIn
import app.a11y.AccessibilityCompat
import androidx.compose.runtime.Composer.Companion as ComposeSentinels
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState as MutableStateHolder
import kotlin.jvm.functions.Function3 as TriFunction
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.ui.Modifier as Modifier2
import androidx.compose.ui.Modifier.Companion as ModifierCompanion
import androidx.compose.ui.unit.Dp
import chip.ChipSuggest

class ItemListContent2(val items: List<ChipSuggest>, val modifier: Modifier2, val onClick: Function2<Any?, Any?, Any?>?, val themeState: MutableStateHolder<*>, val mode: Int) : TriFunction<Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (this.mode) {
            0 -> {
                p1 as FlowRowScope
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // The whole body is skipped when bit 16 is set, bit 1 is clear and the composer is
                // skipping. For example, p3 = 16 gives 16 and 0x11 = 16.
                if ((intValue and 0x11) == 16 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var index = 0
                    for (suggestion in items) {
                        val nextIndex = index + 1
                        // index goes negative only after wrapping past Int.MAX_VALUE, which is
                        // reported as an overflow.
                        if (index < 0) {
                            throw ArithmeticException("Index overflow has happened.")
                        }
                        val chipModifier = ModifierCompanion.heightIn(min = themeState.value as Dp).then(modifier)
                        val composerImpl = composer as ComposerImpl
                        // The replace group brackets the remembered lookup so that each iteration
                        // reads its own cached slot.
                        composerImpl.startReplaceGroup(-1672735853)
                        val callback = onClick
                        val changed = composerImpl.changed(callback)
                        var remembered = composerImpl.rememberedValue()
                        if (changed || remembered === ComposeSentinels.Empty) {
                            remembered = ItemClickForwarder2(callback, 0)
                            composerImpl.updateRememberedValue(remembered)
                        }
                        val function2 = remembered as Function2<*, *, *>
                        composerImpl.endReplaceGroup()
                        AccessibilityCompat.render(chipModifier, suggestion, index, function2, composerImpl, 0, 0)
                        index = nextIndex
                    }
                }
            }
            else -> {
                var width = (p1 as Number).toFloat()
                val composer = p2 as Composer
                val intValue = (p3 as Number).toInt()
                // If p3 carries no bits in 6, bit 4 or bit 2 is added depending on whether width
                // changed. With p3 = 16 and an unchanged width, 16 or 2 = 18 and 18 and 0x13 = 18,
                // so the body is skipped. A changed width gives 20 and 0x13 = 16, so the body
                // runs.
                if (((if ((intValue and 6) == 0) intValue or (if ((composer as ComposerImpl).changed(width)) 4 else 2) else intValue) and 0x13) == 18 &&
                    (composer as ComposerImpl).skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // A single suggestion gets a fixed width.
                    if (items.size <= 1) {
                        // This also covers an empty list, where the loop then draws nothing.
                        width = 60f
                    }
                    var index = 0
                    for (suggestion in items) {
                        val nextIndex = index + 1
                        if (index < 0) {
                            throw ArithmeticException("Index overflow has happened.")
                        }
                        // The width is applied before the minimum height and the caller's
                        // modifier.
                        val chipModifier = ModifierCompanion.width(Dp(width)).heightIn(min = themeState.value as Dp).then(modifier)
                        val composerImpl = composer as ComposerImpl
                        composerImpl.startReplaceGroup(-1672718925)
                        val callback = onClick
                        val changed = composerImpl.changed(callback)
                        var remembered = composerImpl.rememberedValue()
                        if (changed || remembered === ComposeSentinels.Empty) {
                            remembered = ItemClickForwarder2(callback, 1)
                            composerImpl.updateRememberedValue(remembered)
                        }
                        val function2 = remembered as Function2<*, *, *>
                        composerImpl.endReplaceGroup()
                        AccessibilityCompat.render(chipModifier, suggestion, index, function2, composerImpl, 0, 0)
                        index = nextIndex
                    }
                }
            }
        }
    }
}
