/*
 * Turns a click into a permission-banner action. Each click wraps the stored item in a new banner
 * object chosen by actionType and hands that banner to the stored SwitchLambda.
 */
package app.click;

import app.di3.SwitchLambda;

import permission.banner.BaseItem;
import permission.banner.ClosePermissionBanner;
import permission.banner.GivePermissionBanner;

import android.view.View;

/**
 * Click listener that passes a banner action for the item to the action callback.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * The three fields are public and final, so a listener's callback, item and type are fixed
     * once it is built.
     */
    public final SwitchLambda action;
    public final BaseItem item;
    public final int actionType;

    public ActionClickListener(SwitchLambda action, BaseItem item, int actionType) {
        this.actionType = actionType;
        this.action = action;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // Types 0 and 1 both send a GivePermissionBanner. Every other value, negatives included,
        // falls to default and sends a ClosePermissionBanner.
        switch (actionType) {
            case 0: {
                GivePermissionBanner banner = new GivePermissionBanner(item);
                action.invoke(banner);
                return;
            }
            case 1: {
                GivePermissionBanner banner = new GivePermissionBanner(item);
                action.invoke(banner);
                return;
            }
            default: {
                ClosePermissionBanner banner = new ClosePermissionBanner(item);
                action.invoke(banner);
                return;
            }
        }
    }
}
