/*
 * Keeps a bank-account row's binding and the adapter that created it, using the binding's root
 * ConstraintLayout as the item view.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package bankaccount.list

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.badges.actions.AlipayBinding

class BankAccountViewHolder(
    val adapter: BankAccountAdapter,
    val binding: AlipayBinding
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
