package app.dispatch4;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Callback whose body is chosen by kind. Kind 12 is the chain step of app.concurrent.SerialExecutor:
 * once the task before it has finished, however it finished, it runs the submitted runnable, and
 * the step's own result is null. The other kinds its callers name (9 in app.chat5.PlayerSourceTasks,
 * 13 in app.lambda2.FragmentResultHandler) take other arguments and interfaces and are not written.
 */
public final class CallbackDispatcher implements Continuation<Object, Object> {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object then(Task<Object> task) {
        ((Runnable) this.target).run();
        return null;
    }
}
