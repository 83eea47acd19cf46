/*
 * Shows a phone-number input with a recipient preview beneath it, and builds the phone-based
 * transfer target account from both. setAccount must run first: it stores the account, shows its
 * formatted number, fills the preview and sets the input-method tag. Each text change is checked
 * by isPhoneChanged against the stored account, and only real changes are reported through
 * accountChangedCallback with a freshly built getAccount result. Client lookups arrive through
 * clientData, which hides or fills the preview, locks or unlocks the whole widget and reports a
 * found holder name. The end icon, picked from remote config, always opens contact picking through
 * pickContactCallback.
 */
package kz.garroro.mobile.transfers.process.views

import phone.PhoneNumberFormatter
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
import app.transfer.model3.GarroroGoldByPhone
import app.transfer.model3.TargetAccount
import kotlin.NoWhenBranchMatchedException
import kz.garroro.mobile.core_common.view.fields.MaskedPhoneNumberField
import transfers.ui2.ReceiptAccountSource
import transfers.ui2.TransferStateView

class VectorTargetGarroroGoldPhoneNumberWidget(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs, 0), ReceiptAccountSource, TransferStateView {

    /**
     * getAccount and isPhoneChanged cast this to non-null, so setAccount must run before the first
     * text change, getAccount call or LoadedState client, or the cast fails.
     */
    private var account: GarroroGoldByPhone? = null
    var maskState = 0

    val phoneField: MaskedPhoneNumberField
    val recipientWidget: TransferRecipientWidget

    /**
     * Input-method tag written into the returned account; setAccount resets it, falling back to
     * "manual-phone".
     */
    var sourceType = "manual-phone"

    var accountChangedCallback: ((TargetAccount) -> Unit)? = null
    var validateCallback: ((String?) -> Unit)? = null
    var pickContactCallback: (() -> Unit)? = null

    init {
        val view = inflate(context, R.layout.view_target_kgp_phone, this) as LinearLayout
        orientation = VERTICAL

        // Children are taken by position, so the layout must keep the phone field first and the
        // recipient widget second.
        var currentIndex = 0
        phoneField = view.getChildAt(currentIndex++) as MaskedPhoneNumberField
        phoneField.setHintStyle(R.style.Typography_Regular_Normal)
        phoneField.setHintValue(context.getString(R.string.transfer_to_garroro_gold_by_phone_input_hint))

        phoneField.setSecure(true)
        // The end icon depends on the configured phone number visibility mode
        when (ComponentHolder.component.transferRemoteConfig.phoneIconType().ordinal) {
            0 -> {
                ContextCompat.getDrawable(getContext(), R.drawable.ic_show)
                    ?.let(phoneField::setEndIcon)
            }
            1 -> {
                ContextCompat.getDrawable(getContext(), R.drawable.ic_hide)
                    ?.let(phoneField::setEndIcon)
            }
            2 -> {
                ContextCompat.getDrawable(getContext(), R.drawable.ic_personal)
                    ?.let(phoneField::setEndIcon)
                getContext().getString(R.string.contact_list_open_button_description)
                    .let(phoneField::setEndIconText)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        // Whatever icon was chosen, a tap goes to pickContactCallback.
        phoneField.setEndIconClickListener { pickContactCallback?.invoke() }

        recipientWidget = view.getChildAt(currentIndex++) as TransferRecipientWidget

        // A change equal to the stored number from the same source stays silent, so only edits the
        // user makes away from it are reported.
        phoneField.setOnTextChangedListener {
            if (isPhoneChanged(it)) accountChangedCallback?.invoke(getAccount())
        }
        // Whenever the field's edit-text callback fires, the field is put into its locked state.
        phoneField.setEditTextCallback { phoneField.showLockedState() }

        phoneField.setEndIconContentDescription(context.getString(R.string.contact_list_picker_action_description))
        phoneField.setEndIconAccessibilityRole(context.getString(R.string.transfer_choose_phone_number_action_description))
        phoneField.setActionCallback { validateCallback?.invoke(it) }
        phoneField.setTextFieldHint(context.getString(R.string.transfer_to_garroro_gold_by_phone_input_hint))

        recipientWidget.hide()
    }

    override fun getAccount(): GarroroGoldByPhone = (account as GarroroGoldByPhone).copy(
        phoneNumber = phoneField.textValue,
        cardHolderName = recipientWidget.data?.name,
        recipientAvatarUrl = recipientWidget.data?.avatarUrl,
        requisiteInputMethod = sourceType,
    )

    /**
     * 'true' if [number] is not empty and differs from the one passed in 'setAccount',
     * or the account's input source differs from the current one
     */
    fun isPhoneChanged(number: String): Boolean {
        val account = account as GarroroGoldByPhone
        val source = account.requisiteInputMethod
        // Example: stored "7011112233" with source "manual-phone" and sourceType "manual-phone":
        // the same number gives false, "7011112234" gives true; a stored null source makes any
        // non-empty number count as changed, and an empty number always gives false.
        val changed = source == null || source != sourceType || number != account.phoneNumber
        return number.isNotEmpty() && changed
    }

    fun setAccount(value: GarroroGoldByPhone) {
        account = value

        // The raw number is compared with the field before formatting; empty or already-shown
        // numbers are skipped, others pass through PhoneNumberFormatter with false as its second
        // argument.
        value.phoneNumber?.takeIf { it.isNotEmpty() }
            ?.takeIf { it != phoneField.textValue }
            ?.let { PhoneNumberFormatter.formatPhoneNumber(it, false) }
            ?.let(phoneField::setTextValue)

        val recipientId = LoadedState(
            name = value.cardHolderName,
            avatarUrl = value.recipientAvatarUrl,
        )
        // The preview is always reset from the account, even when both name and avatar are null.
        recipientWidget.data = recipientId

        sourceType = value.requisiteInputMethod ?: "manual-phone"
    }

    /**
     * Write-only pass-through to the field; reading it always gives null.
     */
    var dividerHandler: ((hasFocus: Boolean) -> Unit)?
        get() = null
        set(value) {
            phoneField.dividerHandler = value
        }

    override fun showLoading() {}

    override fun hideLoading() {
        // Unlike the card widget, nothing is re-enabled here.
        phoneField.hideLoading()
    }

    override fun showEmpty() {
    }

    override fun setError(error: AsyncError) {
        // Only an error carrying a "phoneNumber" parameter is shown; any other error returns
        // without touching the field.
        val errorDescription = (error.parameters["phoneNumber"] as String?) ?: return
        phoneField.setError(errorDescription)
    }

    override fun clear() {
    }

    var clientData: ClientData? = null
        set(value) {
            val recipientWidget = recipientWidget
            val phoneField = phoneField

            // Unlike the card widget, enabling is set on the whole widget rather than the field,
            // and ClientDataEmpty also clears any shown error.
            when (value) {
                null -> {
                    hideLoading()
                    phoneField.hideLockedState()
                    isEnabled = true
                    recipientWidget.hide()
                }
                is ClientDataEmpty -> {
                    recipientWidget.hide()
                    phoneField.setError(null)
                    phoneField.hideLockedState()
                    isEnabled = true
                }
                is ClientDataLocked -> {
                    recipientWidget.hide()
                    phoneField.showLockedState()
                    isEnabled = false
                }
                is LoadedState -> {
                    phoneField.hideLockedState()
                    isEnabled = true
                    recipientWidget.data = value

                    val name = value.name
                    // Reports only when the lookup found a name; getAccount already includes it
                    // through the preview filled just above.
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
