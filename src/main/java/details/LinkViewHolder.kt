/*
 * Row holder whose whole item view is one HtmlTextView, remembering the adapter that created it.
 */
package details

import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import app.richtext.HtmlTextView

class LinkViewHolder(val adapter: LinksAdapter, val textView: HtmlTextView)
    : BlockViewHolderBase(textView)
