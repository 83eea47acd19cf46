/*
 * Builds the tabs for entering a transfer target and wires each tab's input field to the phone and
 * card selectors. Every position gets its own view type, so onCreateViewHolder can look the item
 * up by that type and pick a layout from its extType. onBindViewHolder then resets the input's
 * state, texts and icons, and attaches text, focus, paste and end-icon callbacks built from
 * phoneAction, cardAction and the two callback objects. onViewRecycled puts card and phone inputs
 * back to their default state, so a reused holder starts from a plain field.
 */
package app.transfer.target

import app.alipay.SwitchFunction
import app.callbacks.ActionDispatcher
import app.chat.list.ItemDiffCallback
import app.databinding.ItemBinding
import app.dispatch2.CardInputState
import app.dispatch2.InputState
import app.dispatch2.PhoneInputState
import app.di4.ComponentHolder
import app.ui.adapters.PhoneTabItemBinding
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BlockViewHolderBase
import recycler.ListResultCallback
import app.savedstate.SwitchCallback
import app.text.TypingTextWatcher
import app.transfer.model3.CardInputCallbacks
import app.transfer.model3.CategoryTabsItem
import app.transfer.model3.PhoneInputCallbacks
import app.transfer.ui.CardTargetAccountSelector
import app.transfer.ui.PhoneTargetAccountSelector
import app.ui.adapters.CardInputViewHolder
import app.ui.adapters.CardTabItemBinding
import app.ui.adapters.ClickActionListener
import app.ui.adapters.ClickHandler
import app.ui.adapters.PhoneClipboardCallback
import app.ui.adapters.PhoneInputValidator
import app.ui.adapters.PhoneTabViewHolder
import app.ui.adapters.ViewHolder
import app.ui.dialog.ViewUtils
import app.task3.PostRunnable
import app.widgets.ActionType
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import cardscan.NfcHelper
import kz.garroro.core.ui.design_system.core_components.input.DsInputCard2
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone
import kz.garroro.core.ui.design_system.core_components.input.DsInputPhone2
import kz.garroro.core.ui.design_system.core_components.input.edit_text.MaskedEditText2
import textfield.Alert

/**
 * The callbacks field reaches only phone tabs and listener only card tabs; both may be null and
 * are handed on to the wrapper objects unchecked. useNewMask is given to each PhoneTabViewHolder
 * when it is created.
 */
