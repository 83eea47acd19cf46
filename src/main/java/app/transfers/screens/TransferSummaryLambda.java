/*
 * Holds the inputs of one UiHelpers.renderLabelRow call and replays it when Compose invokes this
 * function with a Composer and a boxed Integer. The Modifier, TableCell, TransferMode, index and
 * two flags go through in constructor order. They are followed by the Composer, change flags built
 * from sizeOne, and sizeTwo as the final argument.
 */
package app.transfers.screens;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.call.status.UiHelpers;

import androidx.compose.ui.Modifier;

import model.table.TableCell;
import table.TransferMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TransferSummaryLambda implements Function2 {
    public final Modifier navigator;
    public final TableCell config;
    public final TransferMode mode;
    /**
     * index and both flags are passed straight through with no checks here, so any range on index
     * is whatever renderLabelRow accepts.
     */
    public final int index;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final int sizeOne;
    public final int sizeTwo;

    public TransferSummaryLambda(Modifier navigator, TableCell config, TransferMode mode, int index, boolean flagOne, boolean flagTwo, int sizeOne, int sizeTwo) {
        this.navigator = navigator;
        this.config = config;
        this.mode = mode;
        this.index = index;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.sizeOne = sizeOne;
        this.sizeTwo = sizeTwo;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Casting the first argument to Composer fails with ClassCastException for any other type.
        Composer composer = (Composer)first;
        ((Integer)second).intValue();
        // sizeOne only feeds RecomposeScopeImplKt.updateChangedFlags with bit 0 set, e.g. 0 becomes 1; sizeTwo is passed through
        // unchanged after changed.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.sizeOne | 1);
        boolean flagTwo = this.flagTwo;
        int sizeTwo = this.sizeTwo;
        UiHelpers.renderLabelRow(this.navigator, this.config, this.mode, this.index, this.flagOne, flagTwo, composer, changed, sizeTwo);
        return Unit.INSTANCE;
    }
}
