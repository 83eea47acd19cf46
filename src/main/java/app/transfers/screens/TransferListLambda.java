/*
 * Turns one UiHelpers.renderRowList call into a reusable two-argument function. The Modifier, item
 * list, TransferMode, enabled flag and Color are captured up front, and invoke supplies the
 * Composer it is handed plus change flags derived from count.
 */
package app.transfers.screens;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.call.status.UiHelpers;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.graphics.Color;

import table.TransferMode;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TransferListLambda implements Function2 {
    /**
     * Final fields fixed in the constructor; nothing else writes them, so each invoke renders the
     * same list with the same mode, enabled flag and colour.
     */
    public final Modifier navigator;
    public final List items;
    public final TransferMode mode;
    public final boolean enabled;
    public final Color state;
    public final int count;

    public TransferListLambda(Modifier navigator, List items, TransferMode mode, boolean enabled, Color state, int count) {
        this.navigator = navigator;
        this.items = items;
        this.mode = mode;
        this.enabled = enabled;
        this.state = state;
        this.count = count;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The first argument is cast to Composer, so invoking with anything else throws
        // ClassCastException before rendering.
        Composer composer = (Composer)first;
        ((Integer)second).intValue();
        // count is the packed value fed to RecomposeScopeImplKt.updateChangedFlags with bit 0 set, e.g. 4 becomes 5; it is not
        // passed as a separate argument.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.count | 1);
        boolean enabled = this.enabled;
        Color state = this.state;
        UiHelpers.renderRowList(this.navigator, this.items, this.mode, enabled, state, composer, changed);
        return Unit.INSTANCE;
    }
}
