/*
 * Turns a click into one of three actions for the captured video: open, download or cancel the
 * download. The variant picks the action, and the listener dispatches it through the screen's
 * action handler. The handler is read from screen.actions on every click, so a click while that
 * field is null does nothing.
 */
package app.product.ui;

import android.view.View;

import app.action.CancelDownloadAction;
import app.action.DownloadVideoAction;
import app.action.ItemActionHolder;
import app.action.OpenVideoAction;
import handlers.ActionHandler;
import app.model.PartVideo;

public final class ActionClickListener implements View.OnClickListener {
    public final int variant;
    public final PartVideo video;
    public final IconTextView screen;

    public ActionClickListener(PartVideo video, IconTextView screen, int variant) {
        this.variant = variant;
        this.video = video;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 opens, variant 1 downloads, and any other value cancels a download. Each click
        // wraps the action in a new ItemActionHolder.
        switch (this.variant) {
            case 0:
                {
                    ItemActionHolder action = new ItemActionHolder(new OpenVideoAction(this.video));
                    ActionHandler handler = this.screen.actions;
                    if (handler != null) {
                        handler.dispatch(action);
                    }
                    return;
                }
            case 1:
                {
                    ItemActionHolder action = new ItemActionHolder(new DownloadVideoAction(this.video));
                    ActionHandler handler = this.screen.actions;
                    if (handler != null) {
                        handler.dispatch(action);
                    }
                    return;
                }
            default:
                {
                    ItemActionHolder action = new ItemActionHolder(new CancelDownloadAction(this.video));
                    ActionHandler handler = this.screen.actions;
                    if (handler != null) {
                        handler.dispatch(action);
                    }
                    return;
                }
        }
    }
}
