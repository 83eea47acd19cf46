package ui.actions;

import F0.d_2;
import F0.l_2;

import R0.o_2;

import app.executors.UiHelpers;
import app.ui.inputmodel.InputOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Function2 lambda that renders UiHelpers.ViewHost for an InputOwner; the composer is the first
 * argument.
 */
public final class SwitchingAction implements Function2 {
    public final int kind;
    public final o_2 host;
    public final Function0 onDismiss;
    public final InputOwner owner;
    public final int flags;

    public SwitchingAction(InputOwner inputOwner, o_2 modifier2, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.owner = inputOwner;
        this.host = modifier2;
        this.onDismiss = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        l_2 composer = (l_2) obj;
        ((Integer) obj2).intValue();
        // Every kind renders the same view host.
        int iUpdateChangedFlags = d_2.Y(this.flags | 1);
        InputOwner inputOwner = this.owner;
        o_2 modifier2 = this.host;
        Function0 function0 = this.onDismiss;
        UiHelpers.ViewHost(inputOwner, modifier2, function0, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
