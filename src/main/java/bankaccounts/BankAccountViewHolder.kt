/*
 * Holds one bank account row: its adapter, and the binding whose primary ConstraintLayout is the
 * row's root view.
 */
package bankaccounts

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.holder2.PayloadHolder

class BankAccountViewHolder(
    val adapter: BankAccountAdapter,
    val binding: PayloadHolder
) : RecyclerView.ViewHolder(binding.primary as ConstraintLayout)
