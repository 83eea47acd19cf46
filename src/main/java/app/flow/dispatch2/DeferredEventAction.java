/*
 * Forwards a UiHelpers value to a UI component of an ActivityTaskScheduler, but only if that
 * component also implements StateEventListener. Modes 0 and 2 read the scheduler's event validator
 * dialog. Mode 1 and every other value read its web event poller fragment. The chosen component
 * receives the argument through handle, and invoke returns Unit either way, so the action can run
 * as a plain Function0.
 */
package app.flow.dispatch2;

import app.call.status.UiHelpers;

import app.dispatch3.ActivityTaskScheduler;
import app.dispatch3.ActorContextElement;
import app.base5.BaseFragment;
import dialog.BaseDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredEventAction implements Function0 {

    public final int mode;
    public final ActorContextElement source;
    public final UiHelpers argument;

    public DeferredEventAction(ActorContextElement source, UiHelpers argument, int mode) {
        this.mode = mode;
        this.source = source;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // source is cast to ActivityTaskScheduler in each branch, so another ActorContextElement
        // type throws ClassCastException instead of being ignored.
        switch (this.mode) {
            case 0:
                BaseDialog settings0 = ((ActivityTaskScheduler) this.source).getEventValidator();
                // The dialog is used only if it implements StateEventListener. A null or any other
                // type fails the instanceof test, and the event is dropped without error.
                StateEventListener listener0 = (settings0 instanceof StateEventListener) ? (StateEventListener) settings0 : null;
                if (listener0 != null) listener0.handle(this.argument);
                return Unit.INSTANCE;
            case 1:
                // Same pattern as mode 0, but against the web event poller fragment. Example: if
                // the fragment is not a StateEventListener, the argument is simply discarded.
                BaseFragment analytics1 = ((ActivityTaskScheduler) this.source).getWebEventPoller();
                StateEventListener listener1 = (analytics1 instanceof StateEventListener) ? (StateEventListener) analytics1 : null;
                if (listener1 != null) listener1.handle(this.argument);
                return Unit.INSTANCE;
            case 2:
                BaseDialog settings2 = ((ActivityTaskScheduler) this.source).getEventValidator();
                StateEventListener listener2 = (settings2 instanceof StateEventListener) ? (StateEventListener) settings2 : null;
                if (listener2 != null) listener2.handle(this.argument);
                return Unit.INSTANCE;
            default:
                // Any mode other than 0, 1 or 2 lands here and behaves like mode 1.
                BaseFragment analytics3 = ((ActivityTaskScheduler) this.source).getWebEventPoller();
                StateEventListener listener3 = (analytics3 instanceof StateEventListener) ? (StateEventListener) analytics3 : null;
                if (listener3 != null) listener3.handle(this.argument);
                return Unit.INSTANCE;
        }
    }
}
