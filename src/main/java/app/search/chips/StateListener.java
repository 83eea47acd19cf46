/*
 * Callback that is handed a SearchItem when its state changes.
 */
package app.search.chips;

import app.config3.SearchItem;

public interface StateListener {
    void onStateChanged(SearchItem searchItem);
}
