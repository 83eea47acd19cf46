/*
 * Measure policy that hands sizing to a DensityHolder and then lays out at the size it returns.
 * Each measure call makes a fresh map, which measureSize may fill and which is then handed, with
 * the measurables, to the MapDispatchLambda used for placement. kind only selects the number given
 * to that lambda.
 */
package app.compose;

import app.runtime.MutableStateHolder;

import app.ui.direction.Direction;

import app.ui.measure.DensityHolder;
import app.ui.measure.SnapshotObserver;

import java.util.LinkedHashMap;
import java.util.List;

import app.ui.layout.MeasureOutcome;
import app.ui.layout.MeasuringScope;
import app.ui.layout.MeasurePolicyState;

public final class MeasurePolicy implements MeasurePolicyState {
    public final int kind;
    public final MutableStateHolder leadingState;
    public final DensityHolder measurer;
    public final SnapshotObserver constraints;
    public final MutableStateHolder trailingState;

    public MeasurePolicy(MutableStateHolder state, DensityHolder layoutOrientation, SnapshotObserver textMeasurer, MutableStateHolder verticalSpacing, int kind) {
        this.kind = kind;
        this.leadingState = state;
        this.measurer = layoutOrientation;
        this.constraints = textMeasurer;
        this.trailingState = verticalSpacing;
    }

    @Override
    public final MeasureOutcome measure(MeasuringScope scope, List measurables, long constraints) {
        // A new map on each call, so entries from one measure pass are not carried into the next.
        LinkedHashMap map = new LinkedHashMap();
        // Both state values are read and their results discarded, one before measuring and one
        // after; nothing here uses them.
        leadingState.getValue();
        Direction layoutDirection = scope.getLayoutDirection();
        SnapshotObserver textMeasurer = this.constraints;
        // Width is packed in the high 32 bits, height in the low 32 bits
        long size = measurer.measureSize(constraints, layoutDirection, textMeasurer, measurables, map);
        // For size 0x0000006400000032 this gives width 100 (0x64) and, on the next line, height 50
        // (0x32), since the mask keeps only the low 32 bits.
        int width = (int) (size >> 32);
        int height = (int) (size & 0xFFFFFFFFL);
        trailingState.getValue();
        // Kinds 0 to 6 pass the same number on, kind 7 passes 8, kind 8 passes 9, and any other
        // kind falls through to pass 10, so 7 is never passed.
        switch (kind) {
            case 0: {
                return MeasuringScope.layout(scope, width, height, new MapDispatchLambda(measurer, measurables, map, 0));
            }

            case 1: {
                return MeasuringScope.layout(scope, width, height, new MapDispatchLambda(measurer, measurables, map, 1));
            }

            case 2: {
                return MeasuringScope.layout(scope, width, height, new MapDispatchLambda(measurer, measurables, map, 2));
            }

            case 3: {
                return MeasuringScope.layout(scope, width, height, new MapDispatchLambda(measurer, measurables, map, 3));
            }

            case 4: {
                return MeasuringScope.layout(scope, width, height, new MapDispatchLambda(measurer, measurables, map, 4));
            }

            case 5: {
                return MeasuringScope.layout(scope, width, height, new MapDispatchLambda(measurer, measurables, map, 5));
            }

            case 6: {
                return MeasuringScope.layout(scope, width, height, new MapDispatchLambda(measurer, measurables, map, 6));
            }

            case 7: {
                return MeasuringScope.layout(scope, width, height, new MapDispatchLambda(measurer, measurables, map, 8));
            }

            case 8: {
                return MeasuringScope.layout(scope, width, height, new MapDispatchLambda(measurer, measurables, map, 9));
            }
        }

        return MeasuringScope.layout(scope, width, height, new MapDispatchLambda(measurer, measurables, map, 10));
    }
}
