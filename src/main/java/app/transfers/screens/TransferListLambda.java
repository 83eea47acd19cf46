package app.transfers.screens;

import F0.l_2;

import F0.d_2;

import app.call.status.UiHelpers;

import R0.o_2;

import Y0.u_2;

import table.TransferMode;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments for one renderRowList call for later re-invocation.
 */
public final class TransferListLambda implements Function2 {
    public final o_2 navigator;
    public final List items;
    public final TransferMode mode;
    public final boolean enabled;
    public final u_2 state;
    public final int count;

    public TransferListLambda(o_2 navigator, List items, TransferMode mode, boolean enabled, u_2 state, int count) {
        this.navigator = navigator;
        this.items = items;
        this.mode = mode;
        this.enabled = enabled;
        this.state = state;
        this.count = count;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        l_2 composer = (l_2)first;
        ((Integer)second).intValue();
        // count is the packed value fed to d_2.Y with bit 0 set, e.g. 4 becomes 5; it is not
        // passed as a separate argument.
        int changed = d_2.Y(this.count | 1);
        boolean enabled = this.enabled;
        u_2 state = this.state;
        UiHelpers.renderRowList(this.navigator, this.items, this.mode, enabled, state, composer, changed);
        return Unit.INSTANCE;
    }
}
