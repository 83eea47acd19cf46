/*
 * Declares one callback that receives a HistoryItem on each item click.
 */
package app.payments.history;

import app.history2.HistoryItem;

public interface HistoryListView {
    void onItemClick(HistoryItem historyItem);
}
