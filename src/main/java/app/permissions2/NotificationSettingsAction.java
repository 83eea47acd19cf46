/*
 * Click handler for a notification prompt. Mode 0 only tracks a NOT_NOW click for the stored item.
 * Any other mode tracks SETTINGS and opens the system notification settings for this app through
 * the host's activity-result launcher.
 */
package app.permissions2;

import analytics.ButtonId;

import permission.AudioSource2;

import app.repository.HostFragment;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotificationSettingsAction implements Function0 {
    public final int mode;
    public final AudioSource2 item;
    public final HostFragment host;

    /**
     * The arguments arrive as host, item and mode; only the mode decides which branch invoke
     * takes.
     */
    public NotificationSettingsAction(HostFragment hostFragment, AudioSource2 audioSource2, int i2) {
        this.mode = i2;
        this.host = hostFragment;
        this.item = audioSource2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.host.trackButtonClick(this.item, ButtonId.NOT_NOW);
                return Unit.INSTANCE;
            default:
                HostFragment hostFragment = this.host;
                hostFragment.trackButtonClick(this.item, ButtonId.SETTINGS);
                Intent intent = new Intent();
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // The host's activity field is cast to FragmentActivity, which serves here as the
                // Context for the package name.
                Context context = (FragmentActivity) hostFragment.activity;
                // The app is named through the APP_PACKAGE extra rather than a data URI, and the
                // extra holds null when no activity is attached.
                intent.putExtra("android.provider.extra.APP_PACKAGE", context != null ? context.getPackageName() : null);
                ((ActivityResultLauncher) hostFragment.launcher).launch(intent);
                return Unit.INSTANCE;
        }
    }
}
