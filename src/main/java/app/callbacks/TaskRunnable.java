package app.callbacks;


import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;


import java.lang.ref.ReferenceQueue;

import app.json.StateHolder;
import app.drawable.StateDrawable;
import app.futures.CancellableFuture;
import app.holders.ValueHolder;
import providers.HomeWidgetAdapter;
import app.references.TrackedReference;
import app.state.StateMachine;
import app.state.StateMachineHost;
import app.support.CallbackHost;
import app.widget.StateAwareView;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                EditText editText = (EditText) this.target;
                Context context = editText.getContext();
                if (context != null) {
                    InputMethodManager inputMethodManager = androidx.core.content.ContextCompat.getSystemService(context, InputMethodManager.class);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(editText, 0);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ((StateHolder) this.target).setState(0);
                return;
            case 6:
                ((CancellableFuture) this.target).cancel(true);
                return;
            case 7:
                ValueHolder valueHolder = (ValueHolder) this.target;
                valueHolder.value = null;
                valueHolder.key = null;
                return;
            case 11:
                RecyclerView recyclerView = ((HomeWidgetAdapter) this.target).getRecyclerView();
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                    return;
                }
                return;
            case 14:
                StateMachine stateMachine = (StateMachine) ((StateMachineHost) this.target).machine;
                stateMachine.moveTo(stateMachine.targetState);
                return;
            case 22:
                CallbackHost callbackHost2 = (CallbackHost) this.target;
                // blocks forever, handing each cleared reference to the host
                while (true) {
                    try {
                        callbackHost2.onReferenceCleared((TrackedReference) ((ReferenceQueue) callbackHost2.referenceQueue).remove());
                    } catch (InterruptedException e) {
                        // The interrupt is restored and the loop keeps waiting; this case never
                        // returns.
                        Thread.currentThread().interrupt();
                    }
                }
            case 28:
                StateDrawable stateDrawable = (StateDrawable) this.target;
                stateDrawable.setActive(true);
                stateDrawable.invalidateSelf();
                return;
            default:
                StateAwareView stateAwareView = (StateAwareView) this.target;
                stateAwareView.pendingState = null;
                stateAwareView.drawableStateChanged();
                return;
        }
    }
}
