package app.callbacks;

import app.timeline.Dispatchable;
import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;
import app.common.ResultListener;
import app.identity.IdentityProvider;
import app.sync.BackoffState;
import app.sync.StreamClient;
import kz.garroro.mobile.core.async.model.AsyncResult;
import app.tasks.AsyncResultImpl;
import app.tasks.AsyncResults;

/**
 * Firebase Remote Config's realtime connection runnable that R8 merged into TaskRunnable (kind 15:
 * while the backoff window is open it reschedules, otherwise it waits for the installation id and
 * token and then connects), split out as it stood there. No project file builds TaskRunnable with
 * kind 15; the library runs its own.
 */
public final class RealtimeConfigConnectTask implements Runnable {
    public final int kind;
    public final Object target;

    public RealtimeConfigConnectTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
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
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
