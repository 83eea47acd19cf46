package ui.badges;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.ui.util.ViewUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments of an AmplitudeSlider call so it can be replayed as a two-argument
 * Compose callback. invoke casts its first argument to Composer and passes the stored list,
 * numbers and change callback to ViewUtils.AmplitudeSlider. The second argument is ignored.
 */
public final class SheetLayoutInvoker implements Function2 {
    public final float maxPx;
    public final float minPx;
    public final Function1<Float, Unit> onValueChange;
    public final int count;
    public final float stepSize;
    public final List target;
    public final float value;

    public SheetLayoutInvoker(List list, float np, int nfrac, float stepPx, float stepFrac, float min, Function1 changeCallback, int mask) {
        // Each value is stored in the position AmplitudeSlider takes it, whatever the parameter
        // names say; mask is not kept.
        this.target = list;
        this.maxPx = np;
        this.count = nfrac;
        this.minPx = stepPx;
        this.stepSize = stepFrac;
        this.value = min;
        this.onValueChange = changeCallback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object rowIndex) {
        // The changed flags come from a fixed constant run through updateChangedFlags, not from
        // the caller.
        ViewUtils.AmplitudeSlider(this.target, this.maxPx, this.count, this.minPx, this.stepSize, this.value, this.onValueChange, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(49));
        return Unit.INSTANCE;
    }
}
