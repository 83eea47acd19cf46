/*
 * Shows a list of UniqueItem options: setOptions builds a ServiceItemAdapter around the click
 * holder, submits the items, and adds a vertical RecyclerView to this layout.
 */
package app.formfields

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.form2.UniqueItem
import app.services.adapter.ServiceItemAdapter
import app.ui.actions.CallbackHolder

public class OptionsListView(
    context: Context,
    private val optionItemOnClickListener: CallbackHolder,
) : ConstraintLayout(context, null, 0) {

    public fun setOptions(options: List<UniqueItem>) {
        val wrapper = this.optionItemOnClickListener
        // Every row click goes to optionItemOnClickListener, which all adapters built by this view
        // share.
        val adapter = ServiceItemAdapter(wrapper)
        adapter.submitList(options)
        val listView = RecyclerView(this.getContext(), null)
        listView.setAdapter(adapter)
        val layoutManager = LinearLayoutManager(listView.getContext())
        listView.setLayoutManager(layoutManager)
        // The list takes the full width and wraps its rows in height (-1 is MATCH_PARENT, -2 is
        // WRAP_CONTENT).
        listView.setLayoutParams(
            RecyclerView.LayoutParams(
                -1,
                -2,
            ),
        )
        this.addView(listView)
    }
}
