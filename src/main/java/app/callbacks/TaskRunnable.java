package app.callbacks;

import app.timeline.Dispatchable;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.compose.ui.platform.AndroidComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Worker;

import com.google.android.gms.common.api.internal.T_2;
import com.google.android.libraries.intelligence.acceleration.ProcessStateObserver;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.Date;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;

import app.common.ResultListener;
import app.auth.SignOutTask;
import app.call.status.RetryStep;
import app.call.status.TagFormatter;
import app.concurrent.OneShotRunnable;
import app.concurrent.SerialExecutor;
import app.json.StateHolder;
import app.drawable.StateDrawable;
import app.futures.CancellableFuture;
import app.holders.ValueHolder;
import app.identity.IdentityProvider;
import app.lifecycle.ProcessLifecycleHolder;
import app.lists.RecyclerHost;
import app.locks.TimedWakeLock;
import app.references.TrackedReference;
import app.state.StateMachine;
import app.state.StateMachineHost;
import app.status.ConnectionStatus;
import app.ui.focus.CallbackHost;
import app.sync.BackoffState;
import app.sync.StreamClient;
import kz.garroro.mobile.core.async.model.AsyncResult;
import app.tasks.AsyncResultImpl;
import app.tasks.AsyncResults;
import app.tasks.CancelCallback;
import app.tasks.CancelCallbackEntry;
import app.tasks.ResultSource;
import app.widget.StateAwareView;
import app.work.WorkTask;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The string argument is ignored; this form always selects kind 13.
     */
    public TaskRunnable(WorkTask workTask, String str) {
        this.kind = 13;
        this.target = workTask;
    }

    public void drainQueue() {
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                Runnable runnable;
                // Each pass locks the queue only to claim the drain and poll one task, so other
                // threads can enqueue while a task runs.
                synchronized (((SerialExecutor) this.target).queue) {
                    if (!started) {
                        SerialExecutor serialExecutor = (SerialExecutor) this.target;
                        // state 4: the queue is already being drained
                        if (serialExecutor.state == 4) {
                            return;
                        }
                        // The count goes up once per drain, not once per task.
                        serialExecutor.runCount++;
                        serialExecutor.state = 4;
                        started = true;
                    }
                    runnable = (Runnable) ((SerialExecutor) this.target).queue.poll();
                    // An empty queue ends the drain and marks the executor idle under the same
                    // lock, so a later enqueue sees state 1 and starts a new drain.
                    if (runnable == null) {
                        // state 1: idle
                        ((SerialExecutor) this.target).state = 1;
                        return;
                    }
                }
                // The interrupt flag is cleared before each task so one task's interrupt cannot
                // leak into the next; it is restored once at the end.
                interrupted |= Thread.interrupted();
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    runnable.toString();
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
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
            case 1:
                TimedWakeLock wakeLock = (TimedWakeLock) this.target;
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        String str = wakeLock.tag + " ** IS FORCE-RELEASED ON TIMEOUT **";
                        wakeLock.forceRelease();
                        // If the wake lock is still held after the forced release, the count is
                        // set to 1 so the following release drops it completely.
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.release();
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 2:
                ((StateHolder) this.target).setState(0);
                return;
            case 3:
                synchronized (((CancelCallbackEntry) this.target).lock) {
                    CancelCallback cancelCallback = (CancelCallback) ((CancelCallbackEntry) this.target).callback;
                    if (cancelCallback != null) {
                        cancelCallback.onCanceled();
                    }
                }
                return;
            case 4:
                CallbackHost callbackHost = (CallbackHost) this.target;
                // getAndSet(null) makes cancellation one-shot: only the first caller that finds a
                // delegate removes the pending callback.
                if (((OneShotRunnable) callbackHost.callback).delegate.getAndSet(null) != null) {
                    ((Handler) callbackHost.handler).removeCallbacks((OneShotRunnable) callbackHost.callback);
                    return;
                }
                return;
            case 5:
                try {
                    drainQueue();
                    return;
                } catch (Error e) {
                    synchronized (((SerialExecutor) this.target).queue) {
                        ((SerialExecutor) this.target).state = 1;
                    }
                    throw e;
                }
            case 6:
                ((CancellableFuture) this.target).cancel(true);
                return;
            case 7:
                ValueHolder valueHolder = (ValueHolder) this.target;
                valueHolder.value = null;
                valueHolder.key = null;
                return;
            case 8:
                ProcessLifecycleHolder.instance.lifecycle.addObserver((ProcessStateObserver) this.target);
                return;
            case 9:
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                if (appStartTrace.B == null) {
                    appStartTrace.o0 = true;
                    return;
                }
                return;
            case 10:
                ((ViewPager) this.target).setScrollState(0);
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.q();
                return;
            case 11:
                RecyclerView recyclerView = ((RecyclerHost) this.target).recyclerView;
                if (recyclerView != null) {
                    recyclerView.p0(0);
                    return;
                }
                return;
            case 12:
                Worker worker = (Worker) this.target;
                try {
                    RetryStep result = worker.f();
                    worker.p.j(result);
                    return;
                } catch (Throwable th) {
                    worker.p.k(th);
                    return;
                }
            case 13:
                WorkTask workTask = (WorkTask) this.target;
                try {
                    try {
                        // get() blocks until the future completes; a null result leaves
                        // workTask.result unchanged.
                        RetryStep retryStep = (RetryStep) workTask.resultFuture.get();
                        if (retryStep == null) {
                            int i2 = WorkTask.sequence;
                            String str2 = workTask.spec.name;
                            TagFormatter.getInstance().getClass();
                        } else {
                            int i3 = WorkTask.sequence;
                            String str3 = workTask.spec.name;
                            retryStep.toString();
                            TagFormatter.getInstance().getClass();
                            workTask.result = retryStep;
                        }
                    } catch (CancellationException e) {
                        int i4 = WorkTask.sequence;
                        TagFormatter.getInstance().getClass();
                    } catch (InterruptedException | ExecutionException e) {
                        int i5 = WorkTask.sequence;
                        TagFormatter.getInstance().getClass();
                    }
                    return;
                } finally {
                    // finish() runs whether the result arrived, was cancelled or failed.
                    workTask.finish();
                }
            case 14:
                StateMachine stateMachine = (StateMachine) ((StateMachineHost) this.target).machine;
                stateMachine.moveTo(stateMachine.targetState);
                return;
            case 15:
                StreamClient streamClient = (StreamClient) this.target;
                if (streamClient.canConnect()) {
                    BackoffState backoffState = streamClient.metadata.getBackoff();
                    long currentTimeMillis = System.currentTimeMillis();
                    // While the backoff window is still open the connection is rescheduled instead
                    // of attempted.
                    if (new Date(currentTimeMillis).before(backoffState.endTime)) {
                        streamClient.scheduleRetry();
                    } else {
                        AsyncResult[] asyncResults = new AsyncResult[1];
                        IdentityProvider identityProvider = (IdentityProvider) streamClient.identity;
                        AsyncResultImpl id = identityProvider.getId();
                        AsyncResultImpl token = identityProvider.getToken();
                        // The connect step runs only after both the id and the token are
                        // available, on the client's executor.
                        AsyncResult combined = AsyncResults.allOf(id, token);
                        Dispatchable dispatchable = new Dispatchable(11, streamClient, id, token);
                        ScheduledExecutorService scheduledExecutorService = streamClient.executor;
                        AsyncResult next = asyncResults[0] = combined.then(scheduledExecutorService, dispatchable);
                        AsyncResults.allOf(asyncResults).onComplete(scheduledExecutorService, new ResultListener(20, streamClient, next));
                    }
                }
                return;
            case 16:
                View view = (View) this.target;
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
                return;
            case 17:
                try {
                    androidx.activity.j_2.s((androidx.activity.j_2) this.target);
                    return;
                } catch (IllegalStateException e2) {
                    // Only this one state-loss message is ignored; any other IllegalStateException
                    // is rethrown.
                    if (!TextUtils.equals(e2.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e2;
                    }
                    return;
                } catch (NullPointerException e3) {
                    // Only a null host callback, matched by exact message, is ignored; other
                    // NullPointerExceptions propagate.
                    if (!TextUtils.equals(e3.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e3;
                    }
                    return;
                }
            case 18:
                androidx.biometric.G_2 fragment = (androidx.biometric.G_2) this.target;
                Context context2 = fragment.getContext();
                if (context2 != null) {
                    fragment.e.e(1);
                    fragment.e.d(context2.getString(2131952185));
                    return;
                }
                return;
            case 19:
                AndroidComposeView androidComposeView = (AndroidComposeView) this.target;
                // Any other queued copy of this runnable is dropped so the event is resent only
                // once.
                androidComposeView.removeCallbacks(this);
                MotionEvent motionEvent = androidComposeView.k1;
                if (motionEvent != null) {
                    boolean isMouse = motionEvent.getToolType(0) == 3;
                    int actionMasked = motionEvent.getActionMasked();
                    // Nothing is resent after the gesture ended: ACTION_UP (1), or for a mouse
                    // also ACTION_HOVER_EXIT (10).
                    if (!isMouse ? actionMasked == 1 : actionMasked == 10 || actionMasked == 1) {
                        return;
                    }
                    AndroidComposeView androidComposeView2 = (AndroidComposeView) this.target;
                    // Hover events (7 move, 9 enter) are resent as hover moves (7); anything else
                    // as ACTION_MOVE (2).
                    androidComposeView2.D(motionEvent, actionMasked == 7 || actionMasked == 9 ? 7 : 2, androidComposeView2.l1, false);
                    return;
                }
                return;
            case 20:
                synchronized (this) {
                    ((androidx.databinding.c_2) this.target).d = false;
                }
                // Emptying the static reference queue discards references that were already
                // cleared.
                while (androidx.databinding.c_2.M.poll() != null) {
                }
                if (!((androidx.databinding.c_2) this.target).i.isAttachedToWindow()) {
                    ((androidx.databinding.c_2) this.target).i.removeOnAttachStateChangeListener(androidx.databinding.c_2.Q);
                    ((androidx.databinding.c_2) this.target).i.addOnAttachStateChangeListener(androidx.databinding.c_2.Q);
                    return;
                } else {
                    ((androidx.databinding.c_2) this.target).A0();
                    return;
                }
            case 21:
                androidx.viewpager2.adapter.e_2 adapter = (androidx.viewpager2.adapter.e_2) this.target;
                adapter.k = false;
                adapter.B();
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
            case 23:
                com.bumptech.glide.n_2 requests = (com.bumptech.glide.n_2) this.target;
                requests.e.c(requests);
                return;
            case 24:
                ((com.google.android.gms.common.api.internal.E_2) this.target).g();
                return;
            case 25:
                com.google.android.gms.common.api.g_2 client = ((com.google.android.gms.common.api.internal.E_2) ((SignOutTask) this.target).owner).f;
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 26:
                ((T_2) this.target).k.f(new ConnectionStatus(4));
                return;
            case 27:
                // The source fails with an IOException whose message is "TIMEOUT".
                IOException iOException = new IOException("TIMEOUT");
                ((ResultSource) this.target).setError(iOException);
                return;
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
