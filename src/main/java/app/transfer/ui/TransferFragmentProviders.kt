/*
 * Produces, on each call, a value or a side effect the transfer fragment needs, chosen by the
 * branch number fixed at construction. It can return the view model factory, resource strings,
 * alert buttons, the fragment's own source and target factories, or a preference cache. The result
 * is typed Any?, so callers cast it to what they expect, as TransferProcessActions does for the
 * alert title, text and buttons. The last branch returns Unit after its side effect.
 */
package app.transfer.ui

import kz.garroro.mobile.transfers.process.steps.ds_vectors.views.VectorSelectRedesignFragment as TransferProcessFragment
import app.transfer.model3.GarroroGoldByCard as CardTransferTarget // the fragment's card target (its CardTarget), rebuilt from the account alone
import app.alert.AlertButton
import app.alert.AlertOptionStyle
import kz.garroro.mobile.transfers.process.steps.TransferProcessViewModel
import app.util.date.PreferenceCache

class TransferFragmentProviders(
    private val fragment: TransferProcessFragment,
    private val branch: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val fragment = fragment
        when (branch) {
            0 -> {
                // Each call builds a new factory that wraps the fragment.
                return TransferProcessViewModel.Factory(fragment)
            }
            1 -> {
                // getString goes through the fragment's context, so these branches throw if the
                // fragment is not attached.
                return fragment.getString(2131952867)
            }
            2 -> {
                return fragment.getString(2131952650)
            }
            3 -> {
                // The label and style travel together; the styles ONE and TWO are what branch 4 of
                // TransferProcessActions switches on when a button is pressed.
                return AlertButton(
                    fragment.getString(2131953307),
                    AlertOptionStyle.ONE
                )
            }
            4 -> {
                return AlertButton(
                    fragment.getString(2131952218),
                    AlertOptionStyle.TWO
                )
            }
            // These return the fragment's existing factory objects rather than creating new ones.
            5 -> return fragment.sourceFactory
            6 -> return fragment.targetFactory
            7 -> {
                val context = fragment.requireContext()
                // A new cache over the fixed name is built on every call; requireContext throws
                // while the fragment is detached.
                return PreferenceCache(context, "kz.garroro.mobile.user")
            }
            else -> {
                // Nothing happens if state, data or targetAccount is null, or if the account is
                // not a card target; otherwise a fresh card target is rebuilt from the account
                // alone and reported with true.
                fragment.transferState?.data?.targetAccount?.let { account ->
                    (account as? CardTransferTarget)?.let { cardTarget ->
                        fragment.notifySelectionChanged(CardTransferTarget(cardTarget.account), true)
                    }
                }
                return Unit
            }
        }
    }
}
