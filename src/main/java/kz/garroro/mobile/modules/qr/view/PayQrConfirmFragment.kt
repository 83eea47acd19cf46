/*
 * Drives the screen where a scanned QR payment is confirmed: it shows the merchant, the amount, an
 * optional bonus deduction and an account choice, then either passes an offer URL to QrFlow or
 * runs the payment request under the activity's async lock. Args, selectedAccountObj and
 * analyticsData are restored from saved state in onCreate and onCreateView and written back in
 * onSaveInstanceState. The bonus switch drives initAmountView, which sets bonusUsage;
 * initConfirmButton and the analytics copies then read it, so that call order matters. Every
 * outcome reaches the flow through onPayQrConfirmResult or onQrErrorResult, and failed requests
 * pass through processError, which logs them and maps each error code to a popup or a flow result.
 */
package kz.garroro.mobile.modules.qr.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import java.math.BigDecimal
import java.util.Locale
import kz.garroro.mobile.R
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.BaseFragment
import kz.garroro.mobile.core.FragmentResultCallback
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.awaitAsync
import kz.garroro.mobile.core.async.model.toLocalizeError
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.databinding.QrConfirmPaymentFragmentBinding
import kz.garroro.mobile.modules.qr.actions.QrPayCancelAction
import kz.garroro.mobile.modules.qr.analytics.event.QrPayErrorEvent
import kz.garroro.mobile.modules.qr.analytics.event.QrPayFunnelConfirmationEvent
import kz.garroro.mobile.modules.qr.analytics.model.BonusUsage
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.analytics.model.QrCheckoutStep
import kz.garroro.mobile.modules.qr.analytics.model.Reason
import kz.garroro.mobile.modules.qr.analytics.model.getMerchantBonus
import kz.garroro.mobile.modules.qr.analytics.model.toAnalytics
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.flow.model.PayQrConfirmResult
import kz.garroro.mobile.modules.qr.flow.model.QrResult
import kz.garroro.mobile.modules.qr.model.AccountStatus
import kz.garroro.mobile.modules.qr.model.QrAccount
import kz.garroro.mobile.modules.qr.model.QrAccountInfoExt
import kz.garroro.mobile.modules.qr.model.QrPaymentType
import kz.garroro.mobile.modules.qr.model.QrScanTypeExt
import kz.garroro.mobile.modules.qr.view.model.AccountSelectResult
import kz.garroro.mobile.modules.qr.view.model.AccountViewType
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAccObj
import kz.garroro.mobile.modules.qr.view.model.QrConfirmAct
import kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAccObj
import kz.garroro.mobile.modules.qr.view.model.QrConfirmExpandedAct
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.buildUrl
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.view.widgets.AlertPopup

/**
 * Implements both account-view callback interfaces, because either the single account view or the
 * expanded list calls back into this fragment, depending on accountsViewType.
 */
class PayQrConfirmFragment : BaseFragment(), QrConfirmAct, QrConfirmExpandedAct {

    override val title: String
        get() = getString(R.string.qr_remote_pay_title)

    /**
     * Resolved through the delegate and nullable, so every flow call uses a safe call and silently
     * does nothing without a flow.
     */
    override val flow: QrFlow? by Flow.FlowDelegate(QrFlow::class.java)

    /**
     * Stays null until onCreate, and every reader guards it with let or safe calls.
     */
    internal var args: Args? = null

    internal var selectedAccountObj: QrConfirmAccObj? = null
    internal var analyticsData: QrAnalyticsData? = null
    /**
     * Written only by initAmountView; initConfirmButton, the analytics copies and
     * AccountSelectDialog read whatever value it was last given.
     */
    private var bonusUsage = BonusUsage.NO

    private lateinit var binding: QrConfirmPaymentFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence, so the same Args instance survives recreation; only a
        // first creation falls back to getArgs().
        args = if (savedInstanceState != null) savedInstanceState.getParcelable(ARG_CONFIRM_DATA) else getArgs()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // A restored selection wins; otherwise getSelectedAccount preselects one, which is
        // converted with false as its active flag because the bonus switch has not been read yet.
        selectedAccountObj = savedInstanceState?.getParcelable(ARG_SELECTED_ACCOUNT)
            ?: getSelectedAccount(args?.confirmData?.accounts)?.toQrConfirmAccount(false)
        analyticsData = savedInstanceState?.getParcelable(ARG_ANALYTICS_DATA)
            ?: args?.analyticsData
        // Runs before the views exist and before initAmountView, so bonusUsage is still at its
        // initial value, and it rebuilds analyticsData from args.analyticsData, replacing the copy
        // that was just restored.
        logConfirmationEvent()

