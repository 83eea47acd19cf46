/*
 * Shows a reply input screen for one message: a skeleton placeholder while suggestions load, a row
 * of suggestion chips once they arrive, a text field limited in length, and a send button. The
 * view model's state flow decides what is visible. Text changes switch the send button's enabled
 * state and tint together. A tap on send wraps the view model's message, the selected chip's short
 * id and the typed text in a SendReply and publishes it as a fragment result. All view work goes
 * through the nullable binding, which exists only between onCreateView and onDestroyView.
 */
package app.callbacks

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.databinding.ReplyInputBinding as CertificateReplyBinding
import app.factory.ServiceLocator
import app.navigation3.PdfDownloadFeature
import app.reply.state.Loading
import app.reply.state.RepliesLoaded
import app.inject.InjectionScope
import parcel.items.ImageSource as ChipsLayoutPosition
import app.ui.compose4.LayoutType
import kotlin.Lazy as LazyValue
import kotlinx.coroutines.launch

/**
 * Request key for the setFragmentResult call in sendReply; a listener must register under this
 * same key to receive the reply.
 */
private const val REQUEST_KEY = "kz.garroro.mobile.messenger.messages.CertificateReplyFragment#requestKey"
/**
 * Bundle key under which the SendReply is stored inside the result.
 */
private const val RESULT = "kz.garroro.mobile.messenger.messages.CertificateReplyFragment#resultKey"

class CertificateReplyFragment : BaseFragment() {

    /**
     * Reading value here obtains the feature object the first time screenshot permission is asked
     * for.
     */
    override fun isScreenshotAllowed(): Boolean =
        featureFlags.value.isDialogShown

    /**
     * Held as a Lazy, so no instance is obtained until value is first read.
     */
    private val featureFlags: LazyValue<PdfDownloadFeature> =
        ServiceLocator.container.lazyInstance(PdfDownloadFeature::class.hashCode(), true, ServiceLocator.container.defaultParameters())

    internal val viewModel: CertificateReplyViewModel by viewModels()

    /**
     * Non-null only while the view exists, so callbacks that can outlive the view must use
     * binding?. and become no-ops once it is cleared.
     */
    var binding: CertificateReplyBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = CertificateReplyBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading shows only the skeleton and RepliesLoaded shows only the chips. Any other state,
        // such as LoadingError, hides both.
        lifecycleScope.launch {
            viewModel.stateHolder.collect { state ->
                binding?.let { binding ->
                    binding.skeleton.isVisible = state is Loading
                    binding.chips.isVisible = state is RepliesLoaded
                }
            }
        }

        binding?.let { binding ->
            binding.chips.layoutPosition.value = ChipsLayoutPosition.SCROLL

            // The placeholder shows 3 chips in a scrolling layout, matching the scroll position
            // given to the real chips above.
            with(binding.skeleton) {
                chipCount = 3
                layoutType = LayoutType.SCROLL
            }

            with(binding.textInput) {
                // Caps input at 80 characters; assigning the array replaces any filters set
                // earlier.
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(80))

                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                    // The button is enabled only when the text has a non-whitespace character:
                    // "hi" enables it, while "" or "   " keeps it disabled.
                    override fun afterTextChanged(s: Editable?) {
                        setSendEnabled(!s.isNullOrBlank())
                    }
                })

                requestFocus()
                // Opens the keyboard for the focused input.
                postDelayed({
                    // If no InputMethodManager is returned, the call is skipped and no keyboard
                    // appears; SHOW_IMPLICIT marks the request as not directly asked for by the
                    // user.
                    context.getSystemService(InputMethodManager::class.java)
                        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }, 200L)

                // Sets the initial button state from any text already in the field, because the
                // watcher reacts only to later edits.
                setSendEnabled(!text.isNullOrBlank())
            }

            with(binding.sendButton) {
                // Reads the chip and text at the moment of the tap; suggestId is null when no chip
                // is selected.
                setOnClickListener {
                    sendReply(
                        suggestId = binding.chips.getSelectedSuggest()?.shortId,
                        text = binding.textInput.text.toString(),
                    )
                }
            }
        }
    }

    /**
     * Enabled state and tint always change together, using one color resource when enabled and a
     * grey one otherwise. The call does nothing once the binding is cleared.
     */
    fun setSendEnabled(enabled: Boolean) {
        binding?.sendButton?.run {
            isEnabled = enabled
            backgroundTintList = ColorStateList.valueOf(
                requireContext().getColor(if (enabled) R.color.garroro_red else R.color.garroro_grey_50)
            )
        }
    }

    /**
     * Delivers the result through the parent fragment manager; the shown code does not close the
     * fragment afterwards.
     */
    fun sendReply(suggestId: String?, text: String) {
        setFragmentResult(
            requestKey = REQUEST_KEY,
            result = bundleOf(RESULT to SendReply(viewModel.message, suggestId, text))
        )
    }

    /**
     * Clearing the binding releases the view hierarchy and makes later state emissions or
     * send-state updates skip all view work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
