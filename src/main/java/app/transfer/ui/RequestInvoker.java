/*
 * Opens a mini-app route described by a request's payload. The payload description is parsed as a
 * deep link and resolved through the NavigationManager from ComponentHolder. The route is then
 * opened on the fragment's base activity with the fragment's caller mode and the flow's target
 * analytic data. The kind 0 branch and the default branch run the same steps, so every kind
 * behaves alike.
 */
package app.transfer.ui;

import app.di4.ComponentHolder;
import app.flow.async.BaseActivity;
import app.blocks2.LabelData;
import app.chat.model2.AppUtils;
import app.chat.model2.DeepLink2;
import app.call.status.UiHelpers;
import fragments.FragmentCallerModeKt;
import app.model4.EnablableItem;
import app.parcel8.AnalyticsParcel;
import analytics9.TargetAnalyticData;
import miniapp.core.MiniAppRoute;
import kz.garroro.mobile.core.navigation.NavigationManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import kz.garroro.mobile.transfers.flow.TransferProcessFlow;
import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment;

public final class RequestInvoker
        implements Function0 {

    public final int kind;

    public final VectorSelectRedesignFragment fragment;
    /**
     * request supplies the payload whose description holds the deep link; fragment supplies the
     * activity, the caller mode and the flow.
     */
    public final AnalyticsParcel request;

    public RequestInvoker(VectorSelectRedesignFragment fragment, AnalyticsParcel request, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.request = request;
    }

   @Override
   public final Object invoke() {
      AnalyticsParcel request = this.request;
      VectorSelectRedesignFragment fragment = this.fragment;

      switch (kind) {
          case 0: {
              KProperty[] properties = VectorSelectRedesignFragment.delegatedProperties;
              // Every step is guarded. Without a base activity, a payload, a description or a
              // resolved route, the call returns Unit.INSTANCE having opened nothing.
              BaseActivity base = fragment.getBaseActivity();
              if (base != null) {
                  LabelData payload = request.getPayload();
                  if (payload != null) {
                      String description = payload.getDescription();
                      if (description != null) {
                          // The parsed link goes straight to resolve; only the route that comes
                          // back is null-checked here.
                          DeepLink2 deepLink = AppUtils.parseDeepLink(description);
                          MiniAppRoute route = ((NavigationManager) ComponentHolder.getComponent().getTargetProvider()).resolve(deepLink);
                          if (route != null) {
                              EnablableItem target = FragmentCallerModeKt.getCallerMode(fragment);
                              TransferProcessFlow flow = fragment.getFlow();
                              TargetAnalyticData analyticData;
                              // When the flow has no analytic data, a TargetAnalyticData with all
                              // its defaults is used so route.open always receives a value.
                              if (flow == null || (analyticData = flow.getTargetAnalyticData()) == null) {
                                  analyticData = new TargetAnalyticData();
                              }

                              // open is reached only after all checks pass, and because of the
                              // fallback above its analytics argument is never null.
                              route.open(base, false, target, analyticData, null);
                          }
                      }
                  }
              }
              return Unit.INSTANCE;
          }
          // This branch repeats case 0 step for step, so a change to one must be copied to the
          // other or the kinds will diverge.
          default: {
              KProperty[] properties = VectorSelectRedesignFragment.delegatedProperties;
              BaseActivity base = fragment.getBaseActivity();
              if (base != null) {
                  LabelData payload = request.getPayload();
                  if (payload != null) {
                      String description = payload.getDescription();
                      if (description != null) {
                          DeepLink2 deepLink = AppUtils.parseDeepLink(description);
                          MiniAppRoute route = ((NavigationManager) ComponentHolder.getComponent().getTargetProvider()).resolve(deepLink);
                          if (route != null) {
                              EnablableItem target = FragmentCallerModeKt.getCallerMode(fragment);
                              TransferProcessFlow flow = fragment.getFlow();
                              TargetAnalyticData analyticData;
                              if (flow == null || (analyticData = flow.getTargetAnalyticData()) == null) {
                                  analyticData = new TargetAnalyticData();
                              }

                              route.open(base, false, target, analyticData, null);
                          }
                      }
                  }
              }
              return Unit.INSTANCE;
          }
      }
   }
}
