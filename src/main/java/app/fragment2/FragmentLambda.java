/*
 * Function0 that runs one of two actions on a HostFragment, picked by kind, and always returns
 * Unit.INSTANCE. Kind 0 pops the parent fragment manager's back stack; any other kind sends an
 * analytics event for the fragment's starting point through the payments component.
 */
package app.fragment2;

import androidx.fragment.app.FragmentManager;

import app.base5.BaseFragment;
import app.flow.async.BaseActivity;
import analytics9.TargetAnalyticData;
import app.navigation3.AnalyticsReporter;
import app.miniapp2.MiniAppAuthBinding;
import payments.PaymentsSdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final

class FragmentLambda implements Function0 {
    public final int kind;
    public final HostFragment fragment;

    public FragmentLambda(HostFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {

        switch (kind) {
            case 0:
                FragmentManager fm = this.fragment.getParentFragmentManager();
                // popBackStack queues the pop rather than running it at once.
                fm.popBackStack();

                return Unit.INSTANCE;
            default: {
                BaseFragment bf = this.fragment;
                BaseActivity activity = bf.getBaseActivity();
                // With no base activity the event is skipped, but the call still returns Unit.
                if (activity != null) {
                    MiniAppAuthBinding component = PaymentsSdk.getComponent();
                    TargetAnalyticData startedFrom = bf.getStartedFrom();
                    ((AnalyticsReporter) component.mainLauncher)
                            .sendAnalyticsEvent(
                                    activity,
                                    startedFrom
                            );
                }
                return Unit.INSTANCE;
            }
        }
    }
}
