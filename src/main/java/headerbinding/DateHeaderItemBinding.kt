package headerbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.R

/**
 * The binding of a chat list's date header row (`chat_date_header_item`): the row and its date label.
 * User: ChatItemDelegate's classic view path, for HeaderType.DATE_HEADER.
 */
class DateHeaderItemBinding private constructor(private val rootLayout: FrameLayout) : ViewBinding {
    val date: TextView = rootLayout.findViewById(R.id.date)

    override fun getRoot(): FrameLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DateHeaderItemBinding =
            DateHeaderItemBinding(inflater.inflate(R.layout.chat_date_header_item, parent, attachToParent) as FrameLayout)
    }
}
