/*
 * Shows a ButtonConfig as a vertical RecyclerView list through TableAdapter, creating the adapter
 * on the first setData and reusing it afterwards.
 */
package kz.garroro.core.ui.design_system.core_components.table.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import table.adapter.TableAdapter
import table.ButtonConfig

class DsTableRecycler(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {

    init {
        layoutManager = LinearLayoutManager(context)
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_bg_secondary))
    }

    fun setData(data: ButtonConfig) {
        // Later calls update the existing adapter and call refresh. If the adapter isn't a
        // TableAdapter, the cast yields null and the data is dropped.
        if (adapter == null) {
            adapter = TableAdapter().apply {
                this.uiData = data
            }
        } else {
            (adapter as? TableAdapter)?.apply {
                this.uiData = data
                refresh()
            }
        }
    }
}
