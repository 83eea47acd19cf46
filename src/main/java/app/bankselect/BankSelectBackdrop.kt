package app.bankselect

import android.os.Bundle
import android.view.View
import app.callbacks.ActionDispatcher2
import app.callbacks.ClickHandler3
import app.cell.PatternAdapter
import app.feature.factory.StyledBottomSheetFragment
import app.international.ui.RecipientUiModel
import app.ui.actions.CallbackHolder

/**
 * The international transfer's bank select backdrop: lists the recipients InternationalTransferEventHandler passes
 * (ShowBankSelect) in PatternAdapter's bank rows (view type 0); a tapped bank goes to ActionDispatcher2 kind 14, which
 * sends it as BankSelectResult, and the close icon to ClickHandler3 kind 6.
 */
class BankSelectBackdrop : StyledBottomSheetFragment() {

    private val patternAdapter = PatternAdapter(CallbackHolder(ActionDispatcher2(this, 14)), 0)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter(patternAdapter)
        val args = arguments
        val recipients = args?.getParcelableArrayList<RecipientUiModel>(
            "kz.garroro.mobile.international_transfers.presentation.views.backdrop.bank_select.BankSelectBackdrop#arg"
        )
        val selected = args?.getParcelable<RecipientUiModel>(
            "kz.garroro.mobile.international_transfers.presentation.views.backdrop.bank_select.BankSelectBackdrop#selectedCountry"
        )
        if (recipients != null) {
            patternAdapter.data(recipients, selected = selected)
        }
        // Chosen (no caller builds it): ClickHandler3 kind 6 is the only click kind that takes this backdrop; it sends
        // the close result under its request key, which TransferResultListener answers by popping the sheet, as kind
        // 14 does for the account select sheet, whose first-commit close listener is built with (this, 14).
        setCloseListener(ClickHandler3(this, 6))
    }
}
