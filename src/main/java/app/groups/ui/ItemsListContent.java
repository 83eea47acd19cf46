package app.groups.ui;

import B0.a0;

import F0.V_2;
import F0.k_2;
import F0.l_2;
import F0.p_2;

import Ja.y_2;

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

/**
 * Renders one result card per item and draws a divider after the item whose index equals
 * dividerIndex.
 */
public final class ItemsListContent implements Function2 {
    public final ArrayList items;
    public final boolean selectable;
    public final Function1 onSelect;
    public final g1.a_2 colors;
    public final int dividerIndex;

    public ItemsListContent(ArrayList items, boolean selectable, Function1 onSelect, g1.a_2 colors, int dividerIndex) {
        this.items = items;
        this.selectable = selectable;
        this.onSelect = onSelect;
        this.colors = colors;
        this.dividerIndex = dividerIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        l_2 composer = (l_2) obj;
        // Skip recomposition when nothing changed
        if ((((Number) obj2).intValue() & 3) != 2 || !((p_2) composer).y()) {
            Iterator iterator = this.items.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int nextIndex = index + 1;
                // Index overflow
                if (index < 0) {
                    y_2.p();
                    throw null;
                }
                CellMessageUiModel action = (CellMessageUiModel) next;
                p_2 composerImpl = (p_2) composer;
                composerImpl.S(-314511797);
                boolean selectable = this.selectable;
                Function1 onSelect = this.onSelect;
                // The remembered click lambda is rebuilt only when selectable, onSelect or the
                // item changes, keeping a stable callback otherwise.
                boolean changedForAction = composerImpl.g(selectable) | composerImpl.f(onSelect) | composerImpl.h(action);
                Object rememberedAction = composerImpl.H();
                V_2 empty = k_2.a;
                // The empty marker means nothing was remembered yet at this slot, so the lambda
                // must be created on first composition.
                if (changedForAction || rememberedAction == empty) {
                    rememberedAction = new ActionRunner(0, onSelect, action, selectable);
                    composerImpl.b0(rememberedAction);
                }
                Function0 onAction = (Function0) rememberedAction;
                composerImpl.p(false);
                composerImpl.S(-314505779);
                g1.a_2 colors = this.colors;
                // The copy-link lambda depends on colors as well, so a theme change rebuilds it.
                boolean changedForCopy = composerImpl.h(colors) | composerImpl.f(onSelect) | composerImpl.h(action);
                Object rememberedCopy = composerImpl.H();
                if (changedForCopy || rememberedCopy == empty) {
                    rememberedCopy = new ActionDispatcher(8, colors, onSelect, action);
                    composerImpl.b0(rememberedCopy);
                }
                Function0 onCopyLinkAction = (Function0) rememberedCopy;
                composerImpl.p(false);
                composerImpl.S(-314500214);
                boolean changedForExtra = composerImpl.f(onSelect) | composerImpl.h(action);
                Object rememberedExtra = composerImpl.H();
                if (changedForExtra || rememberedExtra == empty) {
                    rememberedExtra = new FragmentLambda(3, onSelect, action);
                    composerImpl.b0(rememberedExtra);
                }
                Function0 onExtraAction = (Function0) rememberedExtra;
                composerImpl.p(false);
                ResultCardContent.CardScreen(action, null, onAction, onCopyLinkAction, onExtraAction, composerImpl, 0);
                composerImpl.S(-625757922);
                // A dividerIndex outside the list range draws no divider; -1 disables it.
                if (index == this.dividerIndex) {
                    a0.a(androidx.compose.foundation.layout.b_2.i(R0.l_2.b, UiHelpers.dpDimension(composerImpl, 2131165198), UiHelpers.dpDimension(composerImpl, 2131165276)), 0.0F, ColorTheme.color(composerImpl, 2131099705), composerImpl, 0, 2);
                }
                composerImpl.p(false);
                index = nextIndex;
            }
        } else {
            ((p_2) composer).M();
        }
        return Unit.INSTANCE;
    }
}
