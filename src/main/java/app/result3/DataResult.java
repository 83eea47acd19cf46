/*
 * Closeables case carrying a single ViewState, fixed at construction.
 */
package app.result3;

import app.states.Closeables;

import viewstate.ViewState;

public final class DataResult extends Closeables {
    public final ViewState value;

    public DataResult(ViewState value) {
        this.value = value;
    }
}
