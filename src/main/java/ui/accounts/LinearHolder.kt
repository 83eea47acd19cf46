/*
 * View holder for account toggle cells that keeps its owning AccountsAdapter; the binding's root
 * must be a LinearLayout.
 */
package ui.accounts

import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import android.widget.LinearLayout
import app.toggles.binding.AccountToggleCellLayoutBinding

class LinearHolder(
    val owner: AccountsAdapter,
    val binding: AccountToggleCellLayoutBinding
) : BlockViewHolderBase(binding.root as LinearLayout)
