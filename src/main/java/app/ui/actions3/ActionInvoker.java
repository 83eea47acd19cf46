/*
 * Zero-argument action that reads the item's minimum and maximum when it is called. It hands them,
 * together with the owner, the shared int state and the change callback, to AppHelpers.stepCounter
 * and returns Unit. Because the bounds are fetched on each invoke, later changes to the item are
 * seen.
 */
package app.ui.actions3;

import androidx.compose.runtime.MutableIntState;
import app.list.ListItemKind;

import app.bundle.AppHelpers;

import brasafen.BrasaFenUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionInvoker implements Function0 {
    public final ListItemKind owner;
    public final BrasaFenUiModel item;
    public final MutableIntState state;
    public final Function1 onChange;

    public ActionInvoker(ListItemKind attributeChangeListener, BrasaFenUiModel credentials, MutableIntState stateValue, Function1 function1) {
        this.owner = attributeChangeListener;
        this.item = credentials;
        this.state = stateValue;
        this.onChange = function1;
    }

    @Override
    public final Object invoke() {
        BrasaFenUiModel credentials = this.item;
        int i = credentials.getMinValue();
        Function1 onDragStart = this.onChange;
        ListItemKind owner = this.owner;
        AppHelpers.stepCounter(owner, i, credentials.getMaxValue(), this.state, onDragStart);
        return Unit.INSTANCE;
    }
}
