/*
 * Hosts a divider above a list of info rows. The constructor inflates the layout, checks that both
 * required child views exist and wires the RecyclerView to an InfoRowsAdapter built around this
 * widget. After that, setData only hands new rows to that adapter, so it relies on init having
 * finished.
 */
package kz.garroro.mobile.opay.impl.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import opayinfo.InfoRow
import androidx.viewbinding.ViewBindings as InformerSavedState
import kz.garroro.mobile.R
import inforows.InfoRowsAdapter
import popupbinding.EnableNotificationPopupBinding

class OpayInfoWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val adapter: InfoRowsAdapter

    init {
        LayoutInflater.from(context).inflate(R.layout.opay_info_widget, this)
        // Each lookup fails fast with the resource name in the message, so a layout without
        // divider or recycler_view crashes at construction instead of later.
        val divider: View = InformerSavedState.findChildViewById(this, R.id.divider)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.divider))
            )
        val recyclerView = InformerSavedState.findChildViewById(this, R.id.recycler_view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.recycler_view))
            )
        EnableNotificationPopupBinding(this, divider, recyclerView, 23)
        adapter = InfoRowsAdapter(this)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // Turns off splitting of multi-touch events across child views, so a second finger
            // cannot start a separate touch on another row.
            isMotionEventSplittingEnabled = false
            adapter = this@OpayInfoWidget.adapter
        }
    }

    fun setData(infoRows: List<InfoRow>) {
        adapter.setData(infoRows)
    }
}
