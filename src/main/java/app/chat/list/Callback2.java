/*
 * Chat list element contract: attach call state, bind item, set label, start, stop, reset,
 * release.
 */
package app.chat.list;

import calls.CallState;
import app.messenger.item.ListItem;

public interface Callback2 {
    void attach(CallState state);

    void bind(ListItem item);

    void release();

    void reset();

    void setLabel(String label);

    void start();

    void stop();
}
