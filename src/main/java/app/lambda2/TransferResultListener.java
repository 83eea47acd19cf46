/*
 * Handles results that child screens post back to the domestic transfer fragment, with the variant
 * choosing which result is expected. One variant reads a picked account type and action from a
 * dropdown backdrop, closes the backdrop and passes both to the view model. The other reads a
 * dialog result that carries a pattern. A value matching its pattern confirms registration through
 * the view model, and a value that does not match is opened as an in-app deep link route when one
 * resolves.
 */
package app.lambda2;

import account5.DialogAction;

import analytics9.TargetAnalyticData;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.blocks3.DialogResultWithPattern;
import app.blocks3.ParcelableState;
import kk.FlowFunctions;
import app.chat.model2.AppUtils;
import app.chat.model2.DeepLink2;
import app.events2.ConfirmRegisterInvoked;
import app.events2.StateEffectPair;
import app.garleto.ComponentHolder;
import app.model4.EnablableItem;

import helpers.Strings;

import app.barcode.OptionalFlag;

import miniapp.core.MiniAppRoute;
import miniapp.core.RouteDefaults;

import kz.garroro.mobile.core.navigation.NavigationManager;


import java.util.regex.Pattern;

import app.account.model.AccountType;

import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow;

public final class TransferResultListener implements FragmentResultListener {
    public final int variant;
    public final DomesticTransferFragment owner;

    public TransferResultListener(DomesticTransferFragment domesticTransferFragment, int variant) {
        this.variant = variant;
        this.owner = domesticTransferFragment;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(String str, Bundle bundle) {
        ParcelableState parcelableState;
        Object bundleValue;
        switch (this.variant) {
            case 0:
                OptionalFlag optionalFlag = app.lambda2.DomesticTransferFragment.defaultSpacing;
                // Variant 0 takes the account type from the bundle under the backdrop's account
                // type key and the action under its result key; Bundle.getParcelable gives null
                // when that key is absent.
                AccountType accountType = (AccountType) Strings.parcelableResult(str, "<unused var>", bundle, "bundle", "kz.garroro.mobile.DropdownSelectOptionsBackdrop#accountTypeKey");
                DialogAction dialogAction = (DialogAction) bundle.getParcelable("kz.garroro.mobile.DropdownSelectOptionsBackdrop#resultKey");
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the backdrop's own
                // back-stack entry is removed along with anything above it before the selection is
                // dispatched.
                this.owner.getChildFragmentManager().popBackStack("kz.garroro.mobile.DropdownSelectOptionsBackdrop#TagBackdrop", 1);
                this.owner.getViewModel().dispatch(new StateEffectPair(accountType, dialogAction));
                return;
            default:
                OptionalFlag optionalFlag2 = app.lambda2.DomesticTransferFragment.defaultSpacing;
                // Any other variant reads the parcelable stored under "result". A missing value,
                // or a value of another type, leaves nothing to do and the method returns.
                bundleValue = Strings.parcelableResult(str, "<unused var>", bundle, "bundle", "result");
                if (bundleValue instanceof ParcelableState) {
                    parcelableState = (ParcelableState) bundleValue;
                } else {
                    parcelableState = null;
                }
                if (parcelableState instanceof DialogResultWithPattern) {
                    DialogResultWithPattern dialogResultWithPattern = (DialogResultWithPattern) parcelableState;
                    // The pattern is compiled on every result, and matches() needs the whole value
                    // to match. With pattern [0-9]+, the value 42 matches and dispatches the
                    // confirm event, while 42a does not and is tried as a deep link. An invalid
                    // pattern throws PatternSyntaxException.
                    Pattern compile = Pattern.compile(dialogResultWithPattern.getPattern());
                    String str2 = dialogResultWithPattern.getValue();
                    if (!compile.matcher(str2).matches()) {
                        // The non-matching branch needs a live base activity and a route resolved
                        // from the parsed value; if either is missing, the result is dropped
                        // silently.
                        app.flow.async.BaseActivity baseActivity = this.owner.getBaseActivity();
                        if (baseActivity != null) {
                            boolean z = false;
                            DeepLink2 parseDeepLink = AppUtils.parseDeepLink(str2);
                            MiniAppRoute route = ((NavigationManager) ComponentHolder.getComponent().rootView).resolve(parseDeepLink);
                            if (route != null) {
                                EnablableItem enablableItem;
                                // Caller mode comes from the flow when present and otherwise from
                                // the RouteDefaults options. Analytics data likewise falls back to
                                // a new TargetAnalyticData.
                                kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow flow = this.owner.getFlow();
                                if (flow == null || (enablableItem = FlowFunctions.callerModeOf(flow)) == null) {
                                    enablableItem = RouteDefaults.INSTANCE.getDefaultOptions();
                                }
                                TargetAnalyticData targetAnalyticData;
                                kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow flow2 = this.owner.getFlow();
                                if (flow2 == null || (targetAnalyticData = flow2.getTargetAnalyticData()) == null) {
                                    targetAnalyticData = new TargetAnalyticData();
                                }
                                route.open(baseActivity, z, enablableItem, targetAnalyticData, null);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    this.owner.getViewModel().dispatch(ConfirmRegisterInvoked.INSTANCE);
                    return;
                }
                return;
        }
    }
}
