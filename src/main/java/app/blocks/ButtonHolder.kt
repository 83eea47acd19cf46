package app.blocks

import androidx.recyclerview.widget.RecyclerView
import app.buttonbinding.DsButtonBinding
import app.callbacks.ActionsAdapter

/** A block list's button row (ActionsAdapter kind 12): its adapter, which the button's click reports to, and its binding. */
class ButtonHolder(val adapter: ActionsAdapter, val binding: DsButtonBinding) : RecyclerView.ViewHolder(binding.root)
