package details

import app.recycler.BlockViewHolderBase
import app.richtext.HtmlTextView

/**
 * Keeps the adapter so binding can reach the owning screen through it.
 */
class LinkViewHolder(val adapter: LinksAdapter, val textView: HtmlTextView)
    : BlockViewHolderBase(textView)
