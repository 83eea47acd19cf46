/*
 * Lazily builds the two log messages of the app settings updater loop. Kind 0 reports its start,
 * and any other kind reports the end of one block run before the interval delay. Each reads the
 * Job from the scope's coroutine context only when invoked, so the text names the job running
 * then.
 */
package app.appsettings.updater;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class UpdaterIntervalMessage implements Function0 {
    public final int kind;
    public final long initialDelay;
    public final CoroutineScope scope;

    public UpdaterIntervalMessage(long initialDelay, CoroutineScope scope, int kind) {
        this.kind = kind;
        this.initialDelay = initialDelay;
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                // get returns null when the context holds no Job, and the string concatenation
                // then prints null.
                CoroutineContext.Element job = this.scope.getCoroutineContext().get(Job.Key);
                return "start appsettings updater with initialDelay: " + this.initialDelay + ", job: " + job;
            }
            default: {
                CoroutineContext.Element job = this.scope.getCoroutineContext().get(Job.Key);
                return "appsettings updater block invocation finished. start interval delay with: " + this.initialDelay + ", job: " + job;
            }
        }
    }
}
