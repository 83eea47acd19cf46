/*
 * Shows a swipe dialog that lists the QR payment's accounts, each with a formatted KZT balance,
 * and returns either the tapped account or a cancel result. onCreateView turns the confirm data
 * into AccountObj rows and hands them to the inner Adapter, which binds each row to an ItemAct
 * handler. When a row is tapped, ItemAct checks the account's status and whether its balance plus
 * any enabled bonus covers the pay amount. An account that passes is logged as a funnel event and
 * fired as the result; one that fails is logged as an error and shown in an alert. Args carries
 * the inputs through a Parcel, and the analytics data is also kept across saved state.
 */
package kz.garroro.mobile.modules.qr.view

import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.math.BigDecimal
import java.util.Locale
import kz.garroro.mobile.R
import kz.garroro.mobile.common.AbstractAccountSelectSwipeDialog
import kz.garroro.mobile.common.Currency
import kz.garroro.mobile.core.ResultDialog
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.core.async.model.AsyncException
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.modules.qr.analytics.event.QrPayErrorEvent
import kz.garroro.mobile.modules.qr.analytics.event.QrPayFunnelSelectProductEvent
import kz.garroro.mobile.modules.qr.analytics.model.BonusUsage
import kz.garroro.mobile.modules.qr.analytics.model.QrAnalyticsData
import kz.garroro.mobile.modules.qr.analytics.model.QrCheckoutStep
import kz.garroro.mobile.modules.qr.analytics.model.getMerchantBonus
import kz.garroro.mobile.modules.qr.flow.QrFlow
import kz.garroro.mobile.modules.qr.model.AccountStatus
import kz.garroro.mobile.modules.qr.model.AccountType
import kz.garroro.mobile.modules.qr.model.QrAccount
import kz.garroro.mobile.modules.qr.model.QrAccountInfoExt
import kz.garroro.mobile.modules.qr.model.QrScanTypeExt.ConfirmData
import kz.garroro.mobile.modules.qr.view.model.AccountObj
import kz.garroro.mobile.modules.qr.view.model.AccountSelectResult
import kz.garroro.mobile.utils.formatAmount
import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.readEnumOpt
import kz.garroro.mobile.utils.writeEnum
import kz.garroro.mobile.view.BindingRecyclerAdapter
import kz.garroro.mobile.view.widgets.AlertPopup

class AccountSelectDialog : AbstractAccountSelectSwipeDialog<AccountSelectResult>() {

    /**
     * Every use goes through a safe call, so events are not logged at all while the flow resolves
     * to null.
     */
    private val flow by Flow.FlowDelegate(QrFlow::class.java)

    /**
     * Read on first use and then reused by onCreateView and every ItemAct.
     */
    private val dialogArgs by lazy { getArgs<Args>() }

    /**
     * Never changed in place; each event logs a copy with extra fields filled in.
     */
    private var analyticsData: QrAnalyticsData? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        // Saved state takes priority, so a recreated dialog keeps the data saved by
        // onSaveInstanceState rather than the data from its args.
        analyticsData = savedInstanceState?.getParcelable(ARG_ANALYTICS_DATA)
            ?: dialogArgs.analyticsData

        val adapter = Adapter()

        // CARD rows show the bare formatted amount, and LOAN rows wrap it in the
        // qr_account_balance text. Other types, or info that is not the matching subtype or has a
        // null amount, get a null amount. If the confirm data or its accounts are null, the
        // adapter is never filled and stays empty.
        dialogArgs.confirmData?.accounts?.map { account ->
            val accountAmount = when (account.type) {
                AccountType.CARD -> {
                    val cardInfo = account.info as? QrAccountInfoExt.Card
                    cardInfo?.amount?.let {
                        it.formatAmount(Currency.KZT, false)
                    }
                }
                AccountType.LOAN -> {
                    val loanInfo = account.info as? QrAccountInfoExt.Loan
                    loanInfo?.amount?.let {
                        getString(
                            R.string.qr_account_balance,
                            it.formatAmount(Currency.KZT, false)
                        )
                    }
                }
                else -> null
            }
            AccountObj(account, accountAmount)
        }?.let {
            // Marked Loaded, so even an empty list gets the account-row layout rather than the
            // loader.
            adapter.updateData(it, ListData.ListDataLoadStatus.Loaded)
        }

        // Swipe-cancel and the cancel button both report Canceled, so the caller always receives a
        // result.
        setCancelable {
            fireDialogResult(AccountSelectResult.Canceled)
        }

        val title = context?.getString(R.string.qr_payment_option)
        setTitle(title)
        setRecyclerViewAdapter(adapter)

        setCancelButtonClickCallback {
            fireDialogResult(AccountSelectResult.Canceled)
        }

