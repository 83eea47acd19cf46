package transfers.typ

import app.binding2.CardNumberBinding
import app.form.BillingController
import app.formfields.AccountItemView
import app.formfields.PhoneInputView
import app.list.ValuePair
import app.list.ViewFlag
import app.services.adapter.ServiceItemViewHolder
import app.ui.actions.CallbackHolder
import transfers.ui2.DomesticCardView

/**
 * One listener whose behaviour is picked by [kind]; [receiver] and [argument] are what the
 * caller captured, cast per kind, and [invoke] gets the value the view or controller reports:
 * - 16: the account-valid listener of an [AccountItemView] (receiver its BillingController,
 *   argument the view), as AccountCardView's twin listener does;
 * - 23: the focus callback of a [PhoneInputView] (receiver the callback, argument the view),
 *   forwarded as a [ViewFlag] like MaskedInputView's forwarder;
 * - 25: the click on a [ServiceItemViewHolder] row (receiver the holder, argument the item),
 *   which runs the holder's click callback with the item;
 * - 28: the card number listener that [DomesticCardView.setError] installs (receiver the card
 *   binding, argument the view): the first edit goes through handleCardNumberUpdate.
 */
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            16 -> {
                val valid = value as Boolean
                val account = (receiver as BillingController).data.selectedAccount
                // A closed account keeps the background that bindAccount gave it.
                if (account == null || !account.closed) {
                    (argument as AccountItemView).binding.bannerContainer.run {
                        when (valid) {
                            true -> setBackgroundResource(2131231011)
                            false -> setBackgroundResource(2131231049)
                        }
                    }
                }
            }
            23 -> {
                val callback = receiver as (Any?) -> Unit
                callback(ViewFlag(argument as PhoneInputView, value as Boolean))
            }
            25 -> {
                val holder = receiver as ServiceItemViewHolder
                (holder.listener as CallbackHolder).invoke(argument)
            }
            28 -> {
                DomesticCardView.handleCardNumberUpdate(
                    receiver as CardNumberBinding,
                    argument as DomesticCardView,
                    value as ValuePair<*, *>
                )
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
