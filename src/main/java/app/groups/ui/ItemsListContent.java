/*
 * Renders each CellMessageUiModel in items as a result card, and draws a padded divider below the
 * card whose zero-based index equals dividerIndex. For each item it builds three no-argument
 * callbacks: an ActionRunner, an ActionDispatcher and a FragmentLambda. Each callback is stored in
 * the composition and rebuilt only when its own inputs change. All three capture onSelect and the
 * current item and are handed to ResultCardContent.CardScreen together.
 */
package app.groups.ui;

import layout.ComposeCalls;

import kotlin.collections.CollectionsKt;
import androidx.compose.runtime.Composer;


import app.dispatch.ActionDispatcher;
import app.externalcard.ui.FragmentLambda;
import app.sheet.ColorTheme;
import app.sheet.UiHelpers;
import ui.cellmessage.CellMessageUiModel;
import ui.compose.ResultCardContent;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemsListContent implements Function2 {
    public final ArrayList items;
    public final boolean selectable;
    public final Function1 onSelect;
    public final androidx.compose.ui.hapticfeedback.HapticFeedback colors;
    /**
     * Zero-based position of the card the divider is drawn under; a negative value or one at or
     * past the list size draws none.
     */
    public final int dividerIndex;

    public ItemsListContent(ArrayList items, boolean selectable, Function1 onSelect, androidx.compose.ui.hapticfeedback.HapticFeedback colors, int dividerIndex) {
        this.items = items;
        this.selectable = selectable;
        this.onSelect = onSelect;
        this.colors = colors;
        this.dividerIndex = dividerIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skip recomposition when nothing changed
        if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
            Iterator iterator = this.items.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int nextIndex = index + 1;
                // Index overflow
                if (index < 0) {
                    // index turns negative only after the int wraps past Integer.MAX_VALUE items.
                    // throwIndexOverflow always throws, so the following throw is never reached.
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                CellMessageUiModel action = (CellMessageUiModel) next;
                Composer composerImpl = composer;
                composerImpl.startReplaceGroup(-314511797);
                boolean selectable = this.selectable;
                Function1 onSelect = this.onSelect;
                // Bitwise | rather than || makes every changed check run, so the composer records
                // all three inputs each pass even after one already reports a change.
                boolean changedForAction = composerImpl.changed(selectable) | composerImpl.changed(onSelect) | composerImpl.changedInstance(action);
                Object rememberedAction = composerImpl.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                // The slot holds the Empty sentinel on first composition. A new ActionRunner is
                // built then or when any input changed; otherwise the stored instance is reused.
                if (changedForAction || rememberedAction == empty) {
                    rememberedAction = new ActionRunner(0, onSelect, action, selectable);
                    composerImpl.updateRememberedValue(rememberedAction);
                }
                Function0 onAction = (Function0) rememberedAction;
                composerImpl.endReplaceGroup();
                composerImpl.startReplaceGroup(-314505779);
                androidx.compose.ui.hapticfeedback.HapticFeedback colors = this.colors;
                // colors is compared by instance and selectable is not an input here, unlike the
                // first callback.
                boolean changedForCopy = composerImpl.changedInstance(colors) | composerImpl.changed(onSelect) | composerImpl.changedInstance(action);
                Object rememberedCopy = composerImpl.rememberedValue();
                if (changedForCopy || rememberedCopy == empty) {
                    rememberedCopy = new ActionDispatcher(8, colors, onSelect, action);
                    composerImpl.updateRememberedValue(rememberedCopy);
                }
                Function0 onCopyLinkAction = (Function0) rememberedCopy;
                composerImpl.endReplaceGroup();
                composerImpl.startReplaceGroup(-314500214);
                // Only onSelect and the current item key this third callback.
                boolean changedForExtra = composerImpl.changed(onSelect) | composerImpl.changedInstance(action);
                Object rememberedExtra = composerImpl.rememberedValue();
                if (changedForExtra || rememberedExtra == empty) {
                    rememberedExtra = new FragmentLambda(3, onSelect, action);
                    composerImpl.updateRememberedValue(rememberedExtra);
                }
                Function0 onExtraAction = (Function0) rememberedExtra;
                composerImpl.endReplaceGroup();
                ResultCardContent.CardScreen(action, null, onAction, onCopyLinkAction, onExtraAction, composerImpl, 0);
                // The divider group opens for every item, drawn or not, so each item's group
                // layout is the same.
                composerImpl.startReplaceGroup(-625757922);
                if (index == this.dividerIndex) {
                    ComposeCalls.horizontalDivider(ComposeCalls.padding(androidx.compose.ui.Modifier.Companion, UiHelpers.dpDimension(2131165198, composerImpl, 0), UiHelpers.dpDimension(2131165276, composerImpl, 0)), 0.0F, ColorTheme.color(composerImpl, 2131099705), composerImpl, 0, 2);
                }
                composerImpl.endReplaceGroup();
                // index advances only after the divider check. For example, dividerIndex 0 places
                // the divider right under the first card.
                index = nextIndex;
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
