/*
 * Contract for a view component: bind from a Bundle with an action handler, render a state with
 * reply callbacks, and expose its View.
 */
package app.ui.bridge;

import app.comments.ReplyActionCallbacks;

import handlers.ActionHandler;

import android.os.Bundle;
import android.view.View;

public interface ViewHost {
    void bindState(Bundle bundle, ActionHandler actionHandler);

    void showState(Object obj, ReplyActionCallbacks callbacks);

    View getView();
}
