package app.actionlist

import androidx.recyclerview.widget.RecyclerView
import app.miniapp2.MiniAppPaymentsBinding
import app.callbacks.ActionsAdapter

/**
 * A product offer row of an actions list (ActionsAdapter kind 4): holds its binding and the
 * adapter, whose host the row's click reports to with the offer it shows.
 */
class ActionViewHolder(val adapter: ActionsAdapter, val binding: MiniAppPaymentsBinding) : RecyclerView.ViewHolder(binding.root)
