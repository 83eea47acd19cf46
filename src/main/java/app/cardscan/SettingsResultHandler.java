/*
 * Handles the result of a card-scan alert, passed in as a ParcelableBase, for two settings prompts
 * chosen by the variant given at construction. Variant 0 opens the NFC settings screen when the
 * first option is picked, and any other value opens this application's details screen in system
 * settings. In both cases the handler's actor, cast to ActivityTaskScheduler, supplies the
 * activity that starts the settings screen and the fragment that gets dismissed. A missing actor,
 * activity or fragment just skips that step.
 */
package app.cardscan;

import android.app.Activity;
import android.content.Intent;

import app.alert.AlertOptionStyle;
import app.alert.ButtonAction;
import app.alert.ParcelableBase;
import app.base5.BaseFragment;
import app.common.TextUtils2;
import app.dispatch3.ActivityTaskScheduler;
import app.dispatch3.ActorContextElement;
import app.flow.async.BaseActivity;
import app.ui.dialog.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingsResultHandler implements Function1 {
    public final int variant;
    public final CardScanRequestHandler handler;

    public SettingsResultHandler(CardScanRequestHandler cardScanRequestHandler, int variant) {
        this.variant = variant;
        this.handler = cardScanRequestHandler;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int variant = this.variant;
        // The argument is cast to ParcelableBase before the variant is checked, so a non-null
        // value of any other type throws ClassCastException.
        ParcelableBase parcelableBase = (ParcelableBase) obj;
        CardScanRequestHandler cardScanRequestHandler = this.handler;
        switch (variant) {
            case 0:
                // Opens the NFC settings when the first option is chosen
                if (!(parcelableBase instanceof ButtonAction)) {
                    ActorContextElement actorContextElement4 = cardScanRequestHandler.getActor();
                    if (actorContextElement4 != null) {
                        BaseFragment dialogFragment3 = ((ActivityTaskScheduler) actorContextElement4).getFragment();
                        if (dialogFragment3 != null) {
                            ViewUtils.dismiss(dialogFragment3);
                        }
                    }
                } else if (((ButtonAction) parcelableBase).getButton().getType() == AlertOptionStyle.ONE) {
                    ActorContextElement actorContextElement5 = cardScanRequestHandler.getActor();
                    if (actorContextElement5 != null) {
                        Activity activity = ((ActivityTaskScheduler) actorContextElement5).findTaskHost();
                        if (activity != null) {
                            // The settings screen is started with request code 12 and the fragment
                            // is dismissed straight afterwards, because startActivityForResult
                            // returns without waiting for the user to come back.
                            activity.startActivityForResult(new Intent("android.settings.NFC_SETTINGS"), 12);
                        }
                    }
                    ActorContextElement actorContextElement6 = cardScanRequestHandler.getActor();
                    if (actorContextElement6 != null) {
                        BaseFragment dialogFragment4 = ((ActivityTaskScheduler) actorContextElement6).getFragment();
                        if (dialogFragment4 != null) {
                            ViewUtils.dismiss(dialogFragment4);
                        }
                    }
                } else {
                    // Any other button type also only dismisses the fragment.
                    ActorContextElement actorContextElement7 = cardScanRequestHandler.getActor();
                    if (actorContextElement7 != null) {
                        BaseFragment dialogFragment5 = ((ActivityTaskScheduler) actorContextElement7).getFragment();
                        if (dialogFragment5 != null) {
                            ViewUtils.dismiss(dialogFragment5);
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                // Opens the application details settings when the first option is chosen
                ButtonAction buttonAction = parcelableBase instanceof ButtonAction ? (ButtonAction) parcelableBase : null;
                if (buttonAction != null) {
                    if (buttonAction.getButton().getType() == AlertOptionStyle.ONE) {
                        ActorContextElement actorContextElement = cardScanRequestHandler.getActor();
                        if (actorContextElement != null) {
                            BaseActivity baseActivity = ((ActivityTaskScheduler) actorContextElement).findTaskHost();
                            if (baseActivity != null) {
                                // The data URI is built from the package scheme and the activity's
                                // own package name, so the details screen opened is this app's,
                                // and the request code here is 8.
                                baseActivity.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", TextUtils2.buildUri("package:", baseActivity.getPackageName())), 8);
                            }
                        }
                    } else {
                        ActorContextElement actorContextElement2 = cardScanRequestHandler.getActor();
                        if (actorContextElement2 != null) {
                            BaseFragment dialogFragment = ((ActivityTaskScheduler) actorContextElement2).getFragment();
                            if (dialogFragment != null) {
                                ViewUtils.dismiss(dialogFragment);
                            }
                        }
                    }
                }
                // This dismissal runs for every result of this variant, including after the
                // details settings screen has been launched.
                ActorContextElement actorContextElement3 = cardScanRequestHandler.getActor();
                if (actorContextElement3 != null) {
                    BaseFragment dialogFragment2 = ((ActivityTaskScheduler) actorContextElement3).getFragment();
                    if (dialogFragment2 != null) {
                        ViewUtils.dismiss(dialogFragment2);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
