/*
 * Handles the item chosen in an alert for a card scan request, selected by mode. In mode 0 the ONE
 * button opens the system NFC settings. In any other mode it opens this app's details page in
 * system settings. Other buttons, and any input that is not a ButtonAction, only close the request
 * actor's fragment. Every path ends by closing that fragment. Lookups go through the actor cast to
 * ActivityTaskScheduler and are skipped when it, its task host or its fragment is null, and the
 * function returns Unit.
 */
package app.alert.config;

import app.alert.ParcelableBase;
import app.alert.AlertOptionStyle;
import app.alert.ButtonAction;
import app.base5.BaseFragment;
import app.common.TextUtils2;
import app.dispatch3.ActivityTaskScheduler;
import app.flow.async.BaseActivity;
import app.transfer.ui.CardScanRequest;
import app.ui.dialog.ViewUtils;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionResultAction implements Function1 {
    /**
     * 0 selects the NFC-settings handling, and any other value selects the app-details handling.
     */
    public final int mode;
    public final CardScanRequest request;

    public PermissionResultAction(CardScanRequest cardScanRequest, int i) {
        this.mode = i;
        this.request = cardScanRequest;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Activity activity;
        BaseActivity baseActivity;
        int i = this.mode;
        CardScanRequest cardScanRequest = this.request;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                ParcelableBase it = (ParcelableBase) obj;
                boolean z = it instanceof ButtonAction;
                BaseFragment fragment = null;
                if (z) {
                    AlertOptionStyle style = ((ButtonAction) it).getButton().getType();
                    if (style == AlertOptionStyle.ONE) {
                        ActivityTaskScheduler dispatcher = (ActivityTaskScheduler) cardScanRequest.getActor();
                        if (dispatcher != null && (activity = dispatcher.findTaskHost()) != null) {
                            // Request code 12 is handed back to the host activity's
                            // onActivityResult when NFC settings returns.
                            activity.startActivityForResult(new Intent("android.settings.NFC_SETTINGS"), 12);
                        }
                        // The fragment is closed right after the launch attempt, whether or not a
                        // task host was found.
                        ActivityTaskScheduler dispatcher2 = (ActivityTaskScheduler) cardScanRequest.getActor();
                        if (dispatcher2 != null) {
                            fragment = dispatcher2.getFragment();
                        }
                        if (fragment != null) {
                            ViewUtils.close(fragment);
                        }
                    } else {
                        ActivityTaskScheduler dispatcher3 = (ActivityTaskScheduler) cardScanRequest.getActor();
                        if (dispatcher3 != null) {
                            fragment = dispatcher3.getFragment();
                        }
                        if (fragment != null) {
                            ViewUtils.close(fragment);
                        }
                    }
                } else {
                    ActivityTaskScheduler dispatcher4 = (ActivityTaskScheduler) cardScanRequest.getActor();
                    if (dispatcher4 != null) {
                        fragment = dispatcher4.getFragment();
                    }
                    if (fragment != null) {
                        ViewUtils.close(fragment);
                    }
                }
                return unit;
            default:
                ParcelableBase it2 = (ParcelableBase) obj;
                // Anything that is not a ButtonAction skips straight to the close below.
                ButtonAction buttonAction = it2 instanceof ButtonAction ? (ButtonAction) it2 : null;
                if (buttonAction != null) {
                    AlertOptionStyle style2 = buttonAction.getButton().getType();
                    if (style2 == AlertOptionStyle.ONE) {
                        ActivityTaskScheduler dispatcher5 = (ActivityTaskScheduler) cardScanRequest.getActor();
                        if (dispatcher5 != null && (baseActivity = dispatcher5.findTaskHost()) != null) {
                            // The data URI is built from "package:" and this app's package name,
                            // which tells the details screen which app to show; request code 8
                            // comes back in onActivityResult.
                            baseActivity.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", TextUtils2.buildUri("package:", baseActivity.getPackageName())), 8);
                        }
                    } else {
                        ActivityTaskScheduler dispatcher6 = (ActivityTaskScheduler) cardScanRequest.getActor();
                        BaseFragment baseFragment = dispatcher6 != null ? dispatcher6.getFragment() : null;
                        if (baseFragment != null) {
                            ViewUtils.close(baseFragment);
                        }
                    }
                }
                // Reached after every branch, so handling in a non-zero mode always ends by
                // closing the fragment, including after opening settings.
                ActivityTaskScheduler dispatcher7 = (ActivityTaskScheduler) cardScanRequest.getActor();
                BaseFragment baseFragment2 = dispatcher7 != null ? dispatcher7.getFragment() : null;
                if (baseFragment2 != null) {
                    ViewUtils.close(baseFragment2);
                }
                return unit;
        }
    }
}
