/*
 * Turns fragment results into view model intents for the transfer fragment, with the constructor's
 * kind choosing the decoding: 0 reads a picked contact, 1 an account from the account backdrop,
 * and any other value a bank from the bank backdrop. Both backdrop branches read a parcelable
 * under their own key from the nested "result" bundle. They then close their backdrop and send an
 * intent only when a value of the expected type was found.
 */
package app.deferred

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.card.events.BankSelected
import app.card.events.PhoneCountrySelected
import app.card.events.ContactPicked
import helpers.Strings
import app.contacts2.ParcelableModel as ContactResult
import app.international.bank.BankSelectResult as BankSelection
import app.international.account.AccountSelectResult as AccountSelected
import app.international.account.AccountSelectResult

class TransferResultListener(
    private val fragment: InternationalTransferFragment,
    private val kind: Int,
) : FragmentResultListener {

    override fun onFragmentResult(key: String, bundle: Bundle) {
        val f = fragment
        when (kind) {
            0 -> {
                val companion = InternationalTransferFragment.Companion
                // The contact is read through Strings.readParcelableResult with the contacts
                // result key. A null result sends no intent.
                val contactResult =
                    Strings.readParcelableResult(key, "<unused var>", bundle, "bundle", "kz.garroro.mobile.contacts.presentation.views.ContactsFragment#contactResult") as ContactResult?
                if (contactResult != null) {
                    f.viewModel.onIntent(ContactPicked(contactResult))
                }
                return
            }
            1 -> {
                val companion = InternationalTransferFragment.Companion
                val resultBundle = bundle.getBundle("result")
                val backdropResultKey = "kz.garroro.mobile.international_transfers.presentation.views.backdrop.InternationalAccountSelectBackdrop#resultKey"
                val backdropTag = "kz.garroro.mobile.international_transfers.presentation.views.backdrop.InternationalAccountSelectBackdrop#tag"
                // A missing nested bundle or a missing key leaves result null, so no intent
                // follows, though the backdrop is still closed below.
                val result: Any? = if (resultBundle != null) {
                    resultBundle.getParcelable<AccountSelectResult>(backdropResultKey)
                } else {
                    null
                }
                // Flag 1 is FragmentManager's inclusive pop, removing the backdrop's own tagged
                // entry and everything above it. This runs before the selection is dispatched,
                // even when nothing was selected.
                f.childFragmentManager.popBackStack(backdropTag, 1)
                if (result != null && result is AccountSelected) {
                    // The selected account's account is sent as a PhoneCountrySelected intent.
                    f.viewModel.onIntent(PhoneCountrySelected((result as AccountSelected).account))
                }
                return
            }
            else -> {
                val companion = InternationalTransferFragment.Companion
                val resultBundle = bundle.getBundle("result")
                val bankSelectKey = "kz.garroro.mobile.international_transfers.presentation.views.backdrop.bank_select.BankSelectBackdrop#resultKey"
                val bankSelectTag = "kz.garroro.mobile.international_transfers.presentation.views.backdrop.bank_select.BankSelectBackdrop#tag"
                val result: Any? = if (resultBundle != null) {
                    resultBundle.getParcelable<BankSelection>(bankSelectKey)
                } else {
                    null
                }
                // Same close-then-dispatch order as the account branch: the bank backdrop is
                // popped inclusively whether or not a bank was read.
                f.childFragmentManager.popBackStack(bankSelectTag, 1)
                if (result != null && result is BankSelection) {
                    f.viewModel.onIntent(BankSelected((result as BankSelection).bank))
                }
                return
            }
        }
    }
}
