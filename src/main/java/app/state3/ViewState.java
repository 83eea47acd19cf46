/*
 * Abstract state type whose subclasses must supply a CallStats snapshot through getState.
 */
package app.state3;

import app.call.model.CallStats;

public abstract class ViewState {
    public abstract CallStats getState();
}
