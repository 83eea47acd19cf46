package app.ui.text

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer

/**
 * Observers of an item view, selected by [kind]: 0 shows a timed promo banner's countdown text
 * (PromoBanner.liveData) in the primary text in place of the loading view.
 */
class ItemObserver(private val view: IconTextListItemView, private val kind: Int) : Observer<CharSequence?> {
    override fun onChanged(value: CharSequence?) {
        when (kind) {
            0 -> {
                view.findViewById<TextView>(R.id.message_loading)?.visibility = View.GONE
                val text = view.findViewById<TextView>(R.id.primary_item_text) ?: return
                text.text = value
                text.visibility = if (value == null) View.GONE else View.VISIBLE
            }
        }
    }
}
