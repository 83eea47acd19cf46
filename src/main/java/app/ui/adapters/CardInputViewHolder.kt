/*
 * Binds a card-number input row to a loaded-result value. bindState switches on the state's type.
 * Most branches change the input's state, helper text, modification or number in place. Only a
 * data result holding a GarroroGoldByCard is carried to a final step that writes its card number.
 * Whenever a number is filled in from a loaded, wrapped or error state, autoFormat is first set to
 * false.
 */
package app.ui.adapters

import app.R
import app.dispatch2.CardInputState
import app.transfer.model3.GarroroGoldByCard
import parcel.base.DataResultParcelable
import parcel.base.DataResultWrapper
import parcel.base.ErrorResultParcelable
import parcel.base.LoadedResultParcelable
import parcel.base.ParcelableValue
import app.loaded.ClientDataEmpty
import app.loaded.ClientDataLocked
import app.loaded.LoadedState
import attribute.Attribute
import textfield.Alert as DefaultModification
import textfield.ResultField
import androidx.recyclerview.widget.RecyclerView.ViewHolder as ListViewHolder

class CardInputViewHolder(@JvmField val binding: CardTabItemBinding) : ListViewHolder(binding.root) {

    /**
     * bindState clears this before it fills in card numbers taken from state, and bindState never
     * sets it back to true.
     */
    @JvmField
    var autoFormat: Boolean = true
    @JvmField
    var selectedIndex = 0

    /**
     * Only a DataResultParcelable holding a GarroroGoldByCard produces an item; every other state
     * updates the input inline and yields null.
     */
    fun bindState(state: ParcelableValue) {
        // The same default Alert is used both for the empty-client error and for the final data
        // item.
        val modification = DefaultModification
        val item =
            when (state) {
                is DataResultParcelable -> state.data as? GarroroGoldByCard
                is LoadedResultParcelable -> {
                    when (val loadedState = state.loaded) {
                        is ClientDataEmpty -> {
                            with(binding.cardInput) {
                                this.state = CardInputState.ERROR
                                this.modification = modification
                            }
                            null
                        }
                        is ClientDataLocked -> null
                        is LoadedState -> {
                            val name = loadedState.name
                            // Both name and cardName must be non-null. If either is missing, for
                            // example a name with no cardName, the input is left unchanged and the
                            // branch still yields null.
                            if (name != null && loadedState.cardName != null) {
                                with(binding.cardInput) {
                                    this.state = CardInputState.DEFAULT
                                    setHelperText(null)
                                    val cardInfo = binding.root.context.getString(R.string.card_to_get_data)
                                    this.modification =
                                        ResultField(
                                            Attribute(
                                                title = name,
                                                caption = cardInfo,
                                                avatarUrl = loadedState.avatarUrl,
                                            )
                                        )
                                    autoFormat = false
                                    setCardNumber(loadedState.inputValue)
                                }
                            }
                            null
                        }
                    }
                }
                is DataResultWrapper -> {
                    (state.data as? GarroroGoldByCard)?.let {
                        autoFormat = false
                        binding.cardInput.setCardNumber(it.cardNumber)
                    }
                    null
                }
                is ErrorResultParcelable -> {
                    // The error state is set first, so it holds even when neither the helper text
                    // nor the number changes. A targetCardNumber parameter that is not a String
                    // makes the cast throw.
                    binding.cardInput.state = CardInputState.ERROR
                    (state.error.parameters["targetCardNumber"] as String?)?.let { errorText ->
                        binding.cardInput.setHelperText(errorText)
                    }
                    val message = state.message
                    // The message becomes the card number only when it has non-whitespace text and
                    // the masked field can accept input, so a message of "  " is ignored.
                    if (message != null && message.isNotBlank() && binding.cardInput.maskedEditText.canAcceptInput()) {
                        autoFormat = false
                        binding.cardInput.setCardNumber(message)
                    }
                    null
                }
                else -> null
            }

        // item is non-null only on the DataResultParcelable path. The number is set before the
        // modification.
        item?.let {
            with(binding.cardInput) {
                setCardNumber(it.cardNumber)
                this.modification = modification
            }
        }
    }
}
