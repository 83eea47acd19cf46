/*
 * Composable lambda that calls UiHelpersCompose.fieldAccessory with a captured ParcelBase,
 * Modifier and dismiss callback, then returns Unit.
 */
package ui.actions;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import androidx.compose.ui.Modifier;

import app.executors.UiHelpersCompose;
import app.ui.inputmodel.ParcelBase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Function2 lambda that renders UiHelpersCompose.fieldAccessory for an input's modification; the composer is the first
 * argument.
 */
public final class SwitchingAction implements Function2 {
    public final int kind;
    public final Modifier host;
    public final Function0 onDismiss;
    public final ParcelBase owner;
    public final int flags;

    /**
     * The fourth argument is stored as flags and the fifth as kind, the reverse of the field
     * declaration order.
     */
    public SwitchingAction(ParcelBase inputOwner, Modifier modifier2, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.owner = inputOwner;
        this.host = modifier2;
        this.onDismiss = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Every kind renders the same view host.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        ParcelBase inputOwner = this.owner;
        Modifier modifier2 = this.host;
        Function0 function0 = this.onDismiss;
        // The mask passed here is flags with its lowest bit set, so 4 becomes 5, then run through
        // updateChangedFlags.
        UiHelpersCompose.fieldAccessory(inputOwner, modifier2, function0, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
