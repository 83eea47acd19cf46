package app.qr.flow;

import org.koin.core.parameter.ParametersHolderKt;
import scanqr.OnCameraRestartRequested;
import app.scanqr.CacheDirProvider;
import app.scanqr.PasswordInputState;
import analytics9.TargetAnalyticData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.qr2.configs.navigation.QrScanFlow;

/**
 * One of several fragment actions, chosen by the action number.
 */
public final class QrScanAction implements Function0 {
    public final int action;
    public final QrScanFragment fragment;

    public QrScanAction(QrScanFragment qrScanFragment, int i) {
        this.action = i;
        this.fragment = qrScanFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        OnCameraRestartRequested animatedTransition = OnCameraRestartRequested.INSTANCE;
        QrScanFragment qrScanFragment = this.fragment;
        // Cases 3 and default do the same thing, so any number above 2 asks for the camera restart.
        // OnCameraRestartRequested is chosen for the first commit's unknown app.scanqr.AnimatedTransition:
        // 3 and 4 are the close callbacks of the error alerts shown after a detected code stopped the
        // camera, and it is the intent whose handler starts the camera again.
        switch (this.action) {
            case 0:
                String str = null;
                QrScanFlow value = qrScanFragment.getFlow();
                // With no flow or no analytic data, null is converted, so the result reflects a
                // missing start point rather than failing.
                TargetAnalyticData targetAnalyticData = value != null ? value.getTargetAnalyticData() : null;
                if (targetAnalyticData != null) {
                    str = targetAnalyticData.getStartedFrom();
                }
                return ParametersHolderKt.parametersOf(str);
            case 1:
                // Cases 1 to 3 only push a state object to the view model and return Unit.
                qrScanFragment.getViewModel().onIntent(CacheDirProvider.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                qrScanFragment.getViewModel().onIntent(PasswordInputState.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                qrScanFragment.getViewModel().onIntent(animatedTransition);
                return Unit.INSTANCE;
            default:
                qrScanFragment.getViewModel().onIntent(animatedTransition);
                return Unit.INSTANCE;
        }
    }
}
