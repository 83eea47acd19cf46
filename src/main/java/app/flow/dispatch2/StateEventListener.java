/*
 * Receives a UiHelpers value that DeferredEventAction forwards to a dialog or fragment.
 */
package app.flow.dispatch2;

import app.call.status.UiHelpers;

public interface StateEventListener {
    void handle(UiHelpers uiHelpers);
}
