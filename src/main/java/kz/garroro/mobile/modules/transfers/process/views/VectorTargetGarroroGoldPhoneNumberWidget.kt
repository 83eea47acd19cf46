/*
 * A phone-number input for a transfer target: the user types a number or picks a contact, and each
 * read of account folds the live field text, the recipient card's name and avatar, and the current
 * input method into a copy of the stored TargetAccount.GarroroGoldByPhone. setAccount must run
 * before account is read or the field is edited, because both the getter and isPhoneNumberCorrect
 * cast targetAccount, and that cast throws while it is null. Lookup progress arrives through
 * clientData, which toggles loading, enablement, error and the recipient card. Results go out
 * through accountChangedCallback, pickContactCallback and validateCallback.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import kz.garroro.mobile.R
import kz.garroro.mobile.core.RemoteConfig
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.modules.transfers.process.model.RequisiteInputMethod
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.views.model.GarroroClientData
import kz.garroro.mobile.utils.refinePhoneNumber
import kz.garroro.mobile.view.fields.MaskedPhoneNumberField

internal class VectorTargetGarroroGoldPhoneNumberWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), VectorWidget.VectorTarget,
    VectorWidget.VectorValidation {

    /**
     * A new copy is built on every read, so it includes typing done after the last setAccount.
     */
    override val account: TargetAccount.GarroroGoldByPhone
        get() = (targetAccount as TargetAccount.GarroroGoldByPhone).copy(
            phoneNumber = phoneEditText.textValue,
            cardHolderName = widgetRecipient.data?.name,
            recipientAvatarUrl = widgetRecipient.data?.avatarUrl,
            requisiteInputMethod = requisiteInputMethod
        )

    /**
     * The UI for the new state is applied first and the value is stored last. Null resets to an
     * enabled, error-free field with no card. Loading hides the card, shows a spinner and disables
     * the widget. Failed hides the card and marks the field in error.
     */
    var clientData: GarroroClientData? = null
        set(value) {
            when (value) {
                null -> {
                    setValid()
                    phoneEditText.hideLoading()
                    isEnabled = true
                    widgetRecipient.hide()
                }
                is GarroroClientData.Loading -> {
                    widgetRecipient.hide()
                    phoneEditText.showLoading()
                    isEnabled = false
                }
                is GarroroClientData.Loaded -> {
                    phoneEditText.hideLoading()
                    isEnabled = true
                    widgetRecipient.data = value
                    // Only a non-empty name notifies the listener. A Loaded state with a null or
                    // empty name still updates the card, but reports nothing.
                    if (value.name?.isNotEmpty() == true) {
                        accountChangedCallback?.invoke(account.copy(cardHolderName = value.name))
                    }
                }

                is GarroroClientData.Failed -> {
                    widgetRecipient.hide()
                    phoneEditText.setError()
                    phoneEditText.hideLoading()
                    isEnabled = true
                }
            }
            field = value
        }

    var accountChangedCallback: ((account: TargetAccount) -> Unit)? = null
    var pickContactCallback: (() -> Unit)? = null
    var validateCallback: ((message: String?) -> Unit)? = null
    /**
     * The handler is passed straight to the phone field and is not kept in this property's backing
     * field.
     */
    var dividerHandler: ((hasError: Boolean) -> Unit)? = null
        set(value) {
            phoneEditText.dividerHandler = value
        }

    private var targetAccount: TargetAccount? = null
    /**
     * Defaults to manual entry. setAccount may replace it with the account's own method, and any
     * edit sets it back to manual.
     */
    private var requisiteInputMethod: String = RequisiteInputMethod.MANUAL_PHONE.alias

    private lateinit var phoneEditText: MaskedPhoneNumberField
    private lateinit var widgetRecipient: TransferRecipientWidget

    init {
        // Children are taken by position, so the layout must keep the phone field first and the
        // recipient widget second.
        val layout = View.inflate(
            context,
            R.layout.transfers_vector_target_garroro_gold_phone_number_widget,
            this
        ) as LinearLayout
        orientation = VERTICAL
        phoneEditText = layout.getChildAt(0) as MaskedPhoneNumberField
        with(phoneEditText) {
            setHintStyle(R.style.EditTextHintStyle)
            hintValue = context.getString(R.string.transfers_g2g_with_phone_number)
            setSecure(true)
            setContactIcon()
        }
        widgetRecipient = layout.getChildAt(1) as TransferRecipientWidget

        // Every edit counts as manual input, even if the number first came from a contact.
        phoneEditText.onValueChanged {
            requisiteInputMethod = RequisiteInputMethod.MANUAL_PHONE.alias

            // A complete number is accepted when it differs from the stored one, or when the last
            // lookup failed. Example: if the stored number is X and the user retypes X,
            // isPhoneNumberCorrect is false, so nothing is reported and the card only reappears if
            // a lookup has loaded. An incomplete or empty input hides the card.
            if (phoneEditText.isComplete &&
                (isPhoneNumberCorrect(it.value) || clientData is GarroroClientData.Failed)
            ) {
                // The name is cleared because it belonged to the previous number. setAccount also
                // resets the card to the current avatar with no name.
                setAccount(
                    account.copy(
                        phoneNumber = it.value,
                        cardHolderName = null,
                        requisiteInputMethod = requisiteInputMethod
                    )
                )
                // The callback reads account again, so it gets a copy built from the just-stored
                // targetAccount.
                accountChangedCallback?.invoke(account)
            } else if (phoneEditText.isComplete && it.value.isNotEmpty()) {
                if (clientData is GarroroClientData.Loaded) widgetRecipient.show()
            } else
                widgetRecipient.hide()
        }

        phoneEditText.onFocusChanged {
            // When focus is lost, an empty field just drops focus without validating. Any text
            // calls validateCallback with no message.
            if (!it.hasFocus) {
                if (it.source.textValue.toString().trim().isEmpty()) phoneEditText.removeFocus()
                else validateCallback?.invoke(null)
            }
        }
    }

    override fun clear() {
        // The qualified super call selects VectorValidation's implementation of clear.
        super<VectorWidget.VectorValidation>.clear()
    }

    /**
     * A null or empty phoneNumber leaves the field text untouched. A different number is written
     * through refinePhoneNumber. The card is always overwritten from the account's name and
     * avatar, even when both are null.
     */
    fun setAccount(account: TargetAccount.GarroroGoldByPhone) {
        targetAccount = account

        account.phoneNumber?.let { number ->
            if (number.isNotEmpty() && phoneEditText.textValue != number)
                phoneEditText.textValue = number.refinePhoneNumber()
        }

        widgetRecipient.data =
            GarroroClientData.Loaded(
                name = account.cardHolderName,
                avatarUrl = account.recipientAvatarUrl
            )

        // A null input method in the incoming account falls back to manual.
        requisiteInputMethod =
            account.requisiteInputMethod ?: RequisiteInputMethod.MANUAL_PHONE.alias
    }

    fun setFocus() = phoneEditText.setFocus()
    fun clearData() = phoneEditText.clearData()

    override fun setError(error: AsyncError) {
        // Only the parameter keyed by the property name phoneNumber is shown. Errors for other
        // keys are ignored, and any earlier field error stays.
        val errorMessage = error.parameters[TargetAccount.GarroroGoldByPhone::phoneNumber.name]
        errorMessage?.let {
            phoneEditText.setError(it)
        }
    }

    override fun setValid() {
        phoneEditText.clearError()
    }

    private fun setContactIcon() {
        // The end icon depends on the remote config mode, and WITH_LABEL also adds a text label.
        // If a drawable cannot be loaded, no icon is set, but the click handler below is still
        // registered.
        when (RemoteConfig.getTransferContactIconMode()) {
            RemoteConfig.TransfersContactIconMode.OLD_PLUS -> {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_contacts_alternative
                )?.let {
                    phoneEditText.setEndIcon(it)
                }
            }

            RemoteConfig.TransfersContactIconMode.WITH_LABEL -> {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_contact_detailed
                )?.let {
                    phoneEditText.setEndIcon(it)
                }
                context.getString(R.string.transfers_vector_garroro_client_phone_number_contacts)
                    .let {
                        phoneEditText.setEndIconText(it)
                    }
            }

            RemoteConfig.TransfersContactIconMode.DEFAULT -> {
                ContextCompat.getDrawable(
                    context,
                    R.mipmap.ic_contact
                )?.let {
                    phoneEditText.setEndIcon(it)
                }
            }
        }
        // pickContactCallback is read at click time, so it can be assigned after construction.
        phoneEditText.onEndIconClickAction {
            pickContactCallback?.invoke()
        }
    }

    /**
     * True only for a non-empty number that differs from the stored account's number.
     */
    private fun isPhoneNumberCorrect(
        phoneNumber: String
    ) = (phoneNumber.isNotEmpty() && phoneNumber != (targetAccount as TargetAccount.GarroroGoldByPhone).phoneNumber)
}
