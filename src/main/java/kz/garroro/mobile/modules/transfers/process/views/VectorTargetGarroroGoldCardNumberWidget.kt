/*
 * Card-number entry for a transfer target, made of a masked text field with a recipient panel
 * under it. The account property is the shared state: setting it stores the bank account and
 * pushes number, holder and input method into the views, while reading it builds a fresh
 * GarroroGoldByCard from the live views. Typing a complete new number rebuilds the account and
 * reports it through accountChangedCallback. The caller then reports lookup progress through
 * clientData, which switches loading, enabling and the recipient panel. The account must be set
 * before the user types, because both the getter and the number check cast it.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.common.cardscan.NfcCardScanner
import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.views.model.GarroroClientData
import kz.garroro.mobile.utils.trimAll
import kz.garroro.mobile.view.fields.MaskedEditTextField

class VectorTargetGarroroGoldCardNumberWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), VectorWidget.VectorTarget, VectorWidget.VectorValidation {
    /**
     * Stays null until the account setter runs; the getter and isCardNumberCorrect cast it without
     * a null check.
     */
    private var targetAccount: TargetAccount? = null
    /**
     * Reset to the manual-card alias on every typed change and replaced from each account set,
     * falling back to the same alias when the value has none.
     */
    private var requisiteInputMethod: String = RequisiteInputMethod.MANUAL_CARD.alias

    // View
    private lateinit var cardEditText: MaskedEditTextField
    private lateinit var widgetRecipient: TransferRecipientWidget

    var validateCallback: ((String?) -> Unit)? = null
    var accountChangedCallback: ((TargetAccount) -> Unit)? = null
    var cardScanCallback: ((() -> Unit)?) = null
    var clientData: GarroroClientData? = null
        set(clientData) {
            // The assignment to field comes after this when, so any callback fired inside a branch
            // still sees the previous clientData.
            when (clientData) {
                /* null (empty) */
                null -> {
                    widgetRecipient.hide()
                    setValid()
                    cardEditText.run {
                        hideLoading()
                        isEnabled = true
                    }
                }
                /* Loading */
                is GarroroClientData.Loading -> {
                    widgetRecipient.hide()
                    cardEditText.run {
                        showLoading()
                        isEnabled = false
                    }
                }
                /* Loaded */
                is GarroroClientData.Loaded -> {
                    widgetRecipient.data = clientData
                    cardEditText.run {
                        hideLoading()
                        isEnabled = true
                    }
                    // Only a non-empty name is pushed outward; the getter already reads it from
                    // widgetRecipient, which was just given this data.
                    if (clientData.name.isNullOrEmpty().not()) {
                        accountChangedCallback?.invoke(account.copy(cardHolderName = clientData.name))
                    }
                }
                /* Failed */
                is GarroroClientData.Failed -> {
                    widgetRecipient.hide()
                    cardEditText.run {
                        hideLoading()
                        isEnabled = true
                    }
                }
            }
            field = clientData
        }

    override var account: TargetAccount.GarroroGoldByCard
        get() {
            // Throws if account is read before it has been set with a GarroroGoldByCard value; the
            // bank account is kept from that value, while number and recipient are read live from
            // the views.
            val bankAccount = (targetAccount as TargetAccount.GarroroGoldByCard).account
            return TargetAccount.GarroroGoldByCard(
                account = bankAccount,
                cardNumber = cardEditText.textValue,
                cardHolderName = widgetRecipient.data?.name,
                requisiteInputMethod = requisiteInputMethod,
                recipientAvatarUrl = widgetRecipient.data?.avatarUrl,
            )
        }
        set(value) {
            this.targetAccount = value
            val cardNumberSet = value.cardNumber
            // A null or empty incoming number leaves the typed text alone, and an equal number is
            // not rewritten.
            if (!cardNumberSet.isNullOrEmpty() && cardEditText.textValue != cardNumberSet) {
                cardEditText.textValue = cardNumberSet
            }

            // The panel data is always replaced, even when cardHolderName is null.
            widgetRecipient.data = GarroroClientData.Loaded(
                name = value.cardHolderName,
                avatarUrl = value.recipientAvatarUrl,
            )
            requisiteInputMethod = value.requisiteInputMethod
                ?: RequisiteInputMethod.MANUAL_CARD.alias
        }

    /**
     * Only a message under the "targetCardNumber" key is shown; an error without that key changes
     * nothing here.
     */
    override fun setError(error: AsyncError) {
        (error.parameters["targetCardNumber"] as String?)
            ?.let { message ->
                cardEditText.run {
                    setError(message)
                    isEnabled = true
                }
            }
    }

    var dividerHandler: ((Boolean) -> Unit)? = null
        set(value) {
            // Handed straight to the card field; this property does not store the value itself.
            cardEditText.dividerHandler = value
        }

    override fun setValid() {
        cardEditText.run { clearError() ; isEnabled = true }
    }

    override fun clear() {
        super.clear()
    }

    init {
        // With this widget as the root, the inflated views are attached here, so child 0 must stay
        // the card field and child 1 the recipient widget in the layout.
        val layout = inflate(context, R.layout.transfers_vector_target_garroro_gold_card_number_widget, this) as LinearLayout
        orientation = VERTICAL
        cardEditText = layout.getChildAt(0) as MaskedEditTextField
        cardEditText.apply {
            hintValue = context.getString(R.string.transfers_account_garroro_gold_description)
            ContextCompat.getDrawable(context, R.drawable.ic_garroro_gold)?.let { setStartIcon(it) }

            // Card scanning is offered via camera (when enabled remotely) or via NFC
            val isScanSupported = AppPreferences.isSupportedCardio && RemoteConfig.getTransfersToGarroroClientScanEnabled() ||
                NfcCardScanner.isSupported(context)
            // Because && binds before ||, NFC support alone turns on the scan icon even when the
            // remote flag is off.
            if (isScanSupported) {
                ContextCompat.getDrawable(context, R.drawable.ic_icon_scan_card)?.let { setEndIcon(it) }
                onEndIconClickAction {
                    cardScanCallback?.invoke()
                }
            }
        }

        widgetRecipient = layout.getChildAt(1) as TransferRecipientWidget

        cardEditText.run {
            onValueChanged { event ->
                requisiteInputMethod = RequisiteInputMethod.MANUAL_CARD.alias

                // Example: if the stored account holds 4400 1111 2222 3333 and the user retypes
                // that same number, isCardNumberCorrect is false, so unless the last lookup failed
                // no account change is reported and the existing recipient panel is shown instead.
                if (isComplete && (event.value.isCardNumberCorrect() || clientData is GarroroClientData.Failed)) {
                    // The holder name is cleared so that a name from the previous number is not
                    // carried over to the new one.
                    account = account.copy(
                        cardNumber = event.value.trimAll(),
                        cardHolderName = null,
                        requisiteInputMethod = requisiteInputMethod,
                    )
                    accountChangedCallback?.invoke(account)
                } else {
                    // An incomplete or empty entry hides the panel; a complete one shows it only
                    // when a lookup has already loaded.
                    if (isComplete && event.value.isNotEmpty()) {
                        if (clientData is GarroroClientData.Loaded) {
                            widgetRecipient.show()
                        }
                    } else widgetRecipient.hide()
                }
            }

            onFocusChanged {
                // When focus is lost, blank text just drops focus, while any other text asks the
                // owner to validate, passing null.
                if (!it.hasFocus) {
                    if (it.source.textValue.toString().trim().isEmpty()) {
                        cardEditText.removeFocus()
                    } else {
                        validateCallback?.invoke(null)
                    }
                }
            }
        }
    }

    /**
     * Empty strings are rejected, and so is a number equal to the stored one.
     */
    private fun String.isCardNumberCorrect(): Boolean {
        // Same precondition as the account getter: targetAccount must already hold a
        // GarroroGoldByCard, or the cast fails.
        return length > 0 && this != (targetAccount as TargetAccount.GarroroGoldByCard).cardNumber
    }

    fun setFocus() = cardEditText.setFocus()

    fun clearData() = cardEditText.clearData()
}
