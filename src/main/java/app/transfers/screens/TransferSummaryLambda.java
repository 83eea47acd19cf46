package app.transfers.screens;

import F0.l_2;

import F0.d_2;

import app.call.status.UiHelpers;

import R0.o_2;

import model.table.TableCell;
import table.TransferMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments of one renderLabelRow call for re-invocation.
 */
public final class TransferSummaryLambda implements Function2 {
    public final o_2 navigator;
    public final TableCell config;
    public final TransferMode mode;
    public final int index;
    public final boolean flagOne;
    public final boolean flagTwo;
    public final int sizeOne;
    public final int sizeTwo;

    public TransferSummaryLambda(o_2 navigator, TableCell config, TransferMode mode, int index, boolean flagOne, boolean flagTwo, int sizeOne, int sizeTwo) {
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
        l_2 composer = (l_2)first;
        ((Integer)second).intValue();
        // sizeOne only feeds d_2.Y with bit 0 set, e.g. 0 becomes 1; sizeTwo is passed through
        // unchanged after changed.
        int changed = d_2.Y(this.sizeOne | 1);
        boolean flagTwo = this.flagTwo;
        int sizeTwo = this.sizeTwo;
        UiHelpers.renderLabelRow(this.navigator, this.config, this.mode, this.index, this.flagOne, flagTwo, composer, changed, sizeTwo);
        return Unit.INSTANCE;
    }
}
