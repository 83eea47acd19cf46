/*
 * Shows a card-number input with a recipient preview beneath it, and builds the transfer target
 * account from both. A caller first passes an account to setAccount, which seeds the field, the
 * preview and the input-method tag. getAccount later copies that stored account with the typed
 * number, the preview's name and avatar, and the tag. Client lookups arrive through clientData,
 * which hides or fills the preview, locks or unlocks the field, and reports a found holder name
 * through accountChangedCallback. Text changes, keyboard actions and scan-icon taps are passed
 * straight out through the callback properties.
 */
package kz.garroro.mobile.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import actions.model.AsyncError
import androidx.core.content.ContextCompat
import app.di4.ComponentHolder
import app.loaded.ClientData
import app.loaded.ClientDataEmpty
import app.loaded.ClientDataLocked
import app.loaded.LoadedState
import app.transfer.model3.GarroroGoldByCard
import app.transfer.model3.TargetAccount
import cardscan.NfcHelper
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import transfers.ui2.ReceiptAccountSource
import transfers.ui2.TransferStateView

class VectorTargetGarroroGoldCardNumberWidget(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0), ReceiptAccountSource, TransferStateView {

    /**
     * Holds the last value given to setAccount; getAccount casts it to non-null, so setAccount
     * must run before getAccount or before a LoadedState client arrives, or the cast fails.
     */
    private var account: GarroroGoldByCard? = null

    /** The account as last set, before the typed fields override it (the card event handler compares against it). */
    val targetAccount: GarroroGoldByCard?
        get() = account
    var inputMode: Int = 0

    val cardNumberField: MaskedEditTextField
    val recipientWidget: TransferRecipientWidget

    /**
     * Tags the returned account with how the card number was entered; setAccount replaces it with
     * the account's own value, falling back to "manual-card" when that is null.
     */
    var sourceType = "manual-card"

    var accountChangedCallback: ((TargetAccount) -> Unit)? = null
    var validateCallback: ((String?) -> Unit)? = null
    var cardNumberChangedCallback: ((cardNumber: String) -> Unit)? = null
    /**
     * Only reachable through the end icon, which init attaches just when scanning is enabled or
     * NFC is available.
     */
    var cardScanCallback: (() -> Unit)? = null

    init {
        val view = inflate(context, R.layout.view_vector_target_garroro_gold_card_number, this) as LinearLayout
        orientation = VERTICAL

        // Children are taken by position, so the layout must keep the card field first and the
        // recipient widget second.
        var currentIndex = 0
        cardNumberField = view.getChildAt(currentIndex++) as MaskedEditTextField
        cardNumberField.setHintValue(context.getString(R.string.transfer_to_garroro_gold_by_card_input_hint))
        ContextCompat.getDrawable(context, R.drawable.icon_card_stroke)?.let {
            cardNumberField.setStartIcon(it)
        }
        // The scan icon is shown when card scanning is enabled or NFC is available
        ComponentHolder.component.transferRemoteConfig
            .takeIf { it.isCardScanEnabled() || NfcHelper.isNfcAvailable(context) }
            ?.also {
                ContextCompat.getDrawable(context, R.drawable.ic_nfc)
                    ?.also { icon -> cardNumberField.setEndIcon(icon) }
                cardNumberField.setEndIconClickListener { cardScanCallback?.invoke() }
            }

        recipientWidget = view.getChildAt(currentIndex++) as TransferRecipientWidget

        // Forwards every text change unfiltered, unlike accountChangedCallback, which here fires
        // only on client lookups.
        cardNumberField.setOnTextChangedListener { cardNumberChangedCallback?.invoke(it) }

        cardNumberField.setEndIconContentDescription(context.getString(R.string.transfer_to_garroro_gold_select_contact_action_description))
        cardNumberField.setTextFieldHint(context.getString(R.string.transfer_to_garroro_gold_by_card_input_hint))
        cardNumberField.setActionCallback { validateCallback?.invoke(it) }

        recipientWidget.hide()
    }

    /**
     * Live UI values are laid over the stored account, so what the UI shows wins over what
     * setAccount passed; name and avatar become null when the preview holds no data.
     */
    override fun getAccount(): GarroroGoldByCard = (account as GarroroGoldByCard).copy(
        cardNumber = cardNumberField.textValue,
        cardHolderName = recipientWidget.data?.name,
        recipientAvatarUrl = recipientWidget.data?.avatarUrl,
        requisiteInputMethod = sourceType,
    )

    fun setAccount(value: GarroroGoldByCard) {
        account = value

        // An empty number, or one the field already shows, leaves the field untouched.
        value.cardNumber?.takeIf { it.isNotEmpty() }
            ?.takeIf { it != cardNumberField.textValue }
            ?.let(cardNumberField::setTextValue)

        // The preview is always reset from the account, even when both name and avatar are null.
        val recipientId = LoadedState(
            name = value.cardHolderName,
            avatarUrl = value.recipientAvatarUrl,
        )
        recipientWidget.data = recipientId

        sourceType = value.requisiteInputMethod ?: "manual-card"
    }

    /**
     * Write-only pass-through to the field; reading it always gives null.
     */
    var dividerHandler: ((hasFocus: Boolean) -> Unit)?
        get() = null
        set(value) {
            cardNumberField.dividerHandler = value
        }

    override fun showLoading() {}

    /**
     * Also re-enables the field, which the locked client state disables.
     */
    override fun hideLoading() {
        cardNumberField.hideLoading()
        cardNumberField.isEnabled = true
    }

    override fun showEmpty() {
    }

    override fun setError(error: AsyncError) {
        // Only an error carrying a "targetCardNumber" parameter is shown; any other error returns
        // without touching the field.
        val errorDescription = (error.parameters["targetCardNumber"] as String?) ?: return
        cardNumberField.setError(errorDescription)
        cardNumberField.isEnabled = true
    }

    override fun clear() {
    }

    var clientData: ClientData? = null
        set(value) {
            // null and ClientDataEmpty both hide the preview and unlock the field, null also
            // ending loading; ClientDataLocked disables the field; LoadedState fills the preview.
            when (value) {
                null -> {
                    recipientWidget.hide()
                    hideLoading()
                    cardNumberField.hideLockedState()
                    cardNumberField.isEnabled = true
                }
                is ClientDataEmpty -> {
                    recipientWidget.hide()
                    cardNumberField.hideLockedState()
                    cardNumberField.isEnabled = true
                }
                is ClientDataLocked -> {
                    recipientWidget.hide()
                    cardNumberField.showLockedState()
                    cardNumberField.isEnabled = false
                }
                is LoadedState -> {
                    recipientWidget.data = value
                    cardNumberField.hideLockedState()
                    cardNumberField.isEnabled = true

                    val name = value.name
                    // Reports only when the lookup found a name; LoadedState(name = "") fills the
                    // preview but sends nothing.
                    if (!name.isNullOrEmpty()) {
                        accountChangedCallback?.invoke(getAccount().copy(cardHolderName = name))
                    }
                }
            }

            // The backing field is written after the branch, so code reached from
            // accountChangedCallback still reads the previous clientData.
            field = value
        }

    companion object {
        const val INITIAL_STATE = 0

    }
}
