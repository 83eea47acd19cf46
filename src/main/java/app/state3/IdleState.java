/*
 * Singleton view state whose getState returns the same CallStats, built from three nulls, on every
 * call. Any IdleState equals any other IdleState, hashes to a fixed constant and prints as Idle.
 */
package app.state3;

import app.call.model.CallStats;

public final class IdleState extends ViewState {
    public static final IdleState INSTANCE = new IdleState();
    public static final CallStats idleState = new CallStats(null, null, null);

    @Override
    public final CallStats getState() {
        return idleState;
    }

    @Override
    public final boolean equals(Object o) {
        return this == o || (o instanceof IdleState);
    }

    @Override
    public final int hashCode() {
        return 672038003;
    }

    @Override
    public final String toString() {
        return "Idle";
    }

}
