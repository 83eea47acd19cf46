/*
 * Receives a session's status and warning strings, its closing, and analytics updates that carry
 * an action type and widget params.
 */
package net.valsarex;

import app.analytics6.ActionType;
import app.analytics6.WidgetsAnalyticsParams;

public interface SessionListener {
    void onStatus(String status);

    void onWarning(String warning);

    void onClosed();

    void onUpdate(ActionType actionType, WidgetsAnalyticsParams widgetsAnalyticsParams);
}
