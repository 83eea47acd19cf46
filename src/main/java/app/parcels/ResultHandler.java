/*
 * Handles an alert result as a Function1 callback. invoke casts its argument to ParcelableBase.
 * When that argument is a ButtonAction whose button has a non-null action, invoke passes the
 * button to ContextUtils.handleButtonAction together with the navigation target from
 * ComponentHolder, the stored activity, that activity's caller mode and the analytics data. Every
 * path then dismisses the stored fragment through ViewUtils and returns Unit.INSTANCE. The
 * constructor sets the four fields once, and the code only reads them afterwards.
 */
package app.parcels;

import actions.ContextUtils;
import analytics9.TargetAnalyticData;
import androidx.fragment.app.Fragment;
import app.alert.AlertButton;
import app.alert.ButtonAction;
import app.alert.ParcelableBase;
import kk.FlowUtils;
import app.di4.ComponentHolder;
import app.flow.async.BaseActivity;
import app.ui.dialog.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kz.garroro.mobile.core.navigation.NavigationManager;

public final class ResultHandler implements Function1 {
    /**
     * kind picks a branch of the switch in invoke, but both branches run the same steps, so any
     * value behaves alike.
     */
    public final int kind;
    public final Fragment fragment;
    public final BaseActivity request;
    public final TargetAnalyticData callback;

    public ResultHandler(Fragment transferBinding, BaseActivity baseActivity, TargetAnalyticData targetAnalyticData, int i) {
        this.kind = i;
        this.fragment = transferBinding;
        this.request = baseActivity;
        this.callback = targetAnalyticData;
    }

    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // An argument that is not a ParcelableBase fails this cast with a
                // ClassCastException, and the fragment is then not dismissed.
                ParcelableBase parcelableBase = (ParcelableBase) obj;
                Fragment transferBinding = this.fragment;
                if (parcelableBase instanceof ButtonAction) {
                    AlertButton alertButton = ((ButtonAction) parcelableBase).getButton();
                    // With a null action nothing is dispatched, and only the dismissal happens.
                    if (alertButton.getAction() != null) {
                        ContextUtils.handleButtonAction(alertButton, (NavigationManager) ComponentHolder.getComponent().getTargetProvider(), this.request, FlowUtils.findActivityCallerMode(this.request), this.callback);
                        ViewUtils.dismiss(transferBinding);
                    } else {
                        ViewUtils.dismiss(transferBinding);
                    }
                } else {
                    ViewUtils.dismiss(transferBinding);
                }
                return Unit.INSTANCE;
            }
            default: {
                ParcelableBase parcelableBase = (ParcelableBase) obj;
                Fragment transferBinding = this.fragment;
                if (parcelableBase instanceof ButtonAction) {
                    AlertButton alertButton = ((ButtonAction) parcelableBase).getButton();
                    if (alertButton.getAction() != null) {
                        ContextUtils.handleButtonAction(alertButton, (NavigationManager) ComponentHolder.getComponent().getTargetProvider(), this.request, FlowUtils.findActivityCallerMode(this.request), this.callback);
                        ViewUtils.dismiss(transferBinding);
                    } else {
                        ViewUtils.dismiss(transferBinding);
                    }
                } else {
                    ViewUtils.dismiss(transferBinding);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
