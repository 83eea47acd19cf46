/*
 * A two-argument function that keeps the enabled, error, interaction-source, colors and shape
 * values given at construction. When invoked with a composer and an int, it either calls M() on
 * the composer or hands the stored values to K_2.a with zero in both float positions.
 */
package app.ui.textfield;

import B0.C0_2;
import B0.K_2;

import F0.l_2;
import F0.p_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProcessButtonContent implements Function2 {
    public final boolean enabled;
    public final boolean isError;
    public final n0.k_2 interactionSource;
    public final C0_2 colors;
    public final u0.d_2 shape;

    public ProcessButtonContent(boolean enabled, boolean isError, n0.k_2 interactionSource, C0_2 colors, u0.d_2 shape) {
        this.enabled = enabled;
        this.isError = isError;
        this.interactionSource = interactionSource;
        this.colors = colors;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        l_2 composer = (l_2) p1;
        p_2 composerImpl;
        // The else branch runs unless the int's low two bits equal 2 and the composer's y()
        // returns true; e.g. 6 (binary 110) with y() true calls M(), while 3 reaches the else
        // whatever y() returns.
        if ((((Number) p2).intValue() & 3) == 2 && (composerImpl = (p_2) composer).y()) {
            composerImpl.M();
        } else {
            K_2 defaults = K_2.a;
            float zero = 0;
            // Null fills the fourth position, one zero is passed twice, and the two trailing ints
            // are fixed constants.
            defaults.a(enabled, isError, interactionSource, null, colors, shape, zero, zero, composer, 114819072, 8);
        }
        return Unit.INSTANCE;
    }
}
