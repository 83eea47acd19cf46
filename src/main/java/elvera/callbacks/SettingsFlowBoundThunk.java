/*
 * Zero-argument callback holding one ElveRaFlow and one AsyncError; invoking it passes both to a
 * static ElveRaFlow handler and returns that handler's result. Index 0 selects
 * executeSignInAppClearError and any other index selects executeAppClearFinished.
 */
package elvera.callbacks;

import actions.model.AsyncError;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.ds_settings.flow.ElveRaFlow;

public final class SettingsFlowBoundThunk implements Function0 {
    public final ElveRaFlow this$0;
    public final int switch_mapping;
    public final AsyncError target;

    /**
     * The parameter order (flow, error, index) differs from the field order; all three are stored
     * once and never reassigned.
     */
    public SettingsFlowBoundThunk(ElveRaFlow elveRaFlow, AsyncError asyncE, int switchMapping) {
        this.switch_mapping = switchMapping;
        this.this$0 = elveRaFlow;
        this.target = asyncE;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
      switch (this.switch_mapping) {
            case 0: {
                return ElveRaFlow.executeSignInAppClearError(this.this$0, this.target);
            }
            default: {
                AsyncError target = this.target;
                return ElveRaFlow.executeAppClearFinished(this.this$0, target);
            }
        }
    }
}
