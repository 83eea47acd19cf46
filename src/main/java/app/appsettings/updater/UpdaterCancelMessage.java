/*
 * Lazily builds the log text for cancelling the app settings updater, reading the owner's job only
 * when invoked, so the text names the job held at that moment.
 */
package app.appsettings.updater;

import kotlin.jvm.functions.Function0;

public final class UpdaterCancelMessage implements Function0 {
    public final int kind;
    public final AppSettingsUpdater owner;

    public UpdaterCancelMessage(AppSettingsUpdater updater, int kind) {
        this.kind = kind;
        this.owner = updater;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return "cancel appsettings updater job: " + this.owner.job;
            default:
                return "cancel appsettings updater job: " + this.owner.job;
        }
    }
}
