/*
 * Shows a dialog or submits a phone number, depending on kind. For kind 0 it opens an account
 * selection dialog built from a product list and the current selection. For any other kind it
 * turns a pasted query into a phone number and passes it to the fragment's view model.
 */
package app.flow.collectors

import app.transfer.model3.CardInputTracker
import app.transfers.ui3.AccountListArg
import app.transfers.ui3.AccountSelectDialog
import app.parcel9.BankRates

class DialogLauncher(val fragment: CardTransferFragment, val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                // These casts are unchecked. An argument of the wrong type throws
                // ClassCastException here, before any transaction starts.
                val products = first as List<BankRates>
                val bankRates = second as BankRates?
                val childFragmentManager = fragment.childFragmentManager
                val beginTransaction = childFragmentManager.beginTransaction()
                val accountSelectDialog = AccountSelectDialog()
                accountSelectDialog.setArgs(AccountListArg(bankRates, products))
                // The dialog is added with no container and a null tag, so it appears as a dialog
                // and not inside a layout.
                beginTransaction.add(accountSelectDialog, null)
                // The back-stack entry lets a back press pop this transaction, which removes the
                // dialog.
                beginTransaction.addToBackStack("kz.garroro.mobile.modules.transfers.international.view.InternationalAccountSelectDialog#transactionTag")
                beginTransaction.commit()
            }
            else -> {
                val query = first as String
                // This cast only checks the flag's type. The value itself is never used.
                second as Boolean
                val phoneParts = fragment.viewModel.parsePhoneParts(query)
                var rawPhone = phoneParts?.second
                // If the view model cannot split the query, every non-digit is dropped. For
                // example, "+7 (701) 123-45-67" becomes "77011234567".
                if (rawPhone == null) {
                    val builder = StringBuilder()
                    for (value in query.toCharArray()) {
                        if (Character.isDigit(value)) {
                            builder.append(value)
                        }
                    }
                    rawPhone = builder.toString()
                }
                fragment.viewModel.submitPhoneNumber(rawPhone, CardInputTracker.PHONE_CLIPBOARD)
            }
        }
    }
}
