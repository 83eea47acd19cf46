/*
 * Zero-argument callback tied to one FingerprintAuthHelper, where the switch_mapping fixed at
 * construction picks the action. Index 0 asks the helper flow's manager to perform a
 * BiometricErrorAction built from the helper and 1. Any other index resets biometric state for the
 * helper's context.
 */
package app.auth.session;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScenarioCallbackThunk implements Function0 {
    public final FingerprintAuthHelper owner;
    /**
     * Any value other than 0, including negatives, takes the reset branch.
     */
    public final int switch_mapping;

    public ScenarioCallbackThunk(FingerprintAuthHelper fingerprintAuthHelper, int switchMapping) {
        this.switch_mapping = switchMapping;
        this.owner = fingerprintAuthHelper;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switch_mapping) {
            case 0:
                this.owner.flow.getFlowManager().perform(new BiometricErrorAction(this.owner, 1));
                return Unit.INSTANCE;
            default:
                FingerprintAuthHelper.resetBiometricState(this.owner.context);
                return Unit.INSTANCE;
        }
    }
}
