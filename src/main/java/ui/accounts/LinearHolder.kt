package ui.accounts

import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/**
 * Thin holder whose root must be a LinearLayout; it keeps the adapter that created it.
 */
class LinearHolder(
    val owner: AccountsAdapter,
    val binding: ViewBinding
) : BlockViewHolderBase(binding.root as LinearLayout)
