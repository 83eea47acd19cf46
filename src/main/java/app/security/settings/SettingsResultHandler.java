/*
 * Handles the result of an alert shown from the settings fragment. Kind is set by which
 * constructor is used: (ProfileScreen, ElveRaFragment) gives kind 0, and the reverse order gives
 * kind 1. Both kinds map the pressed button's style to a case number through ToggleSwitchMap. Kind
 * 0 unchecks the fingerprint toggle for case 1 or 2, and for case 2 first reports the FINGERPRINT
 * action to the fragment's flow. Kind 1 acts only on case 2, launching a coroutine that disables
 * the pincode. Every path ends by hiding the keyboard.
 */
package app.security.settings;

import app.alert.AlertOptionStyle;
import app.alert.ButtonAction;
import app.alert.ParcelableBase;
import app.flow.async.BaseActivity;
import app.flow.callbacks.FlowActionLambda;
import settingsresult.SettingsActionType;
import app.profile.ProfileScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import kz.garroro.core.ui.design_system.core_components.cell.DsCellDefault;
import kz.garroro.mobile.ds_settings.flow.ElveRaFlow;
import kz.garroro.mobile.ds_settings.view.ElveRaFragment;

import app.ui.dialog.ViewUtils;

public final class SettingsResultHandler implements Function1 {

    public final ElveRaFragment fragment;
    public final ProfileScreen settingsCell;
    public final int kind;

    /**
     * Argument order alone selects the kind, so swapping the arguments at a call site changes the
     * behaviour.
     */
    public SettingsResultHandler(ProfileScreen settingsCell, ElveRaFragment fragment) {
        this.kind = 0;
        this.settingsCell = settingsCell;
        this.fragment = fragment;
    }

    public SettingsResultHandler(ElveRaFragment fragment, ProfileScreen settingsCell) {
        this.kind = 1;
        this.fragment = fragment;
        this.settingsCell = settingsCell;
    }

    @Override
    public final Object invoke(Object value) {
        KProperty[] properties = ElveRaFragment.delegatedProperties;
        // The value must be a ParcelableBase or null, or this cast throws. A null or
        // non-ButtonAction result takes the else branch, because instanceof is false for null.
        ParcelableBase result = (ParcelableBase)value;
        ProfileScreen cell;

        switch (kind) {
            case 0:

                if (result instanceof ButtonAction) {
                    ButtonAction buttonResult = (ButtonAction)result;
                    AlertOptionStyle style = buttonResult.getButton().getType();
                    // -1 matches no case, so a button with no type leaves the toggle unchanged.
                    // Example: style ordinal 0 gives case 1, ordinal 1 gives case 2, and any other
                    // ordinal gives 0.
                    int action = -1;
                    if (style != null) {
                        action = ToggleSwitchMap.$SwitchMap$app$scenario$ApprovalStatus[style.ordinal()];
                    }
                    switch (action) {
                        case 1:
                            settingsCell.getFingerprintCell().setToggleChecked(false);
                            break;
                        case 2:
                            ElveRaFlow flow = fragment.getFlow();
                            // With no flow the report is skipped, but the toggle is still
                            // unchecked on the next line.
                            if (flow != null) {
                                flow.onSettingsAction(SettingsActionType.FINGERPRINT.INSTANCE);
                            }
                            settingsCell.getFingerprintCell().setToggleChecked(false);
                            break;
                    }
                } else {
                    ViewUtils.hideKeyboard(fragment);
                }
                ViewUtils.hideKeyboard(fragment);
                return Unit.INSTANCE;

            default:

                if (result instanceof ButtonAction) {
                    ButtonAction buttonAction = (ButtonAction)result;
                    AlertOptionStyle optionStyle = buttonAction.getButton().getType();
                    // This is the same lookup as kind 0, but only case 2 acts, so a case-1 button
                    // here only hides the keyboard.
                    if ((optionStyle != null ? ToggleSwitchMap.$SwitchMap$app$scenario$ApprovalStatus[optionStyle.ordinal()] : -1) == 2) {
                        cell = settingsCell;
                        // The callback built here from the cell and fragment is handed to
                        // DisablePincodeCoroutine along with the fragment.
                        FlowActionLambda callback = new FlowActionLambda(
                            24,
                            cell,
                            fragment
                        );
                        BaseActivity baseActivity = fragment.getBaseActivity();
                        // Without a BaseActivity the pincode is not disabled and nothing reports
                        // it.
                        if (baseActivity != null) {
                            baseActivity.launch((scope, continuation) -> new DisablePincodeCoroutine(fragment, callback).disablePincode(continuation));
                        }
                    }
                } else {
                    ViewUtils.hideKeyboard(fragment);
                }
                ViewUtils.hideKeyboard(fragment);
                return Unit.INSTANCE;
        }
    }
}
