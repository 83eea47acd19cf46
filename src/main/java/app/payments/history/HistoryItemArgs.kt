/*
 * Pairs one history item with a Context.
 */
package app.payments.history

import android.content.Context
import app.history2.HistoryItem

class HistoryItemArgs(val item: HistoryItem, val context: Context) {

}
