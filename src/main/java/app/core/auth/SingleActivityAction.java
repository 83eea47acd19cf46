/*
 * Zero-argument action bound to a SingleActivity, where kind picks one of three behaviours when
 * invoked. Kind 0 reloads the bottom navigation, then shows the entrance dialog with no result
 * callback. Kind 1 shows the same dialog, but with an AuthResultCallback built from the activity's
 * actor. Any other kind hides the keyboard and goes back.
 */
package app.core.auth;

import analytics9.TargetAnalyticData;
import app.dispatch3.ActorContextElement;
import app.event.AuthType;
import app.event.EntranceAnalyticsData;
import app.launch.SingleActivityNav;
import entrance.NetworkHelper;
import entrance2.EntranceDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kz.garroro.mobile.core.SingleActivity;

public final class SingleActivityAction implements Function0 {

    public final SingleActivity activity;
    public final int kind;

    public SingleActivityAction(SingleActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                SingleActivityNav.reloadBottomNav(activity);
                // Tab analytics come from the module title read when the action runs, not when it
                // was constructed.
                TargetAnalyticData targetAnalyticData = NetworkHelper.resolveTabInfo(activity.getModuleTitle());
                // The last two arguments are showEntranceDialog's defaults (the lowered call's
                // default mask 56 named them).
                EntranceDialogs.INSTANCE.showEntranceDialog(activity, null, new EntranceAnalyticsData(targetAnalyticData), AuthType.Auth, null);
                return Unit.INSTANCE;

            case 1:
                ActorContextElement actor = activity.getActor();
                // The actor is read at invoke time. Handing this callback to the dialog is how
                // kind 1 learns the auth outcome, which kind 0 does not request.
                SingleActivity.AuthResultCallback authCallback = new SingleActivity.AuthResultCallback(actor);
                TargetAnalyticData tabInfo = NetworkHelper.resolveTabInfo(activity.getModuleTitle());
                EntranceDialogs.INSTANCE.showEntranceDialog(activity, authCallback, new EntranceAnalyticsData(tabInfo), AuthType.Auth, null);
                return Unit.INSTANCE;

            default:
                SingleActivity.hideKeyboardAndGoBack(activity);
                return Unit.INSTANCE;
        }
    }
}
