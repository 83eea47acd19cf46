/*
 * Captures every argument of UiHelpers.renderAmountRow except the Composer and change flags, so
 * Compose can replay that call later as a two-argument function. invoke receives the Composer and
 * a boxed Integer, derives the flags from the captured count and forwards the stored values in
 * constructor order before returning Unit.
 */
package app.transfers.screens;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.call.status.UiHelpers;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.graphics.Color;

import table.TableCellCreator;
import table.TableRowCreator;
import table.TransferMode;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TransferConfirmLambda implements Function2 {
    /**
     * Fields are final and set only in the constructor, so every replay renders with the values
     * they held when the function was created.
     */
    public final Modifier navigator;
    public final List items;
    public final TransferMode mode;
    public final TableRowCreator source;
    public final TableCellCreator config;
    public final boolean enabled;
    public final boolean visible;
    public final Color state;
    public final boolean expanded;
    public final int count;

    public TransferConfirmLambda(Modifier navigator, List items, TransferMode mode, TableRowCreator source, TableCellCreator config, boolean enabled, boolean visible, Color state, boolean expanded, int count) {
        this.navigator = navigator;
        this.items = items;
        this.mode = mode;
        this.source = source;
        this.config = config;
        this.enabled = enabled;
        this.visible = visible;
        this.state = state;
        this.expanded = expanded;
        this.count = count;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer)first;
        ((Integer)second).intValue();
        // Only count, with its low bit forced on, feeds RecomposeScopeImplKt.updateChangedFlags; e.g. count 2 gives 3.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.count | 1);
        Color state = this.state;
        boolean expanded = this.expanded;
        // state and expanded go after visible and before composer, matching the order they were
        // given to the constructor; changed comes last.
        UiHelpers.renderAmountRow(this.navigator, this.items, this.mode, this.source, this.config, this.enabled, this.visible, state, expanded, composer, changed);
        return Unit.INSTANCE;
    }
}