        binding = QrConfirmPaymentFragmentBinding.inflate(inflater, container, false)
        binding.merchant.merchantName.text = args?.confirmData?.merchant?.name
        binding.amountSumView.setBoldFont()
        binding.amountSumView.amountLabel.text = getString(R.string.qr_to_pay)
        binding.amountView.amount.text =
            (args?.confirmData?.payAmount ?: BigDecimal.ZERO).formatAmount(Currency.KZT)
        binding.bonusView.bonusDescription.text =
            getString(R.string.qr_available_bonuses, (args?.confirmData?.bonusAmount ?: BigDecimal.ZERO).formatAmount(Currency.BONUS))
        // Hides the bonus block only when showBonus is exactly false; a null value leaves it
        // visible.
        args?.confirmData?.showBonus.setBonusPayVisibility()
        // initAmountView must run first because it sets bonusUsage, which initConfirmButton reads
        // to choose its label.
        initAmountView(binding.bonusView.bonusSwitch.isChecked)
        initConfirmButton()

        binding.bonusView.bonusSwitch.setOnCheckedChangeListener { _, isChecked ->
            initAmountView(isChecked)
            initConfirmButton()

            // bonusUsage has already been recalculated by initAmountView above, so the analytics
            // alias matches the new switch state.
            analyticsData = analyticsData?.copy(bonusUsage = bonusUsage.alias)
            selectedAccountObj = selectedAccountObj?.copy(isBonusChecked = isChecked)
            // Keeps whichever account view is on screen in step with the switch; the expanded list
            // only receives the flag, while the single view is redrawn from the updated copy.
            when (args?.confirmData?.accountsViewType) {
                AccountViewType.SELECT_LIST -> {
                    binding.accountExpandedView.updateBonusChecked(isChecked)
                }
                else -> binding.accountView.setData(selectedAccountObj)
            }
        }

        // SELECT_LIST shows the inline account list; any other type, including null, uses the
        // single account view, which opens a picker.
        when (args?.confirmData?.accountsViewType) {
            AccountViewType.SELECT_LIST -> {
                initAccountExpandedView()
            }
            else -> {
                initAccountView()
            }
        }

        binding.confirmButton.setOnClickListener {
            confirmButtonClick()
        }

