/*
 * A single function object that does one of three jobs chosen by tabIndex. What p1 and stateHolder
 * must be depends on the branch: an Int and a handler, a connection and a group id, or an Int and
 * a CardValue. A value of the wrong type throws ClassCastException.
 */
package app.pending

import androidx.sqlite.SQLiteConnection
import app.cards.CardValue
import app.payment.model.FenveTo as PaymentItem

// tabIndex picks which of the merged handlers runs
class DispatchLambda(
    private val index: Int,
    private val tabIndex: Int,
    private val stateHolder: Any?
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (tabIndex) {
            0 -> {
                val value = p1 as Int
                @Suppress("UNCHECKED_CAST")
                (stateHolder as ((Int, Int) -> Unit)?)?.invoke(this.index, value)
            }
            1 -> {
                // In this branch index is bound as the organization id, the second placeholder.
                val organizationId = index
                val connection = p1 as SQLiteConnection
                val from = "Delete from badges where groupId=? and organizationId=?"
                val st = connection.prepare(from)
                val groupId = stateHolder as String?
                try {
                    // A null group id is bound as SQL NULL, not as text.
                    if (groupId == null) {
                        st.bindNull(1)
                    } else {
                        st.bindText(1, groupId)
                    }
                    st.bindLong(2, organizationId.toLong())
                    st.step()
                } finally {
                    // Runs even if binding or step throws, so the prepared statement is always
                    // released.
                    st.close()
                }
            }
            else -> {
                val countNew = p1 as Int
                val holder = stateHolder as CardValue
                // An index outside items throws before the list is touched.
                val itemCur = holder.items[index]

                // Builds a new list instead of changing the old one, and replaces every entry
                // whose id matches the one at index with a copy holding the new quantity.
                holder.items = holder.items.map { item ->
                    if (item.id == itemCur.id) {
                        with(PaymentItem) { itemCur.withQuantity(countNew) }
                    } else
                        item
                }
            }
        }
    }
}
