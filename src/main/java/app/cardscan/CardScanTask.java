/*
 * Bundles three card-scan UI actions behind one Function0, picked by the variant number given at
 * construction: 0 fetches the alert title string, 1 adds the scan card options dialog to the host
 * fragment's child fragment manager, and any other value builds and shows the card scan alert. The
 * alert path reuses a variant 0 task as its title provider, so the title comes through the same
 * handler. Each path reaches the UI through the handler's actor, cast to ActivityTaskScheduler,
 * and does nothing when the actor, context, fragment or fragment manager is missing.
 */
package app.cardscan;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.alert.AlertBuilder;
import analytics9.Params;
import app.base5.BaseFragment;
import app.dispatch3.ActivityTaskScheduler;
import app.dispatch3.ActorContextElement;
import app.flow.base.BaseFlow;
import app.lambda2.ScanCardOptionsDialog;
import app.lambda2.ScanCardOptionsDialog.Companion;
import app.ui.dialog.ViewUtils;
import app.ui.providers.LazyProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CardScanTask implements Function0 {
    public final int variant;
    public final CardScanRequestHandler handler;

    public CardScanTask(CardScanRequestHandler cardScanRequestHandler, int variant) {
        this.variant = variant;
        this.handler = cardScanRequestHandler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;
        CardScanRequestHandler cardScanRequestHandler = this.handler;
        switch (variant) {
            case 0:
                // Title text of the card scan alert
                ActorContextElement actorContextElement = cardScanRequestHandler.getActor();
                if (actorContextElement != null) {
                    Context contextOrNull = ((ActivityTaskScheduler) actorContextElement).getContextOrNull();
                    if (contextOrNull != null) {
                        // When the actor or its context is gone this returns null rather than
                        // failing, so callers of variant 0 get either the string or null.
                        return contextOrNull.getString(R.string.details_card_scan);
                    }
                }
                return null;
            case 1:
                // Opens the scan card options dialog
                ActorContextElement actorContextElement2 = cardScanRequestHandler.getActor();
                if (actorContextElement2 != null) {
                    BaseFragment dialogFragment = ((ActivityTaskScheduler) actorContextElement2).getFragment();
                    if (dialogFragment != null) {
                        FragmentManager childFragmentManager = dialogFragment.getChildFragmentManager();
                        if (childFragmentManager != null) {
                            FragmentTransaction transaction = childFragmentManager.beginTransaction();
                            Companion companion = ScanCardOptionsDialog.Companion;
                            Params cardScanAnalytics = cardScanRequestHandler.getAnalytics();
                            ActorContextElement actorContextElement3 = cardScanRequestHandler.getActor();
                            BaseFragment dialogFragment2;
                            BaseFlow flow;
                            String miniAppName;
                            // The flow tag falls back to null when there is no actor, fragment or
                            // flow, and that null is still written into the bundle.
                            if (actorContextElement3 != null && (dialogFragment2 = ((ActivityTaskScheduler) actorContextElement3).getFragment()) != null && (flow = dialogFragment2.getFlow()) != null) {
                                miniAppName = flow.getMiniAppName();
                            } else {
                                miniAppName = null;
                            }
                            companion.getClass();
                            Fragment scanCardOptionsDialog = new ScanCardOptionsDialog();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("kz.garroro.mobile.ScanCardOptionsDialog#CardScanAnalytics", cardScanAnalytics);
                            // The NFC flag is stored only when the handler supplies one, so a null
                            // leaves the key absent rather than storing false.
                            Boolean bool = cardScanRequestHandler.isNfcRequired();
                            if (bool != null) {
                                bundle.putBoolean("kz.garroro.mobile.ScanCardOptionsDialog#CardScanEnabled", bool);
                            }
                            bundle.putString("kz.garroro.mobile.core.flow#flowTag", miniAppName);
                            scanCardOptionsDialog.setArguments(bundle);
                            // The same tag names both the added fragment and its back-stack entry,
                            // so the dialog can be found by tag and is popped by a back press.
                            transaction.add(scanCardOptionsDialog, "kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#transactionTag");
                            transaction.addToBackStack("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#transactionTag");
                            // commit schedules the transaction asynchronously, so the dialog is
                            // not yet attached when invoke returns.
                            transaction.commit();
                        }
                    }
                }
                // Unit is returned whether or not the dialog was added, so a caller cannot tell a
                // skipped action from a completed one.
                return Unit.INSTANCE;
            default:
                // Shows the card scan alert
                ActorContextElement actorContextElement4 = cardScanRequestHandler.getActor();
                if (actorContextElement4 != null) {
                    Context contextOrNull2 = ((ActivityTaskScheduler) actorContextElement4).getContextOrNull();
                    if (contextOrNull2 != null) {
                        ActorContextElement actorContextElement5 = cardScanRequestHandler.getActor();
                        if (actorContextElement5 != null) {
                            BaseFragment dialogFragment3 = ((ActivityTaskScheduler) actorContextElement5).getFragment();
                            if (dialogFragment3 != null) {
                                FragmentManager childFragmentManager2 = dialogFragment3.getChildFragmentManager();
                                if (childFragmentManager2 != null) {
                                    AlertBuilder alertBuilder = new AlertBuilder();
                                    // A new task with variant 0 is passed instead of a string, so
                                    // the title text comes from that task's invoke rather than
                                    // being resolved here.
                                    alertBuilder.title(new CardScanTask(cardScanRequestHandler, 0));
                                    // Button order follows the order of these two calls, and both
                                    // providers are bound to the context obtained above.
                                    AlertBuilder.addButton(alertBuilder, (Function0) new LazyProvider(contextOrNull2, 4));
                                    AlertBuilder.addButton(alertBuilder, (Function0) new LazyProvider(contextOrNull2, 5));
                                    // The alert is built under the request key and shown on the
                                    // fragment's child fragment manager, the same manager the
                                    // options dialog is added to.
                                    ViewUtils.show(alertBuilder.build("alert_request_key"), childFragmentManager2);
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
