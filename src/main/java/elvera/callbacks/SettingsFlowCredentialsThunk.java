/*
 * Zero-argument callback that derives a value from a captured ButtonsMessage, with switch_mapping
 * choosing how. Index 0 asks ElveRaFlow for the alert key and index 1 returns the message's title
 * field directly.
 */
package elvera.callbacks;

import app.message2.ButtonsMessage;

import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.ds_settings.flow.ElveRaFlow;
import kz.garroro.mobile.entrance.change_credentials.ChangeCredentialsFlow;

public final class SettingsFlowCredentialsThunk implements Function0 {
    public final ButtonsMessage source;
    public final int switch_mapping;

    /**
     * The message is stored without a null check, so a null message with index 1 throws
     * NullPointerException only when invoke runs.
     */
    public SettingsFlowCredentialsThunk(ButtonsMessage settingsAlert, int switchMapping) {
        this.switch_mapping = switchMapping;
        this.source = settingsAlert;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.switch_mapping) {
            case 0:
                return ElveRaFlow.getAlertKey(this.source);
            case 1:
                return this.source.title;
            // Indexes other than 0 and 1 use ChangeCredentialsFlow's key rule, not
            // ElveRaFlow's.
            default:
                return ChangeCredentialsFlow.getAlertKey(this.source);
        }
    }
}
