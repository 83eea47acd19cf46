/*
 * A bottom sheet that lists phone pattern models and highlights the one passed in as selected.
 * Both arguments are read lazily in onViewCreated, once the fragment is attached, and fed to the
 * adapter after style, title and adapter are set. Dismissing pops the back stack by TAG rather
 * than dismissing the dialog directly.
 */
package app.args

import android.os.Bundle
import android.app.Dialog
import android.view.View
import app.callbacks.ActionDispatcher2
import app.cell.PatternAdapter
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.ui.actions.CallbackHolder
import bottomsheet.BackdropDialog
import app.ui.model3.PhonePatternUiModel

class AccountSelectBottomSheet : StyledBottomSheetFragment() {

    companion object {
        private const val TAG =
            "kz.garroro.mobile.international_transfers.presentation.views.backdrop.InternationalAccountSelectBackdrop#tag"
    }

    /**
     * Wrapping the read in lazy defers touching arguments until the view exists; the unchecked
     * cast throws if the value isn't a List.
     */
    private val patterns = lazy { ArgumentProvider(this, 0).invoke() as List<PhonePatternUiModel> }
    /**
     * The nullable cast lets a missing selection pass through as null.
     */
    private val selectedAccount = lazy { ArgumentProvider(this, 1).invoke() as PhonePatternUiModel? }
    private val patternAdapter = PatternAdapter(CallbackHolder(ActionDispatcher2(this, 23)), 1)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BackdropDialog(this, requireContext(), 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyle(ButtonStyle.Primary)
        setTitle(getString(R.string.international_iban_choose_account_header))
        setAdapter(patternAdapter)
        val patternList = patterns.value
        val selected = selectedAccount.value
        // The adapter is only filled when the patterns argument is present
        if (patternList != null) {
            patternAdapter.data(patternList, selected = selected)
        }
        setCloseListener(CallbackHolder(this, 14))
    }

    override fun dismissSheet() {
        // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the entry named TAG is removed as well; if no
        // entry has that name, nothing is popped.
        parentFragmentManager.popBackStack(TAG, 1)
    }

}
