/*
 * Renders one lazy-list item in one of two modes chosen by kind. Mode 0 draws a Cell through
 * ListItemRenderer with two remembered click handlers, and any other kind draws an ItemRenderer
 * whose minimum height comes from a size state. Both public constructors fill the same three
 * untyped slots (block, target and extra), and invoke casts them back according to kind, so what a
 * slot holds depends on which constructor built the object. invoke receives the item scope, index,
 * composer and change flags that a lazy item content lambda gets, and it either skips the group or
 * composes items[index].
 */
package app.ui.sheet

import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.MutableState as c0_2
import androidx.compose.runtime.Composer as l_2
import androidx.compose.runtime.Composer as p_2
import app.ui.callback.ItemRenderer
import contacts.ui.ContactsCallbacks
import kotlin.jvm.internal.Lambda
import kz.garroro.core.ui.design_system.core_components.carousel.view.DsCarousel
import app.util.compose.ListItemRenderer
import ui.suggest.model.Cell
import ui.suggest.model.SuggestUiModel

/**
 * kind picks the branch in invoke: 0 is the Cell mode, and every other value falls to the
 * ItemRenderer branch.
 */
class CarouselItemContent private constructor(
    val kind: Int,
    val items: List<*>,
    val block: Any?,
    val target: Any?,
    val extra: Any?,
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * ItemRenderer mode (kind 1) stores modifier in block, carousel in target and itemSizeState in
     * extra.
     */
    constructor(
        items: androidx.compose.runtime.snapshots.SnapshotStateList<*>,
        modifier: androidx.compose.ui.Modifier,
        carousel: DsCarousel,
        itemSizeState: c0_2<*>,
    ) : this(1, items, modifier, carousel, itemSizeState)

    /**
     * Cell mode (kind 0) swaps the order: secondaryAction is stored in target and model in extra,
     * and invoke reads them back from those slots.
     */
    constructor(
        items: List<*>,
        primaryAction: Function2<*, *, *>,
        model: SuggestUiModel,
        secondaryAction: Function2<*, *, *>,
    ) : this(0, items, primaryAction, secondaryAction, model)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val empty: Any = p_2.Empty
        when (kind) {
            0 -> {
                val scope = p1 as androidx.compose.foundation.lazy.LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as l_2
                val changed = (p4 as Number).toInt()
                // If the caller's flags leave the scope bits (mask 6) unset, 2 is added when the
                // composer reports the scope unchanged and 4 when it changed.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (!(composer as p_2).changed(scope)) 2 else 4)
                } else {
                    changed
                }
                // The index bits (mask 0x30) are filled the same way with 16 or 32. The item is
                // skipped only when the bits under 0x93 equal 146 and the composer is skipping.
                // For example, changed 128 with scope and index unchanged gives 128|2|16 = 146, so
                // the item skips, while changed 0 gives 18, so it composes.
                if (((if ((changed and 0x30) == 0) dirty or (if ((composer as p_2).changed(index)) 32 else 16) else dirty) and 0x93) == 146 &&
                    (composer as p_2).skipping
                ) {
                    (composer as p_2).skipToGroupEnd()
                } else {
                    // index must lie within items, and an element that is not a Cell fails this
                    // cast.
                    val cell = items[index] as Cell
                    val composerImpl = composer as p_2
                    composerImpl.startReplaceGroup(1268615834)
                    composerImpl.startReplaceGroup(1842039990)
                    val primary = block as Function2<*, *, *>
                    val model = extra as SuggestUiModel
                    // The primary handler is rebuilt when the action, the model instance or the
                    // cell changes, or when the slot still holds Composer.Empty on first
                    // composition; otherwise the remembered handler is reused.
                    val changedPrimary = composerImpl.changed(primary) or composerImpl.changedInstance(model) or composerImpl.changed(cell)
                    var handler = composerImpl.rememberedValue()
                    if (changedPrimary || handler === empty) {
                        handler = ArrestedListener(primary, model, cell, 0)
                        composerImpl.updateRememberedValue(handler)
                    }
                    composerImpl.endReplaceGroup()
                    // Each handler sits in its own replace group, so the two remembered slots stay
                    // separate. Apart from the action, the trailing 0 or 1 passed to
                    // ArrestedListener is the only difference between them.
                    composerImpl.startReplaceGroup(1842042617)
                    val secondary = target as Function2<*, *, *>
                    val changedSecondary = composerImpl.changed(secondary) or composerImpl.changedInstance(model) or composerImpl.changed(cell)
                    var handler1 = composerImpl.rememberedValue()
                    if (changedSecondary || handler1 === empty) {
                        handler1 = ArrestedListener(secondary, model, cell, 1)
                        composerImpl.updateRememberedValue(handler1)
                    }
                    composerImpl.endReplaceGroup()
                    @Suppress("UNCHECKED_CAST")
                    ListItemRenderer(cell, androidx.compose.ui.Modifier, handler as Function0<Unit>, handler1 as Function0<Unit>, composerImpl, 0)
                    // This closes the outer group opened with key 1268615834, after both inner
                    // groups have ended.
                    composerImpl.endReplaceGroup()
                }
            }
            else -> {
                val scope = p1 as androidx.compose.foundation.lazy.LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as l_2
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (!(composer as p_2).changed(scope)) 2 else 4)
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if ((composer as p_2).changed(index)) 32 else 16) else dirty) and 0x93) == 146 &&
                    (composer as p_2).skipping
                ) {
                    (composer as p_2).skipToGroupEnd()
                } else {
                    // An element at index that is not an ItemRenderer fails this cast.
                    val item = items[index] as ItemRenderer<Any?>
                    val composerImpl = composer as p_2
                    composerImpl.startReplaceGroup(-1193966826)
                    val modifier = androidx.compose.ui.Modifier
                    // The item's min height is the current value of the size state (DsCarousel's tallest
                    // measured banner), so each state change resizes every item.
                    val contentModifier = modifier.heightIn(min = (extra as c0_2<*>).value as androidx.compose.ui.unit.Dp)
                        .then(block as androidx.compose.ui.Modifier)
                    composerImpl.startReplaceGroup(-38511494)
                    val carousel = target as DsCarousel
                    // The spinner callback is keyed only on the carousel instance, so a new
                    // DsCarousel replaces it, while changes to the item or the size state do not.
                    val changedCarousel = composerImpl.changedInstance(carousel)
                    var spinnerAction = composerImpl.rememberedValue()
                    if (changedCarousel || spinnerAction === empty) {
                        spinnerAction = ContactsCallbacks(carousel, 3)
                        composerImpl.updateRememberedValue(spinnerAction)
                    }
                    composerImpl.endReplaceGroup()
                    @Suppress("UNCHECKED_CAST")
                    val renderItem: @androidx.compose.runtime.Composable () -> Unit = { item.render(contentModifier, spinnerAction as Function1<Any?, Unit>) }
                    (renderItem as (androidx.compose.runtime.Composer, Int) -> Unit)(composerImpl, 0)
                    composerImpl.endReplaceGroup()
                }
            }
        }
    }
}
