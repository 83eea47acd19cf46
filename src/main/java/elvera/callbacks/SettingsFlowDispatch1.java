/*
 * Lets one ElveRaFlow be wired into several single-argument callbacks. Each instance forwards its
 * argument and the flow to one static handler and returns that handler's result unchanged.
 */
package elvera.callbacks;

import app.fragment3.ExecuteScope;

import kotlin.jvm.functions.Function1;

import kz.garroro.mobile.ds_settings.flow.ElveRaFlow;

/**
 * Routes one Function1 shape to several ElveRaFlow handlers, chosen by switch_mapping fixed at
 * construction; the argument must be an ExecuteScope or the cast throws.
 */
public final class SettingsFlowDispatch1 implements Function1 {
    public final ElveRaFlow this$0;
    public final int switch_mapping;

    /**
     * Nothing checks the index here; it is only read when invoke runs.
     */
    public SettingsFlowDispatch1(ElveRaFlow elveRaFlow, int switchMapping) {
        this.switch_mapping = switchMapping;
        this.this$0 = elveRaFlow;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Seven branches: indexes 0 through 5 each name one handler, so new
        // SettingsFlowDispatch1(flow, 3) always calls executeIncorrectCredentials. Index 6, or any
        // negative or larger value, falls to executeFingerprintSetError.
        switch (this.switch_mapping) {
            case 0:
                return ElveRaFlow.executeFingerprintSetSuccess(this.this$0, (ExecuteScope) obj);
            case 1:
                return ElveRaFlow.executeFingerprintSetPincodeConfirmBack(this.this$0, (ExecuteScope) obj);
            case 2:
                return ElveRaFlow.executePincodeSetPincodeCheck(this.this$0, (ExecuteScope) obj);
            case 3:
                return ElveRaFlow.executeIncorrectCredentials(this.this$0, (ExecuteScope) obj);
            case 4:
                return ElveRaFlow.executeFingerprintSetPincodeBack(this.this$0, (ExecuteScope) obj);
            case 5:
                return ElveRaFlow.executeFingerprintSetPincodeCheck(this.this$0, (ExecuteScope) obj);
            default:
                return ElveRaFlow.executeFingerprintSetError(this.this$0, (ExecuteScope) obj);
        }
    }
}
