/*
 * Routes Android text-change callbacks for many unrelated screens through one TextWatcher. The
 * integer kind picks a branch, and target is cast to the class that branch expects, so a kind
 * paired with the wrong target type throws ClassCastException on the first edit. Each kind acts in
 * only one of the two callbacks, except kind 8, which acts in both. Branches push the text into
 * view models, toggle buttons and icons, log analytics, or restart a search coroutine.
 */
package app.callbacks

import alipay.ui.AlipayRegionsDialog
import analytics9.Params
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.analytics.payments.PaymentsEvent
import app.card.events.CardholderEdited
import app.deferred.InternationalTransferFragment
import inputcard.InputState
import app.events3.TextReceived
import extensions.hide
import extensions.show
import app.externalcard.ui.ExternalCardFragment
import app.fragment3.DsInputHolder
import app.input.InputFieldHolder
import app.listeners.ClickListener
import app.model10.SearchFieldEdited
import app.parcel.factory.ItemActionHandler
import app.payments.selectlist.PaymentSelectListFragment
import app.chat.dialogs.RatingDialog as RatingFragment
import app.transfer.ui.VectorSelectFragment
import app.transfers.history2.TransfersHistorySearchFragment
import app.ui.binding4.BaseDetailBinding
import app.binding.ReplyDialogBinding as ItemViewHolder
import app.masking.ViewUtils
import app.masking.applyMask
import cardform.events.OnCardHolderChanged
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.input.DsInputSearch
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.ChatInputFieldWidget
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.microphone
import kz.garroro.mobile.messenger.chat.presentation.views.widgets.inputfield.sendContainer
import transfers.ui2.SavedCardCvvView

/**
 * Text watcher shared by several screens. [kind] selects which screen's
 * handling applies and [target] is the object that handling updates.
 */
