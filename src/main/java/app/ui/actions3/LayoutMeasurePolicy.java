/*
 * Measure policy that delegates sizing to the density holder, which fills a fresh per-call map
 * while measuring. It then reports the packed size and passes the same map and child list to the
 * placement lambda.
 */
package app.ui.actions3;

import androidx.compose.runtime.MutableState;

import app.density.DensityProvider;

import app.density.DensityHolder;

import app.layout.MeasurePolicyState;

import app.layout.OptionalFlag;

import app.layout.MeasureStep;

import app.compose.MapDispatchLambda;

import java.util.LinkedHashMap;
import java.util.List;

public final class LayoutMeasurePolicy implements MeasurePolicyState {
    public final MutableState state;
    public final DensityHolder measurer;
    public final DensityProvider params;

    public LayoutMeasurePolicy(MutableState mutableState, DensityHolder densityHolder, DensityProvider densityProvider) {
        this.state = mutableState;
        this.measurer = densityHolder;
        this.params = densityProvider;
    }

    @Override
    public final OptionalFlag measure(MeasureStep measureStep, List list, long j) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // The value is read and discarded; in Compose snapshot tracking, this read ties the
        // measurement to the state so changes to it can trigger a new measurement.
        this.state.getValue();
        DensityHolder densityHolder = this.measurer;
        long f = densityHolder.measureLayout(j, measureStep.getLayoutDirection(), this.params, list, linkedHashMap);
        // The high and low 32 bits of the result are the two size arguments. For example, (300 <<
        // 32) | 200 gives 300 and 200.
        return MeasureStep.layout(measureStep, (int) (f >> 32), (int) (f & 4294967295L), new MapDispatchLambda(densityHolder, list, linkedHashMap, 7));
    }
}
