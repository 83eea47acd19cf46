/*
 * Operations a view offers: dismissing, setting a listener, showing string items with a listener,
 * and showing a message.
 */
package contracts;

import java.util.ArrayList;

import app.listeners.Listener;

public interface ViewCallback {
    void dismiss();

    void setListener(Listener listener);

    void showItems(ArrayList<String> items, Listener listener);

    void showMessage(String message);
}
