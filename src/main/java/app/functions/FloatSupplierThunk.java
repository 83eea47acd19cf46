/*
 * Supplier that reads the current int from source and converts it with density through
 * ComposeCalls.toDp. Both kind branches are identical, so kind has no effect. The state is read
 * again on each call; nothing is cached.
 */
package app.functions;

import androidx.compose.runtime.IntState;
import androidx.compose.runtime.MutableIntState;

import androidx.compose.ui.unit.Density;

import layout.ComposeCalls;

import kotlin.jvm.functions.Function0;

public final class FloatSupplierThunk implements Function0 {
    public final int kind;
    public final Density density;
    public final IntState source;

    public FloatSupplierThunk(Density density, IntState source, int kind) {
        this.kind = kind;
        this.density = density;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The source must be a MutableIntState here, or the cast throws ClassCastException.
                int value = ((MutableIntState) this.source).getIntValue();
                return ComposeCalls.toDp(this.density, value);
            default:
                // The same MutableIntState cast requirement applies as in the first branch.
                int value_1 = ((MutableIntState) this.source).getIntValue();
                return ComposeCalls.toDp(this.density, value_1);
        }
    }
}
