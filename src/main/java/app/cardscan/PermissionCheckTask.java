/*
 * Shows one of two permission alerts on the host fragment's child fragment manager, chosen by the
 * variant given at construction. Variant 0 takes its message from a LazyProvider on the host's
 * context and so needs that context, while every other value uses an ActionWithCode message and
 * needs no context. The title and both buttons come from ActivityActionLambda objects bound to the
 * activity, with different variant numbers for each alert, and both alerts are built under the
 * same request key.
 */
package app.cardscan;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.actions.ActionWithCode;
import app.alert.AlertBuilder;
import app.alipay.ActivityActionLambda;
import app.base5.BaseFragment;
import app.dispatch3.ActivityTaskScheduler;
import app.dispatch3.ActorContextElement;
import app.flow.async.BaseActivity;
import app.ui.dialog.ViewUtils;
import app.ui.providers.LazyProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionCheckTask implements Function0 {
    public final int variant;
    public final BaseActivity activity;
    public final ActorContextElement host;

    public PermissionCheckTask(ActorContextElement actorContextElement, BaseActivity baseActivity, int variant) {
        this.variant = variant;
        this.host = actorContextElement;
        this.activity = baseActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The host is cast without a null check, so it must be a non-null
                // ActivityTaskScheduler, and the fragment is read directly from its dialogFragment
                // field.
                BaseFragment dialogFragment = ((ActivityTaskScheduler) this.host).dialogFragment;
                if (dialogFragment != null) {
                    FragmentManager childFragmentManager = dialogFragment.getChildFragmentManager();
                    if (childFragmentManager != null) {
                        ActorContextElement actorContextElement = this.host;
                        BaseActivity baseActivity = this.activity;
                        Context contextOrNull = ((ActivityTaskScheduler) actorContextElement).getContextOrNull();
                        // Without a context this branch shows no alert, even though the fragment
                        // manager was found.
                        if (contextOrNull != null) {
                            AlertBuilder alertBuilder = new AlertBuilder();
                            alertBuilder.title(new ActivityActionLambda(baseActivity, 4));
                            alertBuilder.message(new LazyProvider(contextOrNull, 6));
                            AlertBuilder.addButton(alertBuilder, new ActivityActionLambda(baseActivity, 5));
                            AlertBuilder.addButton(alertBuilder, new ActivityActionLambda(baseActivity, 6));
                            // Both variants use this same key, so the two alerts cannot be told
                            // apart by key.
                            ViewUtils.show(alertBuilder.build("kz.garroro.mobile.DsAbstractCardScanRequest#CheckPermission"), childFragmentManager);
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                BaseFragment dialogFragment2 = ((ActivityTaskScheduler) this.host).dialogFragment;
                if (dialogFragment2 != null) {
                    FragmentManager childFragmentManager2 = dialogFragment2.getChildFragmentManager();
                    if (childFragmentManager2 != null) {
                        BaseActivity baseActivity2 = this.activity;
                        AlertBuilder alertBuilder2 = new AlertBuilder();
                        alertBuilder2.title(new ActivityActionLambda(baseActivity2, 17));
                        alertBuilder2.message(new ActionWithCode(28));
                        AlertBuilder.addButton(alertBuilder2, new ActivityActionLambda(baseActivity2, 18));
                        AlertBuilder.addButton(alertBuilder2, new ActivityActionLambda(baseActivity2, 19));
                        ViewUtils.show(alertBuilder2.build("kz.garroro.mobile.DsAbstractCardScanRequest#CheckPermission"), childFragmentManager2);
                    }
                }
                // Unit is returned whether or not an alert was shown.
                return Unit.INSTANCE;
        }
    }
}
