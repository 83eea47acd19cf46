/*
 * Wraps an ActionHandler as a Kotlin no-argument function. When invoked, it calls perform() only
 * if the captured PlainItem reports isSelectedMode(), and it returns Unit.INSTANCE in every case.
 */
package app.chat.ui;

import handlers.ActionHandler;
import app.messenger.item.PlainItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VisibilityGatedAction implements Function0 {
    public final ActionHandler target;
    public final int mode;
    public final PlainItem state;

    public VisibilityGatedAction(PlainItem state, ActionHandler target, int mode) {
        this.mode = mode;
        this.state = state;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Both cases run the same gated call, so mode 0 and any other mode value give the same
        // result.
        switch (this.mode) {
            case 0:
                if (this.state.isSelectedMode()) {
                    this.target.perform();
                }
                return Unit.INSTANCE;
            default:
                if (this.state.isSelectedMode()) {
                    this.target.perform();
                }
                return Unit.INSTANCE;
        }
    }
}
