package app.sheets2

import app.callbacks.SortComparator
import app.messenger.item.HeaderItem
import app.messenger.item.HeaderType
import app.messenger.item.ListItem
import app.util.date.DateUtils2
import java.util.Date

/** The merged app utilities' chat-list role: a day's messages followed by a date header. */
class ChatDateHeaders private constructor() {

    companion object {
        @JvmStatic
        fun insertDateHeaders(items: List<ListItem>, headerType: HeaderType): ArrayList<Any> {
            // Items are sorted first, because the header logic below compares each item only with
            // the item after it.
            var sorted: List<ListItem> = items.sortedWith(SortComparator(15))
            // When any item is live, the list keeps only shown items, and each of those is marked
            // with a thinking placeholder.
            if (items.any { it.isLive() }) {
                sorted = sorted.filter { it.isShown() }.map { it.withThinkingPlaceholder(true) }
            }
            val result = ArrayList<Any>()
            val lastIndex = sorted.lastIndex
            // A DateHeader is added after an item when the item is the last one, or when the next
            // item begins on an earlier calendar day. Example: two items from the same day produce
            // no header between them, but one is added after the second.
            sorted.forEachIndexed { index, item ->
                if (index != lastIndex &&
                    !DateUtils2.startOfDay(Date(sorted[index + 1].timestamp))
                        .before(DateUtils2.startOfDay(Date(item.timestamp)))
                ) {
                    result.add(item)
                } else {
                    result.add(item)
                    result.add(HeaderItem(item.timestamp, false, headerType))
                }
            }
            return result
        }
    }
}
