/*
 * Session state that carries only a delay in milliseconds and no call UI data.
 */
package app.session.states;

public final class DelayedState extends SessionState {

    public final long delayMillis;

    public DelayedState(long delayMillis) {
        super(null);
        this.delayMillis = delayMillis;
    }


}
