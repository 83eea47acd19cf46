package app.flow.async;

import android.content.DialogInterface;

import host.ActivityHost;

/**
 * Cancel listener whose behaviour depends on kind.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public DialogCancelListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                // Kind 0 only records the cancel on the activity (the services dialog is not shown
                // again). Every other kind treats target as an ActivityHost and finishes its activity.
                BaseActivity baseActivity = (BaseActivity) this.target;
                baseActivity.setMobileServices(true);
                break;
            default:
                ActivityHost activityHost = (ActivityHost) this.target;
                activityHost.activity.finish();
                break;
        }
    }
}
