package app.ui.actions3;

import app.compose.state.ComposeState;

import app.compose.state.ComposerUtils;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a new mutable ActionState that starts as ACTIVE.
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

            // Both branches return the same state, so the variant has no effect on the result.
            switch (variant) {
                case 0:

                    return ComposerUtils.mutableState(ActionState.ACTIVE, ComposeState.defaultPolicy);
                default:

                    return ComposerUtils.mutableState(ActionState.ACTIVE, ComposeState.defaultPolicy);
            }
    }
}
