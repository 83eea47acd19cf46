/*
 * Runs one of five UI actions for the domestic transfer fragment, picked by the variant passed
 * with the owner. Three variants move focus or set accessibility text on input views held in the
 * fragment's binding. One hands back the fragment's view model factory, and the last asks the
 * flow's manager to run a transaction. Every view step re-reads the binding and skips itself when
 * the binding is null, so a call after the view is gone does nothing.
 */
package app.lambda2;

import app.flow.base.BaseFlow;
import app.masking.ViewUtils;
import app.messenger.query.MappingFunction;
import app.miniapp2.MiniAppPaymentsBinding;

import app.barcode.OptionalFlag;

import kz.garroro.mobile.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.core.ui.design_system.core_components.DsIsland;
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard2;
import kz.garroro.core.ui.design_system.core_components.input.DsInputGroupCard;
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum;
import kz.garroro.flow.transaction.FlowManager;

public final class FragmentActionsLambda implements Function0 {
    public final int variant;
    public final app.lambda2.DomesticTransferFragment owner;

    public FragmentActionsLambda(app.lambda2.DomesticTransferFragment domesticTransferFragment, int variant) {
        this.variant = variant;
        this.owner = domesticTransferFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variants 0 to 3 each have their own case; any other value falls through to the
        // transaction case.
        switch (this.variant) {
            case 0:
                // Variant 0 works on the island view in the binding's environmentFactory field. It
                // calls requestFocus first and then ViewUtils.applyFocus on the same view, then
                // labels the end icon of the card in analyticsWrapper with the back-account
                // string.
                app.lambda2.DomesticTransferFragment domesticTransferFragment = this.owner;
                DsIsland dsIsland;
                MiniAppPaymentsBinding miniAppPaymentsBinding = domesticTransferFragment.binding;
                if (miniAppPaymentsBinding != null && (dsIsland = (DsIsland) miniAppPaymentsBinding.environmentFactory) != null) {
                    dsIsland.requestFocus();
                }
                DsIsland dsIsland2;
                MiniAppPaymentsBinding miniAppPaymentsBinding2 = domesticTransferFragment.binding;
                if (miniAppPaymentsBinding2 != null && (dsIsland2 = (DsIsland) miniAppPaymentsBinding2.environmentFactory) != null) {
                    ViewUtils.applyFocus(dsIsland2);
                }
                // This step checks only the binding, so analyticsWrapper must be set whenever the
                // binding exists.
                MiniAppPaymentsBinding miniAppPaymentsBinding3 = domesticTransferFragment.binding;
                if (miniAppPaymentsBinding3 != null) {
                    ((DsInputCard2) miniAppPaymentsBinding3.analyticsWrapper).setEndIconContentDescription(domesticTransferFragment.getString(R.string.native_domestic_transfers_view_back_acc));
                }
                return Unit.INSTANCE;
            case 1:
                // Variant 1 does no view work and returns the factory object itself for the caller
                // to use.
                return this.owner.viewModelFactory;
            case 2:
                // Variant 2 runs the same three steps as variant 0 on the group card in
                // localeManager, but it null-checks that card before every step.
                app.lambda2.DomesticTransferFragment domesticTransferFragment2 = this.owner;
                DsInputGroupCard dsInputGroupCard;
                MiniAppPaymentsBinding miniAppPaymentsBinding4 = domesticTransferFragment2.binding;
                if (miniAppPaymentsBinding4 != null && (dsInputGroupCard = (DsInputGroupCard) miniAppPaymentsBinding4.localeManager) != null) {
                    dsInputGroupCard.requestFocus();
                }
                DsInputGroupCard dsInputGroupCard2;
                MiniAppPaymentsBinding miniAppPaymentsBinding5 = domesticTransferFragment2.binding;
                if (miniAppPaymentsBinding5 != null && (dsInputGroupCard2 = (DsInputGroupCard) miniAppPaymentsBinding5.localeManager) != null) {
                    ViewUtils.applyFocus(dsInputGroupCard2);
                }
                DsInputGroupCard dsInputGroupCard3;
                MiniAppPaymentsBinding miniAppPaymentsBinding6 = domesticTransferFragment2.binding;
                if (miniAppPaymentsBinding6 != null && (dsInputGroupCard3 = (DsInputGroupCard) miniAppPaymentsBinding6.localeManager) != null) {
                    dsInputGroupCard3.setEndIconContentDescription(domesticTransferFragment2.getString(R.string.native_domestic_transfers_view_back_acc));
                }
                return Unit.INSTANCE;
            case 3:
                // Variant 3 only sets the spoken prefix for the amount input and leaves focus
                // where it is.
                app.lambda2.DomesticTransferFragment domesticTransferFragment3 = this.owner;
                DsInputSum dsInputSum;
                MiniAppPaymentsBinding miniAppPaymentsBinding7 = domesticTransferFragment3.binding;
                if (miniAppPaymentsBinding7 != null && (dsInputSum = (DsInputSum) miniAppPaymentsBinding7.appSettings) != null) {
                    dsInputSum.setContentDescriptionPrefix(domesticTransferFragment3.getString(R.string.native_domestic_transfers_view_amount_content_description_prefix));
                }
                return Unit.INSTANCE;
            default:
                // For any other variant, a missing flow or flow manager means nothing runs.
                // Otherwise the transaction receives a MappingFunction built with argument 5. Unit
                // is returned either way.
                OptionalFlag optionalFlag = app.lambda2.DomesticTransferFragment.defaultSpacing;
                BaseFlow flow = this.owner.getFlow();
                if (flow != null) {
                    FlowManager flowManager = flow.getFlowManager();
                    if (flowManager != null) {
                        flowManager.executeTransaction((kotlin.jvm.functions.Function1) new MappingFunction(5));
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
        }
    }
}
