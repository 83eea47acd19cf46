/*
 * Suppliers and actions for InternationalTransferFragment, with the kind fixed at construction
 * picking which one runs. Kinds 0 and 1 supply values: the transfer model read from the fragment
 * arguments, and a Koin parameters holder built from the fragment's lazyInit value plus optional
 * analytics data. Kind 2 leaves the screen and kind 3 opens contacts through the flow. Kinds 4 to
 * 6 and every other value each send one fixed intent to the view model. The action kinds return
 * Unit.INSTANCE.
 */
package app.deferred;

import android.os.Bundle;

import analytics11.TransferAnalyticsData;
import analytics9.TargetAnalyticData;

import app.card.events.PhoneBanksInvoked;
import app.card.events.PhoneCountriesInvoked;
import app.card.events.PickContactClicked;
import app.card.events.ScanCardClicked;
import app.international.ui.InternationalTransferUiModel;
import app.util2.AnalyticsKey;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.international_transfers.config.navigations.DsInternationalTransferFlow;

import org.koin.core.parameter.ParametersHolderKt;

public final class TransferArgsProvider implements Function0 {
    public final int kind;
    public final InternationalTransferFragment owner;

    public TransferArgsProvider(InternationalTransferFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        String startedFrom = null;
        InternationalTransferFragment fragment = this.owner;
        switch (this.kind) {
            case 0:
                AnalyticsKey companion = InternationalTransferFragment.Companion;
                Bundle arguments = fragment.getArguments();
                InternationalTransferUiModel parcelable = null;
                if (arguments != null) {
                    // A missing Bundle and a missing key both leave parcelable null and lead to
                    // the failure path below.
                    parcelable = (InternationalTransferUiModel)arguments.getParcelable("kz.garroro.mobile.international_transfers.presentation.views#InternationalTransferData");
                }
                // Without a model the screen cannot go on. When a flow is present it is sent back
                // to the main transfers with the startedFrom of its target analytic data, or with
                // null if either of those is absent.
                if (parcelable == null) {
                    DsInternationalTransferFlow flow = fragment.getFlow();
                    if (flow != null) {
                        DsInternationalTransferFlow secondFlow = fragment.getFlow();
                        if (secondFlow != null) {
                            TargetAnalyticData targetAnalyticData = secondFlow.getTargetAnalyticData();
                            if (targetAnalyticData != null) {
                                startedFrom = targetAnalyticData.getStartedFrom();
                            }
                        }
                        flow.onBackToMainTransfers(startedFrom);
                    }
                    // Thrown even after navigating back, so kind 0 never returns null; with no
                    // flow this exception is the only effect.
                    throw new IllegalArgumentException("InternationalTransferUiModel null");
                }
                return parcelable;
            case 1:
                // The lazyInit value is cast to InternationalTransferUiModel, so it must hold that
                // type or this throws ClassCastException.
                InternationalTransferUiModel value = (InternationalTransferUiModel)fragment.lazyInit.getValue();
                Bundle arguments2 = fragment.getArguments();
                // The holder gets the model first and the analytics data second; the analytics
                // value is null when there are no arguments or the key is absent.
                return ParametersHolderKt.parametersOf(value, arguments2 != null ? (TransferAnalyticsData)arguments2.getParcelable("kz.garroro.mobile.international_transfers.presentation.views#TransferAnalyticsData") : null);
            case 2:
                AnalyticsKey companion2 = InternationalTransferFragment.Companion;
                // Kind 2 pops the parent fragment manager's back stack.
                fragment.getParentFragmentManager().popBackStack();
                return Unit.INSTANCE;
            case 3:
                AnalyticsKey companion3 = InternationalTransferFragment.Companion;
                DsInternationalTransferFlow flow3 = fragment.getFlow();
                // With no flow nothing opens, and the action still returns normally.
                if (flow3 != null) {
                    flow3.showContactsFragment();
                }
                return Unit.INSTANCE;
            case 4:
                AnalyticsKey companion4 = InternationalTransferFragment.Companion;
                fragment.getViewModel().onIntent(ScanCardClicked.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                AnalyticsKey companion5 = InternationalTransferFragment.Companion;
                fragment.getViewModel().onIntent(PickContactClicked.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                AnalyticsKey companion6 = InternationalTransferFragment.Companion;
                fragment.getViewModel().onIntent(PhoneCountriesInvoked.INSTANCE);
                return Unit.INSTANCE;
            // Any kind outside 0 to 6 lands here and sends PhoneBanksInvoked.
            default:
                AnalyticsKey companion7 = InternationalTransferFragment.Companion;
                fragment.getViewModel().onIntent(PhoneBanksInvoked.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
