/*
 * Renders the payer's account choice on a payment page: the selected account with its balance, the
 * bonus switch, and the split of the amount between account and bonuses. At construction it takes
 * a billing controller from the flow by the page's controller id. While attached it subscribes to
 * billing changes and to account validity, and it unsubscribes on detach. Each billing change
 * redraws the account and charge rows, then sets the bonus row from the load state of the bank
 * accounts list. Switch changes come back through onBonusCheckedChanged, which writes bonusEnabled
 * to billing or resets the switch and shows an alert.
 */
package kz.garroro.mobile.modules.payments.process.view.fields

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import java.math.BigDecimal

import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.databinding.PaymentsProcessAccountFieldBinding
import kz.garroro.mobile.modules.payments.common.bankaccount.BankAccountType
import kz.garroro.mobile.modules.payments.common.model.EditMode
import kz.garroro.mobile.modules.payments.process.PaymentProcessFlow
import kz.garroro.mobile.modules.payments.process.controller.BillingController
import kz.garroro.mobile.modules.payments.process.controller.PageIndex
import kz.garroro.mobile.utils.UrlWrap
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.formatNumber
import kz.garroro.mobile.view.Metrics
import kz.garroro.mobile.view.widgets.AlertPopup
import kz.garroro.mobile.view.widgets.bindIconUrl
import kz.garroro.mobile.view.widgets.processIconUrl
import kz.garroro.mobile.view.hideKeyboard

/**
 * Acts as the bonus switch's OnBonusCheckedListener; it renders nothing when the flow is null or
 * has no billing for the page's controller id.
 */
class AccountField(context: Context, private var pageIndex: PageIndex, private val flow: PaymentProcessFlow?) : LinearLayout(context), OnBonusCheckedListener {

    private val bindings: PaymentsProcessAccountFieldBinding
    private val billing: BillingController?

    private lateinit var billingListener: () -> Unit
    /**
     * Both listeners are assigned only in onAttachedToWindow, and only when billing is non-null.
     */
    private lateinit var billingAccountListener: (valid: Boolean) -> Unit

    /**
     * Changing the mode redraws at once, but only if billing exists; otherwise nothing is
     * rendered.
     */
    var editMode = EditMode.EDITABLE
        set(value) {
            field = value
            billing?.let { initView(it) }
        }

