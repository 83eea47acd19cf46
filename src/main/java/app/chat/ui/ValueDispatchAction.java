/*
 * Kotlin no-argument function that takes a button's target URL from the captured InfoItem and
 * passes it to an ActionHandler, with mode choosing which button.
 */
package app.chat.ui;

import handlers.ActionHandler;
import app.messenger.item.InfoItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.message3.InfoAction;

public final class ValueDispatchAction implements Function0 {
    public final ActionHandler action;
    public final int mode;
    public final InfoItem source;

    public ValueDispatchAction(InfoItem source, ActionHandler action, int mode) {
        this.mode = mode;
        this.source = source;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Mode 0 uses the primary button, and any other value, such as 1, uses the secondary one.
        switch (this.mode) {
            case 0:
                InfoAction primary = this.source.getPrimaryButton();
                // A missing button is skipped: nothing is performed, and Unit.INSTANCE is still
                // returned.
                if (primary != null) {
                    String url = primary.getTargetUrl();
                    this.action.perform(url);
                }
                return Unit.INSTANCE;
            default:
                InfoAction secondary = this.source.getSecondaryButton();
                if (secondary != null) {
                    String url2 = secondary.getTargetUrl();
                    this.action.perform(url2);
                }
                return Unit.INSTANCE;
        }
    }

}
