/*
 * Coroutine step that receives one chat state and updates the pinned-messages screen of its owner
 * fragment. create makes a fresh instance bound to the same fragment and stores the incoming state
 * in value, and invoke runs that instance's invokeSuspend directly, so each call handles exactly
 * one state. The body never suspends: it switches the progress holder on or off and, for a loaded
 * state, hands the items to the adapter.
 */
package app.chat.dialogs;

import app.chat.list.MessageListAdapter;

import app.comments.ProgressDialogHolder;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import chatstate.AttributeChangeListener;
import chatstate.FailedState;
import chatstate.LoadedState;
import chatstate.LoadingState;

import kotlin.Unit;

import kotlin.ResultKt;

import java.util.ArrayList;

public final class StateCollector extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object value;
    public final ChatPinnedMessagesFragment owner;

    public StateCollector(ChatPinnedMessagesFragment chatPinnedMessagesFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = chatPinnedMessagesFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        StateCollector stateCollector = new StateCollector(this.owner, continuation);
        stateCollector.value = obj;
        return stateCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((StateCollector) create((AttributeChangeListener) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the step was resumed with a failure, before any state is read.
        ResultKt.throwOnFailure(obj);
        AttributeChangeListener state = (AttributeChangeListener) this.value;
        boolean z = state instanceof LoadedState;
        final ChatPinnedMessagesFragment chatPinnedMessagesFragment = this.owner;
        // A loaded state hides the progress display and submits its item list to the adapter.
        if (z) {
            ArrayList list = ((LoadedState) state).items;
            ((ProgressDialogHolder) chatPinnedMessagesFragment.pinnedLazy.getValue()).setShowing(false);
            ((MessageListAdapter) chatPinnedMessagesFragment.adapter.getValue()).submitList(list);
        } else if (state instanceof FailedState) {
            Exception exception = ((FailedState) state).error;
            ((ProgressDialogHolder) chatPinnedMessagesFragment.pinnedLazy.getValue()).setShowing(false);
        } else if (state instanceof LoadingState) {
            ((ProgressDialogHolder) chatPinnedMessagesFragment.pinnedLazy.getValue()).setShowing(true);
        }
        return Unit.INSTANCE;
    }
}