    init {
        // Looked up once, so a billing controller the flow creates later for this controller id is
        // never picked up.
        billing = flow?.getBilling(pageIndex.controllerId)
        bindings = PaymentsProcessAccountFieldBinding.inflate(LayoutInflater.from(context), this, true)
        // Exposes this view to the layout's data binding
        bindings.setVariable(1, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribing here and unsubscribing in onDetachedFromWindow keeps the controller from
        // holding a detached view.
        billing?.let { billing ->
            billingListener = {
                initView(billing)
                val bankAccountsController = flow?.getBankAccountsController(pageIndex.controllerId)
                when (val bankAccountsData = bankAccountsController?.data) {
                    is ListData.Loading -> {
                        // While accounts are still loading, the bonus row can already be filled if
                        // some items have arrived; otherwise it shows a loading text with the
                        // switch disabled but still showing the current bonus choice.
                        if (billing.data.bonusAllowed) {
                            if (bankAccountsData.items.isNotEmpty()) {
                                bindings.progressBar.visibility = GONE
                                initBonusView(billing)
                            } else {
                                bindings.bonusDescText.text = context.getString(R.string.payment_available_bonuses_loading)
                                bindings.progressBar.visibility = VISIBLE
                                bindings.bonusSwitch.isChecked = billing.bonusEnabled
                                bindings.bonusSwitch.isEnabled = false
                            }
                        }
                    }
                    is ListData.Loaded -> {
                        if (billing.data.bonusAllowed) {
                            bindings.progressBar.visibility = GONE
                            initBonusView(billing)
                        }
                    }
                    is ListData.Failed -> {
                        // On failure the switch stays enabled, so a tap reaches
                        // onBonusCheckedChanged and shows the unavailable alert.
                        if (billing.data.bonusAllowed) {
                            bindings.progressBar.visibility = GONE
                            bindings.bonusDescText.text = context.getString(R.string.payment_bonuses_unavailable)
                            bindings.bonusSwitch.isChecked = false
                            bindings.bonusSwitch.isEnabled = true
                        }
                    }
                    null -> Unit
                }
            }
            billing.subscribe(billingListener)

            // The controller reports the account's validity, which only swaps the border between
            // the normal and error backgrounds.
            billingAccountListener = { valid -> if (valid) setValid() else setError() }
            billing.subscribeToAccount(billingAccountListener)
        }
    }

    override fun onDetachedFromWindow() {
        // The safe calls mean the lateinit listeners are read only when billing is non-null, the
        // same case in which onAttachedToWindow assigned them.
        billing?.unsubscribe(billingListener)
        billing?.unsubscribeFromAccount(billingAccountListener)
        super.onDetachedFromWindow()
    }

    override fun onBonusCheckedChanged(isChecked: Boolean) {
        (context as? BaseActivity)?.currentFocus?.let { it.hideKeyboard() }
        // Turning bonuses on clears an earlier error border, because bonuses count as a funding
        // source.
        if (isChecked) setValid()

        // The true comparison also smart-casts billing to non-null inside this branch.
        if (billing?.bonusAccount?.isForPay == true) {
            billing.bonusEnabled = isChecked
            initChargeView(billing)
        } else {
            // The alert title comes from the bonus account if it provides one, otherwise from a
            // generic string; then the switch is forced back off.
            AlertPopup(
                    title = billing?.bonusAccount?.alert?.title
                            ?: context.getString(R.string.payment_bonuses_unavailable_alert))
                    .addButton(context.getString(R.string.cancel))
                    .showAlert(context)
            bindings.bonusSwitch.isChecked = false
        }
    }

    /**
     * Redraws the account and charge rows first, then applies the edit mode: editable pages show
     * the bonus switch and make the account row tappable, other pages grey the row out and hide
     * the switch.
     */
    internal fun initView(billing: BillingController) {
        initSelectedAccountView(billing)
        initChargeView(billing)

        when (editMode) {
            EditMode.EDITABLE -> {
                if (billing.data.bonusAllowed) {
                    bindings.bonusSwitchLayout.visibility = VISIBLE
                    bindings.bonusDescText.visibility = VISIBLE
                } else {
                    bindings.bonusSwitchLayout.visibility = GONE
                }
                bindings.accountView.setOnClickListener {
                    // An account with an offer has its own link handler, so a tap starts account
                    // selection only when there is no offer.
                    if (billing.selectedAccount?.offer == null) {
                        setValid()
                        flow?.onWillSelectAccount(pageIndex)
                    }
                }
            }
            else -> {
                bindings.accountView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSecondaryBackgroundDisabled))
                bindings.bonusSwitchLayout.visibility = GONE
                bindings.lineBeforeChargeView.visibility = GONE
                // When bonuses cover the whole payment there is no account to show, so the row and
                // its separators are hidden.
                if (billing.isPayOnlyWithBonus()) {
                    bindings.accountView.visibility = GONE
                    bindings.aboveLine.visibility = GONE
                    bindings.middleLine.visibility = GONE
                }
            }
        }
    }

    /**
     * Fills the account row from billing.selectedAccount; with no selection it shows a
     * hint-coloured placeholder label with no image or balance.
     */
    private fun initSelectedAccountView(billing: BillingController) {
        billing.selectedAccount?.type?.let { accountType ->
            setValid()
            bindings.accountImage.visibility = VISIBLE
            // The icon URL from the account is used if present, else one built from the type alias
            // and screen density; the drawable argument depends on whether the account is a new
            // card or contract.
            bindings.accountImage.bindIconUrl(
                    billing.selectedAccount?.iconUrl?.processIconUrl()
                            ?: context.getString(R.string.resources_icons_card_url, billing.selectedAccount?.type?.alias, Metrics.displayDensityName),
                    when (billing.selectedAccount?.type) {
                        BankAccountType.NEW_CARD, BankAccountType.NEW_CONTRACT -> R.drawable.ic_elevate_product
                        else -> R.drawable.garroro_wallet_icon
                    }
            )
            // External cards show no balance; a saved external card also shows its issuer name
            // when one is present.
            if (accountType == BankAccountType.NEW_EXTERNAL_CARD || accountType == BankAccountType.EXTERNAL_CARD) {
                bindings.accountBalance.visibility = GONE
                bindings.accountCardEmitentName.visibility = GONE
                if (accountType == BankAccountType.EXTERNAL_CARD) {
                    if (!TextUtils.isEmpty(billing.selectedAccount?.emitentName)) {
                        bindings.accountCardEmitentName.text = billing.selectedAccount?.emitentName
                        bindings.accountCardEmitentName.visibility = VISIBLE
                    }
                }
            } else {
                bindings.accountBalance.visibility = VISIBLE
                bindings.accountCardEmitentName.visibility = GONE
            }
            bindings.accountName.text = billing.selectedAccount?.name
            bindings.accountName.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            bindings.accountBalance.text = billing.selectedAccount?.availableAmount.formatAmount(Currency.KZT)

            val amount = billing.amount
            val bonusAmount: BigDecimal = billing.bonusAccount?.availableAmount ?: BigDecimal.ZERO
            val availableAmount: BigDecimal = billing.selectedAccount?.availableAmount ?: BigDecimal.ZERO

            var payFromCurrentString = false

            // Colours the balance when the payment takes all of it. Example: amount 500, balance
            // 500, bonuses off turns it red; amount 700, balance 500, bonus 200, bonuses on also
            // turns it red; amount 300, balance 500 stays primary. Matches use BigDecimal
            // equality, so the scale must match too.
            if (amount != availableAmount || billing.bonusEnabled) {
                val payFromAllAmountString: BigDecimal = availableAmount.add(bonusAmount)
                if (amount == payFromAllAmountString && billing.bonusEnabled) {
                    payFromCurrentString = true
                }
            } else {
                payFromCurrentString = true
            }

            if (payFromCurrentString) {
                bindings.accountBalance.setTextColor(ContextCompat.getColor(context, R.color.garroro_red))
            } else {
                bindings.accountBalance.setTextColor(ContextCompat.getColor(context, R.color.textColorPrimary))
            }

            when (accountType) {
                BankAccountType.WALLET -> bindings.accountType.text = resources.getString(R.string.payment_from_wallet)
                BankAccountType.DEPOSIT -> bindings.accountType.text = resources.getString(R.string.payment_from_deposit)
                else -> bindings.accountType.text = resources.getString(R.string.payment_from_account)
            }
        } ?: run {
            bindings.accountImage.visibility = GONE
            bindings.accountBalance.visibility = GONE
            bindings.accountCardEmitentName.visibility = GONE
            bindings.accountName.setText(R.string.payment_accounts)
            bindings.accountName.setTextColor(ContextCompat.getColor(context, R.color.textColorHint))
        }

        // This runs after the branch above, so an offer hides a balance that was just made visible
        // and puts a link in its place.
        billing.selectedAccount?.offer?.apply {
            bindings.accountUrlNavigation.text = title
            bindings.accountUrlNavigation.visibility = VISIBLE
            bindings.accountBalance.visibility = GONE
            bindings.accountUrlNavigation.setOnClickListener { flow?.onNavigate(UrlWrap.wrap(url)) }
        } ?: run { bindings.accountUrlNavigation.visibility = GONE }
    }

    private fun initChargeView(billing: BillingController) {
        // The breakdown of account amount plus bonus amount appears only while bonuses are on.
        bindings.chargeView.visibility = if (billing.bonusEnabled) VISIBLE else GONE
        bindings.selectedAmountView.text = billing.selectedAmount.formatNumber()
        bindings.bonusAmountView.text = billing.bonusAmount.formatNumber()

        // Paying fully with bonuses hides the account part and the plus sign, leaving only the
        // bonus amount.
        if (billing.isPayOnlyWithBonus()) {
            bindings.selectedAmountView.visibility = GONE
            bindings.accountType.visibility = GONE
            bindings.plus.visibility = GONE
        } else {
            bindings.selectedAmountView.visibility = VISIBLE
            bindings.accountType.visibility = VISIBLE
            bindings.plus.visibility = VISIBLE
        }

        // Shrink the amount text as the numbers get longer
        when {
            // Both texts must be under each limit, so the longer one sets the size. Example: a
            // 3-character account amount and a 5-character bonus amount fail the first test and
            // get 14sp.
            bindings.selectedAmountView.text.length < 4 && bindings.selectedAmountView.text != null && bindings.bonusAmountView.text.length < 4 -> {
                bindings.selectedAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                bindings.bonusAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)

            }
            bindings.selectedAmountView.text.length < 6 && bindings.selectedAmountView.text != null && bindings.bonusAmountView.text.length < 6 -> {
                bindings.selectedAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                bindings.bonusAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)

            }
            bindings.selectedAmountView.text.length < 8 && bindings.selectedAmountView.text != null && bindings.bonusAmountView.text.length < 8 -> {
                bindings.selectedAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
                bindings.bonusAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)

            }
            else -> {
                bindings.selectedAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
                bindings.bonusAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
            }
        }
    }

    /**
     * Enables the switch in both branches. Only a bonus account usable for payment shows its
     * balance and keeps the user's current choice; otherwise the row says bonuses are unavailable
     * and the switch shows off.
     */
    internal fun initBonusView(billing: BillingController) {
        if (billing.bonusAccount?.isForPay == true) {
            bindings.bonusDescText.text = context.getString(R.string.payment_available_bonuses, billing.bonusAccount?.availableAmount.formatNumber(), Currency.BONUS.value)
            bindings.bonusSwitch.isChecked = billing.bonusEnabled
            bindings.bonusSwitch.isEnabled = true
        } else {
            bindings.bonusDescText.text = context.getString(R.string.payment_bonuses_unavailable)
            bindings.bonusSwitch.isChecked = false
            bindings.bonusSwitch.isEnabled = true
        }
    }

    private fun setValid() = bindings.accountView.setBackgroundResource(R.drawable.common_background_for_textfield)

    /**
     * Public so that code outside the view can mark the account row as invalid, for example on
     * validation.
     */
    fun setError() = bindings.accountView.setBackgroundResource(R.drawable.error_border)
}
