/*
 * Composable body that lays out every chip of a ChipGroupDefault. The runtime calls it with a
 * width, a Composer and the changed flags. It first works out whether the width changed, and skips
 * the whole body when nothing changed and the composer allows it. Otherwise it walks the chips in
 * order and picks each chip's display style from its own style and the group's selected index. It
 * then sizes each chip from the width and the padding state and renders it with a remembered click
 * handler bound to its position.
 */
package app.ui.list2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.Modifier;
import runtime.ComposeSentinels;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import chip.ChipGroupDefault;
import chip.ChipItem;
import app.ui.helpers.ChipContent;
import parcel.items.ChipStyle;
import androidx.compose.ui.unit.Dp;
import layout.ComposeCalls;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemListContent implements Function3 {

    public final ChipGroupDefault items;
    public final float width;
    public final Modifier modifier;
    public final Function1 onSelect;
    /**
     * Read during composition for each chip's height bound, so a change to its Dp value makes this
     * body recompose.
     */
    public final MutableState paddingState;

    public ItemListContent(ChipGroupDefault items, float width, Modifier modifier, Function1 onSelect, MutableState paddingState) {
        this.items = items;
        this.width = width;

        this.modifier = modifier;
        this.onSelect = onSelect;
        this.paddingState = paddingState;
    }

    @Override
    public final Object invoke(Object value, Object object2, Object changedArg) {
        float chipWidth = ((Number) value).floatValue();
        Composer composer = (Composer) object2;
        int changed = ((Number) changedArg).intValue();
        // When the low changed bits say nothing about the width, asks the composer: 4 means the
        // width differs from last time, 2 means it is the same.
        if ((changed & 6) == 0) {
            changed |= ((ComposerImpl) composer).changed(chipWidth) ? 4 : 2;
        }

        ComposerImpl skipComposer;
        // Skips only when the masked bits equal 18: the width is reported unchanged (bit value 2),
        // bit value 16 is set and bit value 1 is clear. Example: changed 16 with an unchanged
        // width becomes 18 and skips while the composer is skipping, whereas changed 0 becomes 2
        // and always runs.
        if ((changed & 19) == 18 && (skipComposer = (ComposerImpl) composer).getSkipping()) {
            skipComposer.skipToGroupEnd();
        } else {
            ChipGroupDefault group = this.items;
            ArrayList chips = group.chips;
            Iterator iterator = chips.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int nextIndex = index + 1;
                // Guards the running index against int overflow. throwIndexOverflow throws, so the
                // following throw null is never reached.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                ChipItem chip = (ChipItem) next;

                ChipStyle style = chip.style;
                Integer selectedIndex = group.selectedChipIndex;
                // A null selectedChipIndex means no chip is selected.
                boolean selected = selectedIndex != null && selectedIndex.intValue() == index;

                // DISABLED wins over selection; otherwise a selected chip shows ACTIVE and the
                // rest keep their own style. Example: with selected index 2 and chip 2 DISABLED,
                // the chip stays DISABLED.
                if (style == ChipStyle.DISABLED) {
                    style = ChipStyle.DISABLED;
                } else if (selected) {
                    style = ChipStyle.ACTIVE;
                }
                // A single chip keeps the fixed width.
                float diff = chips.size() <= 1 ? this.width : chipWidth;

                // The padding state's Dp value becomes the first height bound, and the caller's
                // modifier is chained after the width and height.
                Modifier chipModifier = ComposeCalls.heightIn(ComposeCalls.width(Modifier.Companion,
                        diff), ((Dp) this.paddingState.getValue()).getValue(), 0.0F, 2).then(this.modifier);

                ChipItem styledChip = ChipItem.withStyle(chip, style);
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Each chip gets its own replaceable group with the same fixed key, so the
                // remembered click handler is kept per chip position.
                composerImpl.startReplaceableGroup(-1908355691);
                Function1 onSelect = this.onSelect;
                // The non-short-circuit | makes both changed checks run and record their values on
                // every pass.
                boolean invalid = composerImpl.changed(onSelect) | composerImpl.changed(index);

                Object remembered = composerImpl.rememberedValue();
                // Builds a new IndexedItemClick when onSelect or the index changed or nothing was
                // stored yet, and otherwise reuses the remembered one.
                if (invalid || remembered == ComposeSentinels.EMPTY) {
                    remembered = new IndexedItemClick(index, onSelect);
                    composerImpl.updateRememberedValue(remembered);
                }

                Function1 onClick = (Function1) remembered;
                composerImpl.endReplaceableGroup();
                // Passes 0 as the changed flags, leaving the callee to compare its own arguments.
                ChipContent.render(chipModifier, styledChip, onClick, composerImpl, 0);
                index = nextIndex;
            }
        }

        return Unit.INSTANCE;
    }
}
