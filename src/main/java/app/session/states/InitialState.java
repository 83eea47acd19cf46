/*
 * Initial session state with no call UI data, normally used through INSTANCE. Any two InitialState
 * objects compare equal and share one constant hash, and each prints as Initial.
 */
package app.session.states;

import app.audio.CallUIData;

public final class InitialState extends SessionState {

    public static final InitialState INSTANCE = new InitialState(null);

    public InitialState(CallUIData data) {
        super(data);

    }

    public final boolean equals(Object other) {

        if (this != other) {
            if (!(other instanceof InitialState)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {

        return 1753302639;
    }

    public final String toString() {
        return "Initial";
    }
}
