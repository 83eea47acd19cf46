/*
 * Drives the fine location permission request for a checkout screen, with the kind chosen at
 * construction. Kind 0 checks the current permission state and then takes one of three routes:
 * report a granted result, start the system permission request, or show an explanation dialog.
 * That dialog's two buttons are themselves instances of this class, with kinds 1 and 2. Kind 1
 * reports a cancel result, and kind 2 opens the app's system settings page. Every path except the
 * granted one logs a CheckoutAnalyticsEvent through the presenter's logger, and every invoke
 * returns Unit.
 */
package app.parcel.factory;

import android.content.Intent;

import app.analytics.events.CheckoutAnalyticsEvent;
import app.common.TextUtils2;
import y30.PermissionState;
import app.flow.async.BaseActivity;
import app.kid.AlertDialogBuilder;
import app.payments2.PaymentHelpers;
import y30.PermissionGranted;
import y30.PermissionAskRationale;
import analytics4.BaseAnalyticsLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LocationPermissionAction implements Function0 {

    public final int priority;
    public final BaseActivity activity;
    public final TimedToken presenter;

    public LocationPermissionAction(BaseActivity baseActivity, TimedToken timedToken, int i) {
        this.priority = i;
        this.activity = baseActivity;
        this.presenter = timedToken;
    }

    @Override
    public final Object invoke() {
        switch (priority) {
            case 0:
                BaseActivity baseActivity = this.activity;
                PermissionState permissionState = PaymentHelpers.checkPermissionState(baseActivity, "android.permission.ACCESS_FINE_LOCATION");
                boolean equals = permissionState.equals(PermissionGranted.INSTANCE);
                TimedToken presenter = this.presenter;
                // When permission is granted, the result goes straight back to the activity under
                // the presenter's request key, with no dialog and no analytics event.
                if (equals) {
                    baseActivity.onPermissionResult(GrantedResult.INSTANCE, presenter.requestKey);
                } else if (permissionState.equals(PermissionAskRationale.INSTANCE)) {
                    // The request code is stored on the presenter before asking, and it is the
                    // same value 12 that is passed to askPermissions.
                    presenter.requestCode = 12;
                    baseActivity.askPermissions(12, TimedToken.PERMISSIONS);
                    presenter.logger.onResult(new CheckoutAnalyticsEvent(presenter.screenName, presenter.screenInfo));
                } else {
                    // Any state other than granted or ask-rationale ends here; the logged text is
                    // the dialog's title and message joined with ". ".
                    Integer titleRes = 2131952740;
                    Integer messageRes = 2131952650;
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(null, null, titleRes, null, messageRes, null, 43);
                    // Both buttons share this activity and presenter, so their later reports use
                    // the same request key and logger.
                    alertDialogBuilder.addButton(baseActivity.getString(2131951866), new LocationPermissionAction(baseActivity, presenter, 1));
                    alertDialogBuilder.addButton(baseActivity.getString(2131952948), new LocationPermissionAction(baseActivity, presenter, 2));
                    alertDialogBuilder.show(baseActivity.getActor());
                    String string = TextUtils2.concat(baseActivity.getString(2131952740), ". ", baseActivity.getString(2131952650));
                    presenter.logger.onResult(new CheckoutAnalyticsEvent(presenter.screenName, string, presenter.screenInfo, 3, (byte) 0));
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            case 1:
                CancelResult cancelResult = CancelResult.INSTANCE;
                TimedToken presenter3 = this.presenter;
                this.activity.onPermissionResult(cancelResult, presenter3.requestKey);
                String message = TextUtils2.concat(this.activity.getString(2131952740), ". ", this.activity.getString(2131952650));
                presenter3.logger.onResult(new CheckoutAnalyticsEvent(presenter3.screenName, "cancel", message, presenter3.screenInfo));
                Unit unit2 = Unit.INSTANCE;
                return unit2;
            default:
                // The "package:" URI points the settings screen at this app's own details page;
                // the result comes back to the activity under request code 8.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", TextUtils2.buildUri("package:", this.activity.getPackageName()));
                BaseActivity baseActivity3 = this.activity;
                baseActivity3.startActivityForResult(intent, 8);
                BaseAnalyticsLogger baseAnalyticsLogger = this.presenter.logger;
                TimedToken presenter4 = this.presenter;
                String eventName = presenter4.screenName;
                String message2 = TextUtils2.concat(baseActivity3.getString(2131952740), ". ", baseActivity3.getString(2131952650));
                baseAnalyticsLogger.onResult(new CheckoutAnalyticsEvent(eventName, "settings", message2, presenter4.screenInfo));
                Unit unit3 = Unit.INSTANCE;
                return unit3;
        }
    }
}