class TextWatcherDispatcher(
    val target: Any,
    val kind: Int
) : TextWatcher {

    /**
     * No kind needs the text before a change, so this stays empty.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Runs after the editable holds the new text; kinds mapped to Unit here do their work in
        // onTextChanged instead.
        when (kind) {
            // Send is enabled only when the text has a non-whitespace character; null counts as
            // blank.
            0 -> (target as CertificateReplyFragment).setSendEnabled(!s.isNullOrBlank())
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> Unit
            6 -> ViewUtils.applyMask((target as BaseDetailBinding).submitButton, s)
            7 -> {
                val fragment = target as ItemActionHandler
                // loadData runs on every change with the raw text, or null when s is null; the
                // clear icon is shown only for non-blank text.
                fragment.viewModel.loadData(s?.toString())
                fragment.binding?.clearIcon?.visibility =
                    if (s.isNullOrBlank()) View.GONE else View.VISIBLE
                // The search event is logged only once per screen
                // isSearchEnabled is chosen as the once-flag for the first text's searchLogged (stands
                // nowhere): ItemActionHandler, the one kind-7 builder, declares it and never uses it,
                // and no other project file reads or writes it.
                if (!s.isNullOrBlank() && !fragment.isSearchEnabled) {
                    fragment.flow?.logger?.onResult(PaymentsEvent(26, fragment.getAnalyticsParams()))
                    // Clearing the field does not reset this flag, so typing again after clearing
                    // logs nothing.
                    fragment.isSearchEnabled = true
                }
            }
            // Kind 8 also runs logTemplateEdit from onTextChanged, so one edit can both notify the
            // template listener and log analytics.
            8 -> (target as VectorSelectFragment).templateListener?.onTemplateTextChanged(s?.toString())
            9 -> Unit
            10 -> Unit
            11 -> (target as PaymentSelectListFragment).viewModel.handleIntent(SearchFieldEdited(s?.toString()))
            12 -> Unit
            13 -> {
                val view = target as SavedCardCvvView
                // Each change passes the listener a copy of savedCard with the new CVV; this
                // branch never replaces savedCard itself.
                view.accountListener?.invoke(view.savedCard.copy(cardCVV = s.toString()))
            }
            14 -> {
                val widget = target as ChatInputFieldWidget
                val binding = widget.binding
                // Three states: non-blank text hides the microphone and shows send; blank text
                // with sendEnabled shows the microphone and hides send; blank text without
                // sendEnabled hides the whole container.
                if (!s.isNullOrBlank()) {
                    binding.microphone.hide()
                    binding.messageSend.show()
                    binding.sendContainer.show()
                } else if (widget.sendEnabled && s.isNullOrBlank()) {
                    binding.microphone.show()
                    binding.sendContainer.show()
                    binding.messageSend.hide()
                } else {
                    binding.sendContainer.hide()
                }
                val text = s?.toString().orEmpty()
                // Emits only for non-blank text that differs from the last stored value. For
                // example, "hi" followed by "hi" emits once, and clearing the field updates
                // widget.text without emitting.
                if (text.isNotBlank() && text != widget.text) {
                    widget.textReceived?.invoke(TextReceived(text))
                }
                widget.text = text
            }
            17 -> Unit
            18 -> {
                // Restart the pending search with the new text
                TransfersHistorySearchFragment.searchJob?.cancel(null)
                val fragment = target as TransfersHistorySearchFragment
                TransfersHistorySearchFragment.searchJob =
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        fragment.search(s)
                    }
            }
            else -> {
                // Every kind not matched above, such as 15, 16 or anything above 18, treats target
                // as a DsTextArea.
                val area = target as DsTextArea
                area.counterView?.text =
                    "${area.editText.length()}/${area.counterMaxLength}"
                area.updateCounterText()
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> Unit
            1 -> updateRatingComment(start, before, count, s)
            2 -> onCardholderNameChanged(start, before, count, s)
            3 -> onExternalCardholderChanged(start, before, count, s)
            4 -> resetHolderInputState(start, before, count, s)
            5 -> filterRegions(start, before, count, s)
            6 -> Unit
            7 -> Unit
            8 -> logTemplateEdit(start, before, count, s)
            9 -> updateSubtitleEnabled(start, before, count, s)
            10 -> updateSearchEndIcon(start, before, count, s)
            11 -> Unit
            12 -> updateRatingInfoComment(start, before, count, s)
            13 -> Unit
            17 -> updateInputField(start, before, count, s)
            else -> Unit
        }
    }

    private fun updateRatingComment(start: Int, before: Int, count: Int, s: CharSequence?) {
        // The bare cast smart-casts target so later lines use its members directly. A null
        // ratingMessage stays null after the copy, and the stored comment is trimmed, so "  ok "
        // becomes "ok".
        target as MessageRatingDialog
        val info = target.ratingMessage
        target.ratingMessage = info?.copy(
            comment = s.toString().trim()
        )
        // Non-blank text enables submit. Blank text disables it only when the message is already
        // rated; otherwise the button keeps its current state.
        if (!s.isNullOrBlank()) {
            target.binding?.submitButton?.isEnabled = true
        } else if (target.ratingMessage?.rated == true) {
            target.binding?.submitButton?.isEnabled = false
        }
    }

    private fun onCardholderNameChanged(start: Int, before: Int, count: Int, s: CharSequence?) {
        // A null sequence sends no intent.
        if (s != null) {
            val viewModel = (target as InternationalTransferFragment).viewModel
            viewModel.onIntent(CardholderEdited(s.toString()))
        }
    }

    private fun onExternalCardholderChanged(start: Int, before: Int, count: Int, s: CharSequence?) {
        val viewModel = (target as ExternalCardFragment).viewModel
        viewModel.handleIntent(OnCardHolderChanged(s.toString()))
    }

    private fun resetHolderInputState(start: Int, before: Int, count: Int, s: CharSequence?) {
        // Only non-empty text clears the error state and helper text, so an error stays visible
        // until the user types something.
        if (!s.isNullOrEmpty()) {
            val holder = target as DsInputHolder
            val input = holder.inputView
            input.state = InputState.DEFAULT
            input.setHelperText("")
        }
    }

    private fun filterRegions(start: Int, before: Int, count: Int, s: CharSequence?) {
        val dialog = target as AlipayRegionsDialog
        // Keeps regions whose name equals the typed text ignoring case: "asia" keeps "Asia" but
        // not "Asian". Nothing is submitted while the adapter is null.
        val filtered = dialog.regions.filter { it.name.equals(s.toString(), true) }
        dialog.adapter?.submitList(filtered)
    }

    private fun logTemplateEdit(start: Int, before: Int, count: Int, s: CharSequence?) {
        val fragment = target as VectorSelectFragment
        val pending = fragment.pendingIndex
        // Logs only when a template tab is pending and the edit does not start at offset 0. For
        // example, pendingIndex 2 with start 5 logs tab "2".
        if (pending == -1 || start == 0) return
        val params = Params("tab" to pending.toString())
        fragment.flow?.logger?.logToAllSystems(
            "transfers_message_template_edit",
            params.toBundle(),
            VectorSelectFragment.analyticsDestinations
        )
        // Resetting to -1 makes any further edit return early until a new index is set.
        fragment.pendingIndex = -1
    }

    private fun updateSubtitleEnabled(start: Int, before: Int, count: Int, s: CharSequence?) {
        // The subtitle is enabled only when the trimmed text is non-blank; a null sequence makes
        // the trim null, so it is disabled.
        val holder = target as ItemViewHolder
        (holder.subtitle as View).isEnabled = !s?.trim().isNullOrBlank()
    }

    private fun updateSearchEndIcon(start: Int, before: Int, count: Int, s: CharSequence?) {
        target as DsInputSearch
        // Checks for empty rather than blank, so a single space already shows the end icon.
        target.isEndIconVisible = !s.isNullOrEmpty()
    }

    private fun updateRatingInfoComment(start: Int, before: Int, count: Int, s: CharSequence?) {
        val fragment = target as RatingFragment
        fragment.info = fragment.info.copy(
            comment = s.toString().trim()
        )
        // Same rule as updateRatingComment: blank text disables the action button only after a
        // rating exists.
        if (!s.isNullOrBlank()) {
            fragment.binding?.actionButton?.isEnabled = true
        } else if (fragment.info.rated) {
            fragment.binding?.actionButton?.isEnabled = false
        }
    }

    private fun updateInputField(start: Int, before: Int, count: Int, s: CharSequence?) {
        val holder = target as InputFieldHolder
        // Non-empty text resets the input to the default state and clears the helper text; empty
        // text leaves both unchanged.
        if (!s.isNullOrEmpty()) {
            holder.inputView.state = InputState.DEFAULT
            holder.inputView.helperText = ""
        }
        // A new ClickListener with kind 10 is installed on every change, whatever the text.
        holder.inputView.setEndIconClickListener(ClickListener(holder, 10))
    }
}
