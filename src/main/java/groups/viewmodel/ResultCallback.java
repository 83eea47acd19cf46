/*
 * Turns an activity result into an ActionResultIntent for the GroupsFragment's view model; the
 * incoming result itself is never read.
 */
package groups.viewmodel;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.navigation3.AppBootstrap;
import permission.banner.NoneItem;
import permission.banner.SinglePermissionResult;
import permission.AudioSource2;

public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final GroupsFragment owner;

    public ResultCallback(GroupsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 reports the push-notification permission by asking the app's notification
                // gateway whether notifications are enabled at this moment. The fragment's context
                // must be an AppBootstrap, or the cast throws ClassCastException.
                this.owner.getViewModel().handleIntent(new ActionResultIntent(new SinglePermissionResult(AudioSource2.PUSH_NOTIFICATIONS, ((AppBootstrap) this.owner.getContext()).pushServiceGateway.notifications.areEnabled())));
                return;
            default:
                // Every other kind sends NoneItem.
                this.owner.getViewModel().handleIntent(new ActionResultIntent(NoneItem.INSTANCE));
                return;
        }
    }
}
