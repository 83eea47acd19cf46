/*
 * A no-argument action that logs a "details" analytics event for a payment page and then registers
 * a DetailsFlowCallback on the page's flow manager. It fetches the SDK component from
 * PaymentsSdk.Companion and builds a PaymentAnalyticsTracker from that component's AWS analytics
 * and analytics logger plus the captured model. It then tracks an event built from the key and the
 * fragment's screen model. Both variants run the same steps and differ only in the variant handed
 * to DetailsFlowCallback: 0 becomes 1, and every other value becomes 0.
 */
package app.payments.barcode;

import analytics4.BaseAnalyticsLogger;

import analytics9.TargetAnalyticData;

import app.analytics.events2.PaymentAnalyticsTracker;

import analytics9.Params;

import app.analytics13.AwsAnalytics;

import app.analytics2.AnalyticsTracker;

import app.colorlabel.ParcelableModel;
import app.colorlabel.ScreenModel;

import app.flow.base.BaseFlow;

import app.miniapp2.MiniAppAuthBinding;

import payments.ui.PaymentPageFragment;

import app.payments.analytics.PaymentAnalyticsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.flow.transaction.FlowManager;

import payments.PaymentsSdk;

public final class DetailsLaunchAction implements Function0 {
    public final int variant;
    public final ParcelableModel model;
    public final String key;
    public final PaymentPageFragment fragment;
    public final TargetAnalyticData analyticData;

    public DetailsLaunchAction(ParcelableModel model, String key, PaymentPageFragment fragment, TargetAnalyticData analyticData, int variant) {
        this.variant = variant;
        this.model = model;
        this.key = key;
        this.fragment = fragment;
        this.analyticData = analyticData;
    }

    @Override
    public final Object invoke() {
        // The fields are copied into locals once, and both branches read only these locals.
        TargetAnalyticData analyticData = this.analyticData;
        String key = this.key;
        PaymentPageFragment fragment = this.fragment;
        ParcelableModel model = this.model;
        switch (variant) {
            case 0:
                {
                    // getComponent is called twice. One result supplies awsAnalytics and the other
                    // supplies analyticsLogger, and both are cast to their concrete types, so a
                    // component holding other types throws ClassCastException.
                    MiniAppAuthBinding binding = PaymentsSdk.Companion.getComponent();
                    MiniAppAuthBinding binding1 = PaymentsSdk.Companion.getComponent();
                    AwsAnalytics awsAnalytics = (AwsAnalytics) binding.awsAnalytics;
                    BaseAnalyticsLogger analyticsLogger = (BaseAnalyticsLogger) binding1.analyticsLogger;
                    AnalyticsTracker tracker = new PaymentAnalyticsTracker(awsAnalytics, analyticsLogger, model);
                    Params contactParam = Params.PHONE;
                    ScreenModel screenModel = fragment.getScreenModel();
                    // The event is tracked before the flow lookup, so it is recorded even when the
                    // fragment has no flow or no flow manager. The trailing 2 is passed to
                    // PaymentAnalyticsEvent as given.
                    tracker.track(new PaymentAnalyticsEvent("details", key, screenModel, 2));
                    // Each null check exits without error: a missing flow or flow manager means no
                    // callback is registered, and Unit is still returned.
                    BaseFlow flow = fragment.getFlow();
                    if (flow != null) {
                        FlowManager flowManager = flow.getFlowManager();
                        if (flowManager != null) {
                            // Variant 0 registers a callback with variant 1, the reverse of the
                            // other branch.
                            flowManager.addCallback(new DetailsFlowCallback(analyticData, key, fragment, 1));
                        }
                    }
                    return Unit.INSTANCE;
                }
            // Any variant other than 0 lands here, such as 1 or 5, and registers a callback with
            // variant 0.
            default:
                {
                    MiniAppAuthBinding binding = PaymentsSdk.Companion.getComponent();
                    MiniAppAuthBinding binding1 = PaymentsSdk.Companion.getComponent();
                    AwsAnalytics awsAnalytics = (AwsAnalytics) binding.awsAnalytics;
                    BaseAnalyticsLogger analyticsLogger = (BaseAnalyticsLogger) binding1.analyticsLogger;
                    AnalyticsTracker tracker = new PaymentAnalyticsTracker(awsAnalytics, analyticsLogger, model);
                    Params contactParam = Params.PHONE;
                    ScreenModel screenModel = fragment.getScreenModel();
                    // Same event and arguments as the first branch, so the analytics output does
                    // not depend on the variant.
                    tracker.track(new PaymentAnalyticsEvent("details", key, screenModel, 2));
                    BaseFlow flow = fragment.getFlow();
                    if (flow != null) {
                        FlowManager flowManager = flow.getFlowManager();
                        if (flowManager != null) {
                            flowManager.addCallback(new DetailsFlowCallback(analyticData, key, fragment, 0));
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
