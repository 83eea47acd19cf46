/*
 * Zero-argument action that sends one fixed intent to a PermissionViewModel and returns Unit;
 * variant picks which intent is sent.
 */
package permissions;

import app.microphone.PermissionViewModel;

import intents.SkipPermissionIntent;
import intents.MicrophoneStateIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionRequestTask implements Function0 {
    public final int variant;
    public final PermissionViewModel viewModel;

    public PermissionRequestTask(PermissionViewModel permissionViewModel, int i) {
        this.variant = i;
        this.viewModel = permissionViewModel;
    }

    @Override
    public final Object invoke() {
        // Variant 0 sends MicrophoneStateIntent, and every other value sends SkipPermissionIntent.
        switch (this.variant) {
            case 0:
                MicrophoneStateIntent eventStore = MicrophoneStateIntent.INSTANCE;
                this.viewModel.handleIntent(eventStore);
                return Unit.INSTANCE;
            default:
                SkipPermissionIntent attributeChangeListener = SkipPermissionIntent.INSTANCE;
                this.viewModel.handleIntent(attributeChangeListener);
                return Unit.INSTANCE;
        }
    }
}
