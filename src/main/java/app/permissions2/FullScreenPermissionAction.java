/*
 * Click handler for a full-screen access prompt, with a mode fixed at construction. Mode 0 only
 * logs an ALLOW_ACCESS_FULLSCREEN_MODE event with the NOT_NOW button. Any other mode logs the
 * SETTINGS button and then opens the system screen that manages this app's full-screen intent
 * permission, using the host's activity-result launcher. On each invoke the handler reads the
 * host's analytics, context and launcher fields as untyped values and casts them.
 */
package app.permissions2;

import analytics.ButtonId;
import analytics.EventId;
import analytics.MessengerEvent;

import kotlin.result.LazyValue;

import app.analytics16.WorkerApi;
import app.feature.support.ListCallbacks;
import app.navigation3.ModuleAnalyticsTracker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FullScreenPermissionAction implements Function0 {
    public final int mode;
    public final ListCallbacks host;

    public FullScreenPermissionAction(ListCallbacks listCallbacks, int i2) {
        this.mode = i2;
        this.host = listCallbacks;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                {
                    ListCallbacks listCallbacks = this.host;
                    // The tracker comes from a lazy value, so it is created on first use; the cast
                    // assumes it is a ModuleAnalyticsTracker.
                    WorkerApi workerApi = (WorkerApi) ((LazyValue) listCallbacks.analytics).getValue();
                    ((ModuleAnalyticsTracker) workerApi).trackEvent(new MessengerEvent(EventId.ALLOW_ACCESS_FULLSCREEN_MODE, ButtonId.NOT_NOW, 1));
                    return Unit.INSTANCE;
                }
            default:
                {
                    ListCallbacks listCallbacks = this.host;
                    WorkerApi workerApi = (WorkerApi) ((LazyValue) listCallbacks.analytics).getValue();
                    ((ModuleAnalyticsTracker) workerApi).trackEvent(new MessengerEvent(EventId.ALLOW_ACCESS_FULLSCREEN_MODE, ButtonId.SETTINGS, 1));
                    // The action string names the system settings screen for full-screen intent
                    // access.
                    Intent intent = new Intent("android.settings.MANAGE_APP_USE_FULL_SCREEN_INTENT");
                    Context context = (Context) listCallbacks.context;
                    // The package URI aims the screen at this app; if the host has no context,
                    // Java string joining makes the URI read package:null.
                    intent.setData(Uri.parse("package:" + (context != null ? context.getPackageName() : null)));
                    ((ActivityResultLauncher) listCallbacks.launcher).launch(intent);
                    return Unit.INSTANCE;
                }
        }
    }
}
