package app.transfers.screens;

import F0.l_2;

import F0.d_2;

import app.call.status.UiHelpers;

import R0.o_2;

import Y0.u_2;

import table.TableCellCreator;
import table.TableRowCreator;
import table.TransferMode;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments of one renderAmountRow call so it can be invoked again with a fresh
 * composer.
 */
public final class TransferConfirmLambda implements Function2 {
    public final o_2 navigator;
    public final List items;
    public final TransferMode mode;
    public final TableRowCreator source;
    public final TableCellCreator config;
    public final boolean enabled;
    public final boolean visible;
    public final u_2 state;
    public final boolean expanded;
    public final int count;

    public TransferConfirmLambda(o_2 navigator, List items, TransferMode mode, TableRowCreator source, TableCellCreator config, boolean enabled, boolean visible, u_2 state, boolean expanded, int count) {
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
        l_2 composer = (l_2)first;
        ((Integer)second).intValue();
        // Only count, with its low bit forced on, feeds d_2.Y; e.g. count 2 gives 3.
        int changed = d_2.Y(this.count | 1);
        u_2 state = this.state;
        boolean expanded = this.expanded;
        // state precedes expanded here, the reverse of the boolean-then-state order used by
        // TransferFormLambda.
        UiHelpers.renderAmountRow(this.navigator, this.items, this.mode, this.source, this.config, this.enabled, this.visible, state, expanded, composer, changed);
        return Unit.INSTANCE;
    }
}
