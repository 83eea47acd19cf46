/*
 * Builds a log message naming a state only when invoked. Mode 0 gives the start text, mode 1 the
 * clear text, and any other mode the lifetime-expired text, each followed by the state's
 * stateName.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import app.call2.CallState;

import kotlin.jvm.functions.Function0;

public final class StateMessageProvider implements Function0 {

    public final int mode;
    public final BaseInteractor state;

    public StateMessageProvider(BaseInteractor state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // state is cast to CallState in every branch, so a BaseInteractor of another type throws
        // ClassCastException here.
        switch (this.mode) {
            case 0:
                return Intrinsics.stringPlus("Start state ", ((CallState) this.state).stateName);
            case 1:
                return Intrinsics.stringPlus("Clear state ", ((CallState) this.state).stateName);
            default:
                return Intrinsics.stringPlus("Life time expired in state ", ((CallState) this.state).stateName);
        }
    }
}
