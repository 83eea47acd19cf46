/*
 * Click listener that reads the target URL from the captured InfoAction and passes it to the
 * ActionHandler's perform(String).
 */
package app.chat.ui;

import android.view.View;

import handlers.ActionHandler;
import app.message3.InfoAction;

public final class ItemClickListener implements View.OnClickListener {
    public final ActionHandler action;
    public final InfoAction item;
    public final int mode;

    public ItemClickListener(ActionHandler action, InfoAction item, int mode) {
        this.mode = mode;
        this.action = action;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The URL is fetched on every click rather than stored at construction, and both mode
        // branches do the same thing.
        switch (this.mode) {
            case 0:
                String url = this.item.getTargetUrl();
                this.action.perform(url);
                return;
            default:
                String url2 = this.item.getTargetUrl();
                this.action.perform(url2);
                return;
        }
    }
}
