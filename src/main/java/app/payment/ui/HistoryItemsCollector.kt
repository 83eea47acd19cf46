/*
 * Turns a flat list of history items into a list of date-header rows and item rows, then shows it
 * in the fragment's history recycler. The work runs inside repeatOnLifecycle(RESUMED), so the
 * block runs again each time the view reaches RESUMED. The call suspends until the view lifecycle
 * is destroyed.
 */
package app.payment.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.history2.HistoryItem
import app.history5.Body2
import app.history5.Header
import app.history5.HistoryMainItem
import app.history5.HistoryMainItemType
import app.util.date.DateUtils2
import payments.PaymentsSdk

suspend fun PaymentMainFragment.collectHistoryItems(items: List<HistoryItem>) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        val arrayList = ArrayList<HistoryMainItem>()
        // Group items by their formatted payment date, keeping the original order
        val linkedHashMap = LinkedHashMap<String, MutableList<HistoryItem>>()
        for (historyItem in items) {
            // The locale is read again for every item.
            val strFormatDate = DateUtils2.formatDate(
                historyItem.paymentDate,
                PaymentsSdk.getComponent().localeManager.readLocale().toLocale()
            )
            linkedHashMap.getOrPut(strFormatDate) { ArrayList() }.add(historyItem)
        }
        for ((str, list) in linkedHashMap) {
            arrayList.add(HistoryMainItem(HistoryMainItemType.HEADER, Header(str)))
            val arrayList3 = list.map { historyItem2 -> HistoryMainItem(HistoryMainItemType.BODY, Body2(historyItem2)) }
            arrayList.addAll(arrayList3)
        }
        // Shows the history island and recycler and hides the skeleton and unavailable views. This
        // is skipped if binding is null, but the adapter still gets the items.
        val binding2 = binding
        if (binding2 != null) {
            binding2.historyIsland.visibility = View.VISIBLE
            binding2.historyRecycler.visibility = View.VISIBLE
            binding2.skeletonList.visibility = View.GONE
            binding2.unavailableIsland.visibility = View.GONE
        }
        adapter.value.updateItems(arrayList)
    }
}
