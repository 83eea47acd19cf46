package app.functions;

import app.runtime.IntValueSource;
import app.runtime.IntValueState;

import app.units.Density;
import app.units.Dp;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument thunk that reads an int state and wraps its density conversion in a Dp; every kind
 * does the same.
 */
public final class FloatSupplierThunk implements Function0 {
    public final int kind;
    public final Density density;
    public final IntValueSource source;

    public FloatSupplierThunk(Density density, IntValueSource source, int kind) {
        this.kind = kind;
        this.density = density;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The source must be an IntValueState here, or the cast throws ClassCastException.
                int value = ((IntValueState) this.source).getIntValue();
                return new Dp(this.density.toDp(value));
            default:
                int value_1 = ((IntValueState) this.source).getIntValue();
                return new Dp(this.density.toDp(value_1));
        }
    }
}
