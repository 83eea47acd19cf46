/*
 * Holds a RecyclerView row whose item view is the DsInputHolder binding's root layout, cast to
 * ConstraintLayout, together with the adapter callbacks, which may be null.
 */
package app.ui.listeners2

import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.ActionsAdapter as AdapterCallbacks
import app.fragment3.DsInputHolder
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class BindingViewHolder(
    @JvmField val callbacks: AdapterCallbacks?,
    @JvmField val binding: DsInputHolder,
) : BlockViewHolderBase(binding.rootLayout as ConstraintLayout)
