/*
 * Lifecycle contract with seven commands (start, pause, resume, stop, retry, clear, release) and
 * four Deferred<Unit> handles: error, loading, result and state.
 */
package app.payment.flow;

import kotlin.Unit;
import kotlinx.coroutines.Deferred;

public interface FlowController {
    void clear();

    void pause();

    Deferred<Unit> getError();

    void release();

    void resume();

    void retry();

    Deferred<Unit> getLoading();

    void start();

    Deferred<Unit> getResult();

    Deferred<Unit> getState();

    void stop();
}
