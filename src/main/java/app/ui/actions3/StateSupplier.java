/*
 * The two shared instances differ only in variant, and both branches build the same kind of state,
 * so either instance gives equivalent results on every call.
 */
package app.ui.actions3;

import androidx.compose.runtime.SnapshotStateKt;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a new mutable StepperState that starts as ACTIVE.
 */
public final class StateSupplier implements Function0 {
    public static final StateSupplier zeroInstance = new StateSupplier(0);
    public static final StateSupplier oneInstance = new StateSupplier(1);

    public final int variant;

    public StateSupplier(int i) {
        variant = i;
    }

    @Override
    public final Object invoke() {

            switch (variant) {
                case 0:

                    // Under the structural equality policy, setting an equal StepperState is not
                    // treated as a change.
                    return SnapshotStateKt.mutableStateOf(StepperState.ACTIVE, SnapshotStateKt.structuralEqualityPolicy());
                default:

                    return SnapshotStateKt.mutableStateOf(StepperState.ACTIVE, SnapshotStateKt.structuralEqualityPolicy());
            }
    }
}
