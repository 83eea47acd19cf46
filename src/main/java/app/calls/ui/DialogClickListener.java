/*
 * Click handler for buttons of an AlertDialog in CallActivity, with action choosing the behaviour.
 * Action 0 dismisses the dialog, sends a CallScreenActionHandler with mode 0 through the call
 * controller and then reports a denied microphone permission. Any other action dismisses the
 * dialog, opens the system app-details settings for this package and then sends a handler with
 * mode 1.
 */
package app.calls.ui;

import app.call.state.MicPermissionDenied;
import app.common.TextUtils2;
import app.main.HostViewModel;
import app.navigation3.AnalyticsTargetController;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kz.garroro.mobile.calls.presentation.CallActivity;

public final class DialogClickListener implements View.OnClickListener {

    public final int action;
    public final AlertDialog dialog;
    public final CallActivity activity;

    public DialogClickListener(AlertDialog alertDialog, CallActivity callActivity, int action) {
        this.action = action;
        this.dialog = alertDialog;
        this.activity = callActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = CallActivity.DEFAULT_STATE;

        Intent intent;
        CallActivity callActivity = this.activity;
        Dialog dialog = this.dialog;

        switch (this.action) {
            case 0: {
                // The dialog may be null; the rest of the branch runs either way.
                if (dialog != null) {
                    dialog.dismiss();
                }

                AnalyticsTargetController esaController = callActivity.getCallController();
                CallScreenActionHandler activityController2Handler = new CallScreenActionHandler(callActivity, 0);
                ((AnalyticsTargetController) esaController).sendEvent(activityController2Handler);

                // Sends a MicPermissionDenied intent to the host view model after the analytics event.
                HostViewModel callViewModel = callActivity.getCallViewModel();
                MicPermissionDenied eventFour = new MicPermissionDenied();
                // Throws NullPointerException if the view model is null, even though handleIntent
                // is then called statically.
                callViewModel.getClass();
                HostViewModel.handleIntent(eventFour);
                break;
            }
            default: {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Builds a package: URI from the app's package name, which the
                // APPLICATION_DETAILS_SETTINGS action uses to open this app's page.
                Uri uri = TextUtils2.buildUri("package:", callActivity.getPackageName());
                intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                // Request code 102 comes back to the activity's onActivityResult when the settings
                // screen returns.
                callActivity.startActivityForResult(intent, 102);

                AnalyticsTargetController esaController2 = callActivity.getCallController();
                CallScreenActionHandler activityController2Handler2 = new CallScreenActionHandler(callActivity, 1);
                ((AnalyticsTargetController) esaController2).sendEvent(activityController2Handler2);
                break;
            }
        }
    }
}
