package app.blocks

import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionsAdapter

/** A block list's card button row (ActionsAdapter kind 11): its adapter, which the card's click reports to, and its binding. */
class BannerHolder(val adapter: ActionsAdapter, val binding: ButtonCardBinding) : RecyclerView.ViewHolder(binding.root)
