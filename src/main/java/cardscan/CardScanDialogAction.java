/*
 * A no-argument callback whose behavior is chosen by kind. With 0 it builds an NFC scan dialog and
 * hands it to the owner's runOnActivity; with any other value it adds a card-scan options dialog
 * to the current fragment's child fragment manager and puts that transaction on the back stack.
 * Both paths read analytics params from the owning CardScanOptionsHandler, and the second also
 * passes the owner's preferNfc flag and the flow's mini-app name. Every path returns Unit.
 */
package cardscan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import analytics9.Params;

import app.base5.BaseFragment;
import app.dispatch3.ActivityTaskScheduler;
import app.dispatch3.ActorContextElement;
import app.flow.base.BaseFlow;
import app.screens.ScreenFactory;
import app.transfers.confirm.HistoryHelper;

import scanview.NfcScanDialog;
import scanview.ScanCardOptionsDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CardScanDialogAction implements Function0 {
    /**
     * Only 0 is special-cased in invoke; every other value takes the options-dialog path.
     */
    public final int kind;
    public final CardScanOptionsHandler owner;

    public CardScanDialogAction(CardScanOptionsHandler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    NfcScanDialog.Companion screenFactory = NfcScanDialog.Companion;
                    CardScanOptionsHandler handler = owner;
                    Params params = handler.getAnalytics();
                    // getClass() only forces a NullPointerException if the companion is null; its
                    // result is unused.
                    screenFactory.getClass();
                    handler.runOnActivity(ScreenFactory.newNfcScanDialog(params));
                    return Unit.INSTANCE;
                }
            default:
                {
                    CardScanOptionsHandler handler = owner;
                    ActorContextElement actor = handler.getActor();
                    // Actor, fragment and child fragment manager are each null-checked; if any is
                    // missing, no dialog is shown and Unit is still returned.
                    if (actor != null) {
                        // The cast assumes the actor is an ActivityTaskScheduler; any other
                        // implementation throws ClassCastException.
                        Fragment fragment = ((ActivityTaskScheduler) actor).getFragment();
                        if (fragment != null) {
                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            if (childFragmentManager != null) {
                                androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                                HistoryHelper.Companion historyHelper = HistoryHelper.Companion;
                                Params params = handler.getAnalytics();
                                // The actor is fetched again here, and the mini-app name falls
                                // back to null when the actor, its fragment or the fragment's flow
                                // is absent.
                                ActorContextElement currentActor = handler.getActor();
                                BaseFragment baseFragment;
                                BaseFlow baseFlow;
                                String miniAppName;
                                if (currentActor != null && (baseFragment = ((ActivityTaskScheduler) currentActor).getFragment()) != null && (baseFlow = baseFragment.getFlow()) != null) {
                                    miniAppName = baseFlow.getMiniAppName();
                                } else {
                                    miniAppName = null;
                                }
                                historyHelper.getClass();
                                // The dialog is added with a null tag, so it can only be
                                // identified afterwards by the back-stack name given on the next
                                // line.
                                transaction.add(historyHelper.createScanCardOptionsDialog(params, handler.preferNfc, miniAppName), null);
                                // Putting the transaction on the back stack lets a back press pop
                                // the dialog; commit schedules the transaction rather than running
                                // it immediately.
                                transaction.addToBackStack("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#transactionTag");
                                transaction.commit();
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
