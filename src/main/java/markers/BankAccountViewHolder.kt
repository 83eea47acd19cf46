/*
 * Row holder for BankAccountAdapter that keeps the FetchRepository binding, whose root
 * ConstraintLayout becomes the item view.
 */
package markers

import androidx.constraintlayout.widget.ConstraintLayout
import app.config4.ReferenceFunctionAdapter
import app.core2.FetchRepository
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase

class BankAccountViewHolder(
    val binding: FetchRepository,
) : BlockViewHolderBase(binding.root as ConstraintLayout) {

    var clickHandler: ReferenceFunctionAdapter? = null
}
