/*
 * Lazily produces one of two values depending on variant: variant 0 picks a step action, and any
 * other variant builds an int state from the item's current value.
 */
package app.ui.actions3;

import androidx.compose.runtime.SnapshotIntStateKt;

import brasafen.BrasaFenUiModel;

import kotlin.jvm.functions.Function0;

public final class ActionSelector implements Function0 {

    public final int variant;
    public final BrasaFenUiModel config;

    public ActionSelector(BrasaFenUiModel credentials, int i) {
        this.variant = i;
        this.config = credentials;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Deletable items get DELETE in place of DECREASE.
                if (this.config.isDeletable()) {
                    return StepperAction.DELETE;
                }
                return StepperAction.DECREASE;
            default:
                BrasaFenUiModel credentials = this.config;
                // The value is clamped to [min, max], so value 12 with min 0 and max 10 starts at
                // 10. coerceIn throws if min exceeds max.
                return SnapshotIntStateKt.mutableIntStateOf(kotlin.ranges.RangesKt.coerceIn(credentials.getValue(), credentials.getMinValue(), credentials.getMaxValue()));
        }
        }
}
