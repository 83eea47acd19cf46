/*
 * Restart lambda for CardComponents.toggle. It keeps modifier, value, checked, onCheckedChange,
 * changed and defaults, and passes them back with the Composer on each invoke. Fields are assigned
 * in a different order from the parameters, but toggle receives them in the constructor's
 * parameter order, followed by the Composer, the adjusted flags and defaults.
 */
package app.layout3;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.sheet.CardComponents;

public final class ToggleLambda implements Function2 {

    public final boolean checked;

    /**
     * Captured callback handed to toggle as is; this lambda never calls it itself.
     */
    public final Function1 onCheckedChange;

    public final int defaults;

    public final Modifier modifier;

    public final float value;

    public final int changed;

    public ToggleLambda(Modifier modifier, float value, boolean checked, Function1 onCheckedChange, int changed, int defaults) {
        this.value = value;
        this.changed = changed;
        this.modifier = modifier;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // OR with 1 forces the lowest bit of changed on before updateChangedFlags: 4 becomes 5.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        CardComponents.toggle(this.modifier, this.value, this.checked, this.onCheckedChange, (Composer) obj, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
