/*
 * Supplies a stroke width in Dp: zero while the observed float state is exactly 1.0, and the fixed
 * focus thickness otherwise.
 */
package app.messenger.query;

import androidx.compose.runtime.FloatState;

import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function0;

public final class StrokeWidthProvider implements Function0 {
    public final FloatState textIndicatorWidth;
    public final float focusIndicatorLineThickness;

    public StrokeWidthProvider(FloatState textIndicatorWidth, float focusIndicatorLineThickness) {
        this.textIndicatorWidth = textIndicatorWidth;
        this.focusIndicatorLineThickness = focusIndicatorLineThickness;
    }

    @Override
    public final Object invoke() {
        // Example: a state of 1.0 gives 0, while 0.5 or 1.0001 gives focusIndicatorLineThickness,
        // because the test is exact equality.
        float n2 = ((Number) this.textIndicatorWidth.getValue()).floatValue() == 1.0f ? 0 : this.focusIndicatorLineThickness;
        // The width as a boxed Dp (Java cannot construct the value class itself: its Dp converter boxes it).
        return VectorConvertersKt.getVectorConverter(Dp.Companion).getConvertFromVector().invoke(new AnimationVector1D(n2));
    }
}
