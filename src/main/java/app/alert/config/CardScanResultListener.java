/*
 * Receives fragment results for card scanning and routes them by mode. Mode 0 reads a CardScanInfo
 * from the bundle and delivers it, wrapped in ScanSuccess, to the host activity under the
 * navigator's tag. Any other mode reads the option chosen in the options dialog. NFC adds a dialog
 * made by TransferScreens to the actor's fragment, CAMERA runs a transaction on that fragment's
 * flow manager, and CANCEL delivers ScanOther under the navigator's tag. Whatever the option, the
 * options dialog's back-stack entry is popped afterwards.
 */
package app.alert.config;

import analytics9.Params;

import app.analytics13.TransferScreens;
import app.base5.BaseFragment;
import kz.garroro.mobile.common.cardscan.model.CardScanInfo;
import app.cardscan.ScanOption;
import app.cardscan.ScanOther;
import app.card.ScanSuccess;
import app.dispatch3.ActivityTaskScheduler;
import app.dispatch3.ActorContextElement;
import app.dispatch5.LambdaDispatcher;
import app.flow.async.BaseActivity;
import app.flow.base.BaseFlow;
import helpers.Strings;
import app.transfer.ui.CardScanRequest;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import kz.garroro.flow.transaction.FlowManager;

import kotlin.jvm.functions.Function1;

public final class CardScanResultListener implements FragmentResultListener {
    /**
     * Selects the branch in onFragmentResult: 0 handles a scan result, and any other value handles
     * an option choice.
     */
    public final int mode;
    public final BaseFragment actor;
    /**
     * Only its tag is read here, to address delivered results; it is also handed to the camera
     * transaction.
     */
    public final CardScanRequest navigator;

    public CardScanResultListener(BaseFragment baseFragment, CardScanRequest cardScanRequest, int i2) {
        this.mode = i2;
        this.actor = baseFragment;
        this.navigator = cardScanRequest;
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        switch (this.mode) {
            case 0:
                CardScanInfo cardInfo = (CardScanInfo) Strings.parcelableResult(requestKey, "key", bundle, "result", "result");
                // A null result or a fragment with no base activity ends the call without
                // delivering anything.
                if (cardInfo != null) {
                    BaseActivity baseActivity = this.actor.getBaseActivity();
                    if (baseActivity != null) {
                        baseActivity.deliverPlatformResult(new ScanSuccess(cardInfo), this.navigator.getTag());
                        return;
                    }
                    return;
                }
                return;
            default:
                Object value = bundle.get("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#resultCardScanAnalytics");
                // The analytics entry is optional: a missing entry or one of another type becomes
                // null and is passed on as null.
                Params params = value instanceof Params ? (Params) value : null;
                Object obj = bundle.get("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#resultKey");
                BaseFragment baseFragment = this.actor;
                // Compared by identity with the enum constants; a missing or unknown option
                // matches no branch, so only the pop below runs.
                if (obj == ScanOption.NFC) {
                    // The actor's context element is cast to ActivityTaskScheduler to reach its
                    // current fragment; each branch skips its work when that fragment is null.
                    BaseFragment baseFragment2 = ((ActivityTaskScheduler) baseFragment.getActor()).getFragment();
                    if (baseFragment2 != null) {
                        FragmentManager childFragmentManager = baseFragment2.getChildFragmentManager();
                        if (childFragmentManager != null) {
                            androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();
                            TransferScreens screens = TransferScreens.INSTANCE;
                            ActorContextElement actor = baseFragment.getActor();
                            screens.getClass();
                            transaction.add(screens.createCategoryDialog(actor, params), "kz.garroro.mobile.DsAbstractCardScanRequest#NfcScanBackdrop");
                            // The back-stack entry gets the same name as the fragment tag, so the
                            // added dialog can later be popped by that name.
                            transaction.addToBackStack("kz.garroro.mobile.DsAbstractCardScanRequest#NfcScanBackdrop");
                            transaction.commit();
                        }
                    }
                } else if (obj == ScanOption.CAMERA) {
                    BaseFragment baseFragment3 = ((ActivityTaskScheduler) baseFragment.getActor()).getFragment();
                    if (baseFragment3 != null) {
                        BaseFlow flow = baseFragment3.getFlow();
                        FlowManager flowManager = flow != null ? flow.getFlowManager() : null;
                        if (flowManager != null) {
                            // Skipped when the fragment has no flow or the flow has no manager.
                            flowManager.executeTransaction((Function1) new LambdaDispatcher(3, params, this.navigator, baseFragment));
                        }
                    }
                } else if (obj == ScanOption.CANCEL) {
                    BaseFragment baseFragment4 = ((ActivityTaskScheduler) baseFragment.getActor()).getFragment();
                    if (baseFragment4 != null) {
                        BaseActivity baseActivity2 = baseFragment4.getBaseActivity();
                        if (baseActivity2 != null) {
                            baseActivity2.deliverPlatformResult(ScanOther.INSTANCE, this.navigator.getTag());
                        }
                    }
                }
                // Runs for every option, recognized or not. Flag 1 is POP_BACK_STACK_INCLUSIVE, so
                // the entry with this name and every entry above it are removed.
                baseFragment.getChildFragmentManager().popBackStack("kz.garroro.mobile.core_common.cardscan.view.ScanCardOptionsDialog#transactionTag", 1);
                return;
        }
    }
}