        return rootView
    }

    /**
     * Only the analytics data is saved, because the rows are rebuilt from the args on every
     * onCreateView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(ARG_ANALYTICS_DATA, analyticsData)
    }

    private inner class Adapter : BindingRecyclerAdapter() {
        private var data: List<AccountObj> = emptyList()
        private var dataLoadStatus: ListData.ListDataLoadStatus? = null

        /**
         * Replaces the whole list and redraws every row; there is no per-item diffing.
         */
        fun updateData(data: List<AccountObj>, dataLoadStatus: ListData.ListDataLoadStatus) {
            this.data = data
            this.dataLoadStatus = dataLoadStatus
            notifyDataSetChanged()
        }

        /**
         * The loader layout is chosen only when the list is empty and the status is Loading.
         */
        override fun layoutIdForPosition(position: Int): Int {
            return if (data.isEmpty() && dataLoadStatus == ListData.ListDataLoadStatus.Loading) R.layout.common_process_loader
            else R.layout.qr_account_dialog_widget
        }

        /**
         * Each row gets a fresh ItemAct. The placeholder row of an empty list binds a null model.
         */
        override fun bindingForPosition(position: Int): Pair<Any?, Any?> {
            return if (data.isNotEmpty()) data[position].to(ItemAct())
            else null.to(ItemAct())
        }

        // Always at least one row, so the loader can be shown while the list is empty
        override fun getItemCount(): Int {
            return data.size.coerceAtLeast(1)
        }
    }

    inner class ItemAct {

        /**
         * A null account is ignored. Validation reports a failure by throwing AsyncException, so
         * fireAccountResult runs only for an account that passes.
         */
        fun onAccountSelected(qrAccount: QrAccount?) {
            qrAccount ?: return
            try {
                validateAccount(qrAccount)
                fireAccountResult(qrAccount)
            } catch (e: AsyncException) {
                // The error event records the SELECT_PRODUCT step, and it records the NO bonus
                // alias when the bonus is disabled. If analyticsData is null, the event carries
                // null.
                flow?.logger?.logError(
                    QrPayErrorEvent(
                        analyticsData = analyticsData
                            ?.copy(
                                merchantBonus = dialogArgs.confirmData?.accounts?.getMerchantBonus(),
                                bonusUsage = if (dialogArgs.bonusEnabled) dialogArgs.bonusUsage.alias else BonusUsage.NO.alias,
                                checkoutStep = QrCheckoutStep.SELECT_PRODUCT.alias
                            )
                    ), e.error
                )
                // The popup appears only when the error has a title; a disabled account with a
                // null statusTitle fails without any visible message.
                e.error.title?.let { errorTitle ->
                    AlertPopup(
                        title = errorTitle,
                        description = e.error.description,
                    ).addButton(getString(R.string.common_ok_caps)).showAlert(
                        context
                    )
                }
            }
        }

        private fun validateAccount(account: QrAccount) {
            val confirmData = dialogArgs.confirmData
            // With no confirm data the pay amount is zero, so both balance checks pass.
            val payAmount = confirmData?.payAmount ?: BigDecimal.ZERO
            // The bonus counts toward the balance only when it is enabled in the args.
            val bonusAmount =
                if (dialogArgs.bonusEnabled) dialogArgs.confirmData?.bonusAmount ?: BigDecimal.ZERO
                else BigDecimal.ZERO

            // Status is checked before balance, so a disabled account always reports its own
            // status text.
            if (account.status == AccountStatus.DISABLED) {
                throw AsyncException(
                    AsyncError(
                        title = account.statusTitle,
                        description = account.statusDescription
                    )
                )
            }

            if (account.info is QrAccountInfoExt.Card) {
                // Fails only when the amount is strictly greater. Example: pay 10000 against a
                // balance of 8000 plus a 1500 bonus gives 9500, which throws. With a 2000 bonus
                // the total is exactly 10000, which passes.
                if ((payAmount > account.info.amount.plus(bonusAmount)))
                    throw AsyncException(
                        AsyncError(
                            title = getString(R.string.qr_card_account_amount_not_enough_error)
                        )
                    )
            }

            // Same rule as for cards but with the loan message. Other info types skip the balance
            // checks.
            if (account.info is QrAccountInfoExt.Loan) {
                if ((payAmount > account.info.amount.plus(bonusAmount)))
                    throw AsyncException(
                        AsyncError(title = getString(R.string.qr_loan_account_amount_not_enough_error))
                    )
            }
        }

        private fun fireAccountResult(account: QrAccount) {
            // Logged before the result is fired, with the account code lowercased in the default
            // locale.
            flow?.logger?.log(
                QrPayFunnelSelectProductEvent(
                    analyticsData?.copy(
                        selectedProduct = account.code.lowercase(Locale.getDefault()),
                        merchantBonus = dialogArgs.confirmData?.accounts?.getMerchantBonus()
                    )
                )
            )

            fireDialogResult(AccountSelectResult.AccountSelected(account))
        }
    }

    /**
     * Everything the dialog needs, written to a Parcel so it can reach the dialog through its
     * arguments.
     */
    class Args(
        val confirmData: ConfirmData?,
        val analyticsData: QrAnalyticsData?,
        val bonusEnabled: Boolean,
        val bonusUsage: BonusUsage
    ) : KParcelable {
        companion object {
            @JvmField
            val CREATOR = KParcelable.creator {
                // Must read fields in the same order writeToParcel writes them. The non-null
                // assertion throws if the bonus usage reads back null.
                Args(
                    it.readParcelable<ConfirmData>(ConfirmData::class.java.classLoader),
                    it.readParcelable<QrAnalyticsData>(QrAnalyticsData::class.java.classLoader),
                    it.readBoolean(),
                    it.readEnumOpt<BonusUsage>()!!
                )
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(confirmData, flags)
            dest.writeParcelable(analyticsData, flags)
            dest.writeBoolean(bonusEnabled)
            dest.writeEnum(bonusUsage)
        }
    }

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores the analytics data.
         */
        private const val ARG_ANALYTICS_DATA =
            "kz.garroro.mobile.modules.qr.view.AccountSelectDialog#analyticsData"

        /**
         * Entry point for callers: wraps the inputs in Args and attaches them to a new dialog.
         */
        fun create(
            confirmData: ConfirmData?,
            analyticsData: QrAnalyticsData?,
            bonusEnabled: Boolean,
            bonusUsage: BonusUsage
        ): ResultDialog<AccountSelectResult> =
            AccountSelectDialog().withArgs(
                Args(confirmData, analyticsData, bonusEnabled, bonusUsage)
            )
    }
}
