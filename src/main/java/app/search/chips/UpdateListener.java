/*
 * Callback that is handed an ActionLink on each update.
 */
package app.search.chips;

import app.config3.ActionLink;

public interface UpdateListener {
    void onUpdate(ActionLink actionLink);
}
