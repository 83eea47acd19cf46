/*
 * Shows each string of a list as one full-width HtmlTextView row. Each row gets click and view
 * listeners that report to analytics for the owning screen.
 */
package details

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import androidx.recyclerview.widget.RecyclerView.LayoutParams as RecyclerLayoutParams
import recycler.SheetAdapter
import app.richtext.HtmlTextView

class LinksAdapter(
    val screen: LinksDetailsFragment,
    rawItems: List<String>
) : SheetAdapter<BlockViewHolderBase>() {

    val items = rawItems

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onBindViewHolder(holder: BlockViewHolderBase, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates LinkViewHolder instances.
        val holder = holder as LinkViewHolder
        holder.textView.text = items[position]
        // Listeners are set on every bind, replacing those from the row's previous item; 0 marks
        // clicks and 1 marks views.
        holder.textView.setOnLinkClickListener = LinkClickListener(holder.adapter.screen, 0)
        holder.textView.setOnLinkViewListener = LinkClickListener(holder.adapter.screen, 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockViewHolderBase {
        val textView = HtmlTextView(parent.context)
        // Full width, with height wrapping the text.
        textView.layoutParams = RecyclerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return LinkViewHolder(this, textView)
    }
}
