/*
 * Horizontal RecyclerView that shows a list of Option items through a MultiTypeAdapter built
 * around this widget. Callers supply data with setAdapterData and handle selection through the
 * callback properties.
 */
package kz.garroro.mobile.payments.process.view.fields

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.payment.model.Option
import transfers.ui.MultiTypeAdapter

class SelectableValuesWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs, 0) {

    private val adapter = MultiTypeAdapter(this)

    var onSelectionChanged: ((prevIndex: Int?, newIndex: Int) -> Unit)? = null

    /** Called by an option's row (PaymentBinding, payments_process_selectable_value_view) when it is tapped: the option and its one-based position. */
    var onOptionConfirmed: ((option: Option, position: Int) -> Unit)? = null

    init {
        // The final false keeps left-to-right order rather than reversing the layout.
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        setAdapter(adapter)
    }

    fun setAdapterData(options: List<Option>) {
        // The whole list is replaced, and notifyDataSetChanged rebinds every row without per-item
        // diffing or animations.
        adapter.itemsList = options
        adapter.notifyDataSetChanged()
    }
}
