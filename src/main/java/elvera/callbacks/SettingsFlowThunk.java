/*
 * Lets an ElveRaFlow expose two logger accessors and a fingerprint-scan error handler as
 * zero-argument callbacks. Each callback returns the result of the method it calls.
 */
package elvera.callbacks;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.ds_settings.flow.ElveRaFlow;

/**
 * Zero-argument callback into ElveRaFlow; switch_mapping picks which accessor or handler runs.
 */
public final class SettingsFlowThunk implements Function0 {
    public final ElveRaFlow this$0;
    public final int switch_mapping;

    public SettingsFlowThunk(ElveRaFlow elveRaFlow, int switchMapping) {
        this.switch_mapping = switchMapping;
        this.this$0 = elveRaFlow;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 0 returns getLogger's result and 1 returns getSettingsProfileImageLogger's. Every
        // other value, e.g. 2 or -1, runs executeFingerprintScanError.
        int mapping = this.switch_mapping;
        ElveRaFlow elveRaFlow = this.this$0;
        switch (mapping) {
            case 0:
                return ElveRaFlow.getLogger(elveRaFlow);
            case 1:
                return ElveRaFlow.getSettingsProfileImageLogger(elveRaFlow);
            default:
                return ElveRaFlow.executeFingerprintScanError(elveRaFlow);
        }
    }
}