internal class TargetAccountAdapter(
    val callbacks: PhoneInputCallbacks?,
    val listener: CardInputCallbacks?,
    val phoneAction: PhoneTargetAccountSelector,
    val cardAction: CardTargetAccountSelector,
    val useNewMask: Boolean,
) : ListResultCallback<CategoryTabsItem, BlockViewHolderBase>(
    diffCallback
) {

    /**
     * Returning the position makes each row its own view type, which is what lets
     * onCreateViewHolder treat viewType as an index into currentList; as a result, a holder is
     * only reused at the same position.
     */
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockViewHolderBase {
        val inflater = LayoutInflater.from(parent.context)
        // Because viewType equals the position, this is the item the new holder will show.
        val item: CategoryTabsItem = currentList[viewType]
        // The extType string picks the layout: qr, card or phone. Any other value falls back to
        // the phone tab.
        when (item.extType) {
            "qr" -> {
                // This holder gets no setup in onBindViewHolder or onViewRecycled, since both only
                // check for the card and phone holder types.
                return ViewHolder(ItemBinding.bind(inflater.inflate(2131558595, parent, false)))
            }
            "card" -> {
                // The card binding is put together by hand here, so the required card input has to
                // be looked up and checked before the binding is built.
                val rootView = inflater.inflate(2131558588, parent, false)
                val viewWithTag = rootView.findViewById<kz.garroro.core.ui.design_system.core_components.input.DsInputCard2?>(
                    2131362492,
                )
                // A layout without the card input fails at once, with the resource name in the
                // message, instead of building a binding around a null view.
                if (viewWithTag == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            rootView.getResources().getResourceName(2131362492),
                    )
                } else {
                    return CardInputViewHolder(
                        CardTabItemBinding(
                            rootView as ConstraintLayout,
                            viewWithTag,
                        ),
                    )
                }
            }
            "phone" -> {
                return PhoneTabViewHolder(PhoneTabItemBinding.inflate(inflater, parent), this.useNewMask)
            }
            else -> {
                // Unknown tab types reuse the phone layout, so they also get the phone wiring when
                // bound.
                return PhoneTabViewHolder(PhoneTabItemBinding.inflate(inflater, parent), this.useNewMask)
            }
        }
    }

    /**
     * Binding reads neither position nor currentList, so what a tab shows depends only on its
     * holder type.
     */
    override fun onBindViewHolder(holder: BlockViewHolderBase, position: Int) {
        if (holder is CardInputViewHolder) {
            // In the card branch the local callbacks is the card selector, not the nullable phone
            // callbacks field of the same name.
            val callbacks = this.cardAction
            with(holder.binding) {
                // The state is reset on every bind, so a holder does not keep a state left over
                // from earlier input.
                cardInput.state = CardInputState.DEFAULT
                cardInput.setSubheadText(root.getResources().getString(2131953149))
                cardInput.setStartIcon(2131231655)
                // The end icon and its description are set when either the NFC scan feature flag
                // is on or the device reports NFC. If both are false, this bind sets no end icon.
                if ((ComponentHolder.getComponent().nfcScanFeature as ActionType).isEnabled() || NfcHelper.isNfcAvailable(
                        root.getContext(),
                    )
                ) {
                    cardInput.setEndIcon(2131231525)
                    cardInput.setEndIconContentDescription(root.getContext().getString(2131952915))
                }
                // The text is read once, at bind time, and the focus callback receives this value
                // as it stands now.
                val textValue: String? = cardInput.getTextValue()
                cardInput.maskedEditText.focusChangeCallback =
                    SwitchFunction(
                        this,
                        listener,
                        textValue,
                        callbacks::inputValidate,
                        20,
                    )
                // The text-change, paste and typing-state callbacks below all attach to this same
                // masked field.
                val typingTextWatcher: MaskedEditText2 =
                    cardInput.maskedEditText
                typingTextWatcher.setTextChangeCallback(
                    SwitchFunction(
                        this,
                        holder,
                        listener,
                        callbacks,
                        19,
                    ),
                )
                cardInput.setEndIconClickListener(
                    ClickHandler(
                        SwitchCallback(
                            13,
                            callbacks,
                        ),
                        0,
                    ),
                )
                // One dispatcher serves both paste events and the watcher's state changes, so both
                // paths reach the same handler built from listener and inputCardCompleted.
                val completed = ActionDispatcher(
                    24,
                    listener,
                    callbacks::inputCardCompleted,
                )
                typingTextWatcher.setTextPastingCallback(completed)
                val watcher: TypingTextWatcher =
                    typingTextWatcher.watcher
                watcher.onStateChanged = completed
            }
        } else if (holder is PhoneTabViewHolder) {
            val `object` = phoneAction
            val bindings = holder.binding
            // isAltInput chooses between the two phone inputs. Each step below branches on it, so
            // listeners go only to the input made visible here.
            val alt: Boolean = holder.isAltInput
            if (alt) {
                val text = bindings.dsInputPhoneNewMask as DsInputPhone2
                ViewUtils.show(text)
                // The new-mask input takes InputState while the older input takes PhoneInputState,
                // so each branch resets to a different enum.
                val state = InputState.DEFAULT
                val input = bindings.dsInputPhoneNewMask as DsInputPhone2
                input.setState(state)
                input.setSubheadText(
                    (bindings.root as ConstraintLayout).resources.getString(2131953217),
                )
            } else {
                val text = bindings.dsInputPhone as DsInputPhone
                ViewUtils.show(text)
                val state = PhoneInputState.DEFAULT
                val input = bindings.dsInputPhone as DsInputPhone
                input.setState(state)
                input.setSubheadText(
                    (bindings.root as ConstraintLayout).resources.getString(2131953217),
                )
            }
            // This is the nullable phone callbacks field; it goes unchecked into the validator and
            // clipboard wrappers.
            val callbacks = this.callbacks
            if (alt) {
                val input =
                    bindings.dsInputPhoneNewMask as DsInputPhone2
                // In this method the trailing 1 goes with the new-mask branch and 0 with the older
                // one, in the validator, click and clipboard wrappers alike. A change to one
                // branch has to keep that pairing.
                input.phoneEditText.setTextChangeCallback(
                    PhoneInputValidator(
                        bindings,
                        holder,
                        callbacks,
                        `object`,
                        1,
                    ),
                )
            } else {
                val input = bindings.dsInputPhone as DsInputPhone
                // The older input takes its change callback through the valueChangeCallback
                // property instead of setTextChangeCallback.
                input.phoneEditText.valueChangeCallback =
                    PhoneInputValidator(
                        bindings,
                        holder,
                        callbacks,
                        `object`,
                        0,
                    )
            }
            // Whichever end-icon listener is attached, it wraps this one SwitchCallback around
            // phoneAction.
            val helper = SwitchCallback(
                14,
                `object`,
            )
            if (alt) {
                (bindings.dsInputPhoneNewMask as DsInputPhone2).setEndIconClickListener(
                    ClickActionListener(
                        helper,
                        1,
                    ),
                )
            } else {
                (bindings.dsInputPhone as DsInputPhone).setEndIconClickListener(
                    ClickActionListener(
                        helper,
                        0,
                    ),
                )
            }
            // The bound reference targets phoneAction, which is fixed when the adapter is
            // constructed.
            val completed = `object`::inputPhoneCompleted
            if (alt) {
                val text = bindings.dsInputPhoneNewMask as DsInputPhone2
                val clipboard = PhoneClipboardCallback(
                    callbacks,
                    completed,
                    1,
                )
                text.phoneEditText.setTextPastingCallback(clipboard)
                val watcher: TypingTextWatcher =
                    text.phoneEditText.watcher
                // Only the new-mask input also routes its watcher's state changes to the clipboard
                // callback; the older input wires paste alone.
                watcher.onStateChanged = clipboard
            } else {
                val input = bindings.dsInputPhone as DsInputPhone
                val clipboard = PhoneClipboardCallback(
                    callbacks,
                    completed,
                    0,
                )
                input.phoneEditText.setOnTextPasting(clipboard)
            }
        }
    }

    /**
     * Only card and phone holders are reset here; qr holders go back to the pool unchanged.
     */
    override fun onViewRecycled(holder: BlockViewHolderBase) {
        if (holder is CardInputViewHolder) {
            val binding = holder.binding
            val maskedEditText = binding.cardInput.maskedEditText
            // Posting puts the runnable on the field's message queue, so it runs after this call
            // returns rather than during it.
            maskedEditText.post(PostRunnable(maskedEditText, 5))
            binding.cardInput.state = CardInputState.DEFAULT
            // State and modification both go back to DEFAULT, so the next bind starts from the
            // plain field.
            binding.cardInput.setModification(Alert.DEFAULT)
        } else if (holder is PhoneTabViewHolder) {
            holder.reset()
        }
    }

    companion object {
        /**
         * All adapter instances share this single diff callback, which is handed to the base class
         * at construction.
         */
        private val diffCallback = ItemDiffCallback(7)
    }
}
