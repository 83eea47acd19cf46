/*
 * A row view that inflates view_ticket_row into itself and keeps references to its icon and title
 * views; the layout must contain both ids.
 */
package app.parcel.factory

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import kz.garroro.core_ui.common.IconView

class TicketRowView(context: Context) : RelativeLayout(context, null) {

    val iconView: IconView
    val titleView: TextView

    init {
        inflate(context, R.layout.view_ticket_row, this)
        iconView = findViewById(R.id.iconView)
        titleView = findViewById(R.id.titleView)
    }
}
