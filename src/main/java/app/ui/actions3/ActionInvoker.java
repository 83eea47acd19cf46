package app.ui.actions3;

import app.compose.state.StateValue;

import app.bundle.AppHelpers;

import app.ui.counter.Credentials;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Deferred action that steps the counter between the item's min and max bounds.
 */
public final class ActionInvoker implements Function0 {
    public final AttributeChangeListener owner;
    public final Credentials item;
    public final StateValue state;
    public final Function1 onChange;

    public ActionInvoker(AttributeChangeListener attributeChangeListener, Credentials credentials, StateValue stateValue, Function1 function1) {
        this.owner = attributeChangeListener;
        this.item = credentials;
        this.state = stateValue;
        this.onChange = function1;
    }

    @Override
    public final Object invoke() {
        Credentials credentials = this.item;
        int i = credentials.min;
        Function1 onDragStart = this.onChange;
        AttributeChangeListener owner = this.owner;
        // Bounds come from the item on every call, so changes to min or max are used at invocation
        // time.
        AppHelpers.stepCounter(owner, i, credentials.max, this.state, onDragStart);
        return Unit.INSTANCE;
    }
}