        // Only GarroroQr payments get an explicit cancel button; other types hide it.
        if (flow?.paymentType is QrPaymentType.GarroroQr) {
            binding.cancelButton.visibility = View.VISIBLE
            binding.cancelButton.setOnClickListener(PayQrConfirmCloseClickListener(this))
        } else {
            binding.cancelButton.visibility = View.GONE
        }

        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_CONFIRM_DATA, args)
        outState.putParcelable(ARG_SELECTED_ACCOUNT, selectedAccountObj)
        outState.putParcelable(ARG_ANALYTICS_DATA, analyticsData)
    }

    /**
     * RemotePay reports BackPressed; otherwise, when shouldCancelPayment is set, the transaction
     * cancel is started under the activity lock before BackToPay is reported. Returning true
     * always consumes the back press.
     */
    override fun onBackPressedOverride(): Boolean {
        if (flow?.paymentType is QrPaymentType.RemotePay) {
            flow?.onPayQrConfirmResult(PayQrConfirmResult.BackPressed)
        } else if (args?.shouldCancelPayment == true) {
            baseActivity?.lockAsync { cancelPayment() }
            flow?.onPayQrConfirmResult(PayQrConfirmResult.BackToPay)
        } else {
            flow?.onPayQrConfirmResult(PayQrConfirmResult.BackToPay)
        }
        return true
    }

    /**
     * Sets bonusUsage and both amount texts. Example: pay 1000 and bonus 300 gives PARTIALLY, a
     * bonus line of -300 and a total of 700. Pay 200 and bonus 300 gives FULLY, -200 and max(-100,
     * 0) = 0. Equal amounts also count as FULLY.
     */
    private fun initAmountView(isChecked: Boolean) {
        args?.let {
            if (isChecked) {
                binding.bonusView.bonus.isVisible = true
                binding.bonusView.bonus.text = if ((it.confirmData.payAmount ?: BigDecimal.ZERO) > it.confirmData.bonusAmount) {
                    bonusUsage = BonusUsage.PARTIALLY
                    it.confirmData.bonusAmount.negate().formatAmount(Currency.BONUS)
                } else {
                    bonusUsage = BonusUsage.FULLY
                    it.confirmData.payAmount?.negate().formatAmount(Currency.BONUS)
                }
                binding.amountSumView.amount.text = (it.confirmData.payAmount?.minus(it.confirmData.bonusAmount))?.max(BigDecimal.ZERO).formatAmount(Currency.KZT)
            } else {
                bonusUsage = BonusUsage.NO
                // isInvisible rather than isVisible = false, so the bonus row keeps its layout
                // space while it is hidden.
                binding.bonusView.bonus.isInvisible = true
                binding.amountSumView.amount.text = it.confirmData.payAmount.formatAmount(Currency.KZT)
            }
        }
    }

    /**
     * FULLY passes an empty string, so the button shows no sum. PARTIALLY shows pay minus bonus,
     * for example 1000 - 300 = 700, and NO shows the full pay amount.
     */
    private fun initConfirmButton() {
        args?.let {
            binding.confirmButton.text = when (bonusUsage) {
                BonusUsage.FULLY -> getString(R.string.qr_confirm, "")
                BonusUsage.PARTIALLY -> getString(R.string.qr_confirm,
                    it.confirmData.payAmount?.minus(it.confirmData.bonusAmount).formatAmount(Currency.KZT, true)
                )
                else -> getString(R.string.qr_confirm, (it.confirmData.payAmount ?: BigDecimal.ZERO).formatAmount(Currency.KZT, true))
            }
        }
    }

    private fun initAccountView() {
        binding.accountView.visibility = View.VISIBLE
        binding.accountView.setAct(this)
        binding.accountView.setData(selectedAccountObj)
    }

    private fun initAccountExpandedView() {
        binding.accountExpandedView.visibility = View.VISIBLE
        binding.accountExpandedView.setAct(this)
        binding.accountExpandedView.setData(args?.confirmData?.accounts)
    }

    /**
     * A list size other than one, including an empty or null list, opens the picker dialog. A
     * single disabled account explains its status in a popup, and a single enabled account does
     * nothing.
     */
    override fun onAccountSelected() {
        if (args?.confirmData?.accounts?.size != 1) {
            // The dialog result comes back through AccountSelectCallback, which forwards a chosen
            // account to onAccountChanged.
            pushDialogForResult(AccountSelectDialog.create(args?.confirmData, analyticsData, bonusEnabled(), bonusUsage), AccountSelectCallback(actor))
        } else if (selectedAccountObj?.status == AccountStatus.DISABLED) {
            AlertPopup(
                title = selectedAccountObj?.statusTitle,
                description = selectedAccountObj?.statusDescription
            ).addButton(getString(R.string.common_ok_caps)).showAlert(context)
        }
    }

    /**
     * Selection from the inline list: the account object is taken as is, so its bonus flag is the
     * one the list view already holds.
     */
    override fun onAccountSelected(data: QrConfirmExpandedAccObj) {
        selectedAccountObj = data.account
        analyticsData = analyticsData?.copy(data.account.code.lowercase(Locale.getDefault()))

        args?.confirmData?.showBonus.setBonusPayVisibility()
        binding.accountExpandedView.setSelectedAccount(selectedAccountObj)
    }

    /**
     * A nested, not inner, class, so it captures no fragment instance. The target is supplied when
     * the result arrives and may be null. Canceled is deliberately ignored.
     */
    class AccountSelectCallback(actor: Actor? = null) : FragmentResultCallback<PayQrConfirmFragment, AccountSelectResult>(actor) {
        override fun onComplete(target: PayQrConfirmFragment?, data: AccountSelectResult) {
            when (data) {
                is AccountSelectResult.AccountSelected -> {
                    target?.onAccountChanged(data.account)
                }
                is AccountSelectResult.Canceled -> {}
            }
        }
    }

    /**
     * Bonuses count only when the bonus block is offered and the switch is on.
     */
    private fun bonusEnabled(): Boolean {
        return args?.confirmData?.showBonus == true
                && binding.bonusView.bonusSwitch.isChecked
    }

    /**
     * True when bonuses cover the whole sum, for example bonus 500 and pay 500, or bonus 600 and
     * pay 500.
     */
    private fun isFullPaymentWithBonuses(): Boolean {
        return (args?.confirmData?.bonusAmount ?: BigDecimal.ZERO) >= args?.confirmData?.payAmount
    }

    /**
     * When enabled bonuses cover the full amount, no account is needed. Otherwise a missing or
     * disabled account blocks payment: SELECT_LIST and disabled BOTTOM_SHEET accounts get a popup,
     * a missing BOTTOM_SHEET account opens the picker, and any other view type does nothing.
     */
    private fun confirmButtonClick() {
        if (bonusEnabled() && isFullPaymentWithBonuses()) {
            confirmPayment(binding.bonusView.bonusSwitch.isChecked)
        } else {
            if (selectedAccountObj == null || selectedAccountObj?.status == AccountStatus.DISABLED) {
                if (args?.confirmData?.accountsViewType == AccountViewType.SELECT_LIST && (selectedAccountObj == null || selectedAccountObj?.status == AccountStatus.DISABLED)) {
                    AlertPopup(R.string.qr_select_account).addButton(getString(R.string.common_ok_caps)).showAlert(context)
                } else if (args?.confirmData?.accountsViewType == AccountViewType.BOTTOM_SHEET && selectedAccountObj?.status == AccountStatus.DISABLED) {
                    AlertPopup(R.string.qr_select_account).addButton(getString(R.string.common_ok_caps)).showAlert(context)
                } else if (args?.confirmData?.accountsViewType == AccountViewType.BOTTOM_SHEET && selectedAccountObj == null) {
                    onAccountSelected()
                }
            } else {
                confirmPayment(binding.bonusView.bonusSwitch.isChecked)
            }
        }
    }

    /**
     * Choosing an offer account skips selection and goes straight to the offer flow. Any other
     * account becomes the selection, carrying the current switch state.
     */
    private fun onAccountChanged(account: QrAccount) {
        when (val info = account.info) {
            is QrAccountInfoExt.Offer -> {
                confirmOfferPayment(info.url)
            }
            else -> {
                selectedAccountObj = account.toQrConfirmAccount(binding.bonusView.bonusSwitch.isChecked)
                analyticsData = analyticsData?.copy(account.code.lowercase(Locale.getDefault()))
                args?.confirmData?.showBonus.setBonusPayVisibility()
                binding.accountView.setData(selectedAccountObj)
            }
        }
    }

    /**
     * Offer accounts are routed by URL, and a missing URL only logs a warning. All others run the
     * request inside lockAsync, where it is the Args and useBonus is the switch state.
     */
    private fun confirmPayment(useBonus: Boolean) {
        args?.let {
            if (selectedAccountObj != null && selectedAccountObj?.isOffer == true) {
                (selectedAccountObj?.info as? QrAccountInfoExt.Offer)?.url?.let { url ->
                    confirmOfferPayment(url)
                } ?: log.warn("offer url is null")
            } else {
                baseActivity?.lockAsync { this@PayQrConfirmFragment.confirmPaymentRequest(it, useBonus) }
            }
        }
    }

    /**
     * Suspends until the cancel call completes. Failures are logged and shown through processError
     * instead of being rethrown, and nothing happens when args is null.
     */
    internal suspend fun cancelPayment() {
        args?.let {
            try {
                QrPayCancelAction.call(it.confirmData.transactionId).awaitAsync()
            } catch (e: AsyncException) {
                log.error(e)
                processError(e.error)
            }
        }
    }

    /**
     * Amounts are truncated by toInt, so 1500.75 is sent as 1500. A null payAmount is dropped by
     * filterValues before the map is cast to non-null values and appended to the URL.
     */
    private fun confirmOfferPayment(url: String) {
        args?.let {
            flow?.onPayQrConfirmResult(PayQrConfirmResult.OfferSelected(url.buildUrl(
                mapOf(
                    "payAmount" to it.confirmData.payAmount?.toInt(),
                    "bonusAmount" to it.confirmData.bonusAmount.toInt(),
                    "useBonus" to binding.bonusView.bonusSwitch.isChecked
                ).filterValues { value -> value != null } as Map<String, Any>
            )))
        }
    }

    /**
     * Only an explicit false hides the bonus block, so null and true both show it.
     */
    private fun Boolean?.setBonusPayVisibility() {
        if (this == false) {
            binding.bonusView.isVisible = false
        } else {
            binding.bonusView.isVisible = true
        }
    }

    // Enabled bonuses count towards the balance of the chosen account.
    internal fun validateAccount(data: QrConfirmAccObj?) {
        // Example: card balance 800, pay 1000 and enabled bonus 300 give 1100, which passes. With
        // the switch off the balance stays at 800 and the check throws ACCOUNT_AMOUNT_NOT_ENOUGH,
        // which processError shows as a plain popup.
        val payAmount = args?.confirmData?.payAmount ?: BigDecimal.ZERO
        val bonusAmount = if (!bonusEnabled()) BigDecimal.ZERO else {
            args?.confirmData?.bonusAmount ?: BigDecimal.ZERO
        }

        if (data?.info is QrAccountInfoExt.Card) {
            val amount = (data.info as QrAccountInfoExt.Card).amount + bonusAmount
            if (payAmount > amount) {
                throw AsyncException(AsyncError(
                    code = "ACCOUNT_AMOUNT_NOT_ENOUGH",
                    title = getString(R.string.qr_card_account_amount_not_enough_error)))
            }
        }

        if (data?.info is QrAccountInfoExt.Loan) {
            val amount = (data.info as QrAccountInfoExt.Loan).amount + bonusAmount
            if (payAmount > amount) {
                throw AsyncException(AsyncError(
                    code = "ACCOUNT_AMOUNT_NOT_ENOUGH",
                    title = getString(R.string.qr_loan_account_amount_not_enough_error)))
            }
        }

        // Without an account only bonuses can pay, so with bonuses off any positive amount throws.
        // Account info types other than Card and Loan are not checked at all.
        if (data == null && payAmount > bonusAmount) {
            throw AsyncException(AsyncError(
                code = "ACCOUNT_AMOUNT_NOT_ENOUGH",
                title = getString(R.string.qr_card_account_amount_not_enough_error)))
        }
    }

    /**
     * Records the product list, the selected account code ("none" when nothing is selected), the
     * transaction, the merchant and bonus data, then logs the confirmation funnel step.
     */
    private fun logConfirmationEvent() {
        analyticsData = args?.analyticsData?.copy(
            products = args?.confirmData?.accounts?.toAnalytics(args?.offers),
            selectedProduct = selectedAccountObj?.code?.lowercase(Locale.getDefault()) ?: "none",
            transactionId = args?.confirmData?.transactionId,
            merchant = args?.confirmData?.merchant?.name,
            merchantBonus = args?.confirmData?.accounts?.getMerchantBonus(),
            bonusUsage = bonusUsage.alias
        )
        flow?.logger?.log(QrPayFunnelConfirmationEvent(analyticsData))
    }

    /**
     * Each error is logged with the CONFIRMATION checkout step. PROCESS_FAILURE and
     * INVALID_ACCOUNTS close the page with the SERVER reason after OK. ACTION_UNAVAILABLE and
     * UPDATE_REQUIRED are handed to the flow. Codes that are not listed return to the pay screen
     * after OK.
     */
    internal fun processError(error: AsyncError) {
        flow?.logger?.logError(
            QrPayErrorEvent(analyticsData?.copy(
                merchantBonus = args?.confirmData?.accounts?.getMerchantBonus(),
                bonusUsage = bonusUsage.alias,
                checkoutStep = QrCheckoutStep.CONFIRMATION.alias
            )),
            error
        )

        when (error.code) {
            "PROCESS_FAILURE" -> AlertPopup(error.toLocalizeError(context)).addButton(getString(R.string.common_ok_caps)) { closeConfirmPage(Reason.SERVER) }.showAlert(context)
            "ACCOUNT_AMOUNT_NOT_ENOUGH" -> AlertPopup(error.toLocalizeError(context)).addButton(getString(R.string.common_ok_caps)).showAlert(context)
            "SELECTED_ACCOUNT_UNAVAILABLE" -> AlertPopup(error.toLocalizeError(context)).addButton(getString(R.string.common_ok_caps)).showAlert(context)
            "INVALID_PAYMENT_TIME" -> AlertPopup(error.toLocalizeError(context)).addButton(getString(R.string.common_ok_caps)).showAlert(context)
            "INVALID_PROMO" -> AlertPopup(error.toLocalizeError(context)).addButton(getString(R.string.common_ok_caps)).showAlert(context)
            "INVALID_ACCOUNTS" -> AlertPopup(error.toLocalizeError(context)).addButton(getString(R.string.common_ok_caps)) { closeConfirmPage(Reason.SERVER) }.showAlert(context)
            "ACTION_UNAVAILABLE" -> flow?.onQrErrorResult(QrResult.ActionUnavailable(error.title ?: getString(R.string.qr_bump_error_default)))
            "BONUS_UNAVAILABLE" -> {
                // If the switch was on, turning it off fires its listener, so amounts, button text
                // and account views are recalculated before the switch is disabled for the rest of
                // the screen.
                binding.bonusView.bonusSwitch.isChecked = false
                binding.bonusView.bonusSwitch.isEnabled = false
                AlertPopup(error.toLocalizeError(context)).addButton(getString(R.string.common_ok_caps)).showAlert(context)
            }
            "UPDATE_REQUIRED" -> flow?.onQrErrorResult(QrResult.UpdateRequired)
            "SYSTEM_ERROR" -> AlertPopup(error.toLocalizeError(context)).addButton(getString(R.string.common_ok_caps)).showAlert(context)
            else -> AlertPopup(error.toLocalizeError(context)).addButton(getString(R.string.common_ok_caps)) { flow?.onPayQrConfirmResult(PayQrConfirmResult.BackToPay) }.showAlert(context)
        }
    }

    /**
     * The close reason travels inside a copy of analyticsData, so the stored value itself is left
     * unchanged.
     */
    internal fun closeConfirmPage(reason: Reason) {
        flow?.onPayQrConfirmResult(PayQrConfirmResult.Cancelled(
            analyticsData = analyticsData?.copy(reason = reason.alias)
        ))
    }

    /**
     * Only loan accounts get a period suffix text; every other account passes null there.
     */
    private fun QrAccount.toQrConfirmAccount(active: Boolean) = QrConfirmAccObj(
        id, name, code, iconUrl, description, info, active,
        (info as? QrAccountInfoExt.Loan)?.let { getString(R.string.qr_loan_period_suffix, it.period.toString()) },
        status, statusTitle, statusDescription
    )

    // A single account is taken as is; otherwise the enabled default one is preselected.
    private fun getSelectedAccount(accounts: List<QrAccount>?): QrAccount? {
        // An empty list yields null. With several accounts, the first default account that is not
        // disabled wins, and if there is none nothing is preselected.
        return if (accounts?.size == 1) accounts.first()
        else accounts?.firstOrNull { it.isDefault && it.status != AccountStatus.DISABLED }
    }

    /**
     * writeToParcel and createFromParcel must read and write the fields in the same order:
     * confirmData, offers, analyticsData, then the cancel flag.
     */
    internal data class Args(
        val confirmData: QrScanTypeExt.ConfirmData,
        val offers: String?,
        val analyticsData: QrAnalyticsData?,
        val shouldCancelPayment: Boolean = true
    ) : KParcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(confirmData, flags)
            parcel.writeString(offers)
            parcel.writeParcelable(analyticsData, flags)
            // The Boolean is stored as 1 or 0 because it is written with writeInt.
            parcel.writeInt(if (shouldCancelPayment) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Args> = object : Parcelable.Creator<Args> {
                override fun newArray(size: Int): Array<Args?> = arrayOfNulls(size)

                // A null confirmData fails the read with an exception, because the field is
                // non-null.
                override fun createFromParcel(source: Parcel): Args = Args(
                    confirmData = source.readParcelable<QrScanTypeExt.ConfirmData>(QrScanTypeExt.ConfirmData::class.java.classLoader)
                        ?: throw Exception("Expected ${QrScanTypeExt.ConfirmData::class.java.simpleName}, got null"),
                    offers = source.readString(),
                    analyticsData = source.readParcelable<QrAnalyticsData>(QrAnalyticsData::class.java.classLoader),
                    shouldCancelPayment = source.readInt().let {
                        // -1 is rejected; any value other than 1 reads back as false.
                        if (it == -1) throw IllegalStateException("Expected Int, not null")
                        it == 1
                    }
                )
            }
        }
    }


    companion object {
        /**
         * The keys carry the class name so they cannot collide with other entries in the same
         * saved-state Bundle.
         */
        private const val ARG_CONFIRM_DATA = "kz.garroro.mobile.modules.qr.view.PayQrConfirmFragment#confirmData"
        private const val ARG_SELECTED_ACCOUNT = "kz.garroro.mobile.modules.qr.view.PayQrConfirmFragment#selectedAccount"
        private const val ARG_ANALYTICS_DATA = "kz.garroro.mobile.modules.qr.view.PayQrConfirmFragment#analyticsData"
        /**
         * Packs Args into the fragment through withArgs; onCreate reads them back with getArgs
         * when there is no saved state.
         */
        fun create(
            confirmData: QrScanTypeExt.ConfirmData,
            offers: String? = null,
            analyticsData: QrAnalyticsData?,
            shouldCancelPayment: Boolean = true
        ): BaseFragment = PayQrConfirmFragment().withArgs(
            Args(confirmData, offers, analyticsData, shouldCancelPayment)
        )
    }
}
