package app.payment.flow;

import kotlin.Unit;
import kotlinx.coroutines.Deferred;

/**
 * Lifecycle and observable streams of a payment flow.
 */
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

    // The names the app's data clearing (ChatQueries' cleaners, one per component) calls these by:
    // retry starts the component, getState/getResult/getError clear its caches, its user data and
    // all its data, getLoading what a change of language drops; clear runs after a successful clear.

    default void initialize() {
        retry();
    }

    default Deferred<Unit> clearCaches() {
        return getState();
    }

    default Deferred<Unit> clearUserData() {
        return getResult();
    }

    default Deferred<Unit> clearAllData() {
        return getError();
    }

    default Deferred<Unit> clearSessionData() {
        return getLoading();
    }
}
