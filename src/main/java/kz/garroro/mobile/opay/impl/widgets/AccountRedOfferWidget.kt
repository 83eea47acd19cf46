/*
 * Renders a red-offer loan account row. setData casts the account info to RedOfferInfo and reads
 * the hidden-balance and filter flags from the listener once. It then builds a RedOfferUiModel
 * that carries those flags, the offer fields and a formatted limit. If setAct has not run first,
 * both flags default to false. The flags are captured at call time, so a later change needs
 * another setData call. isSelected compares the stored account with the listener's
 * selectedAccount.
 */
package kz.garroro.mobile.opay.impl.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import dq0.AccountListener
import dq0.LoanAccount
import dq0.RedOfferAccountWidget
import dq0.RedOfferInfo
import dq0.RedOfferUiModel
import jo.MoneyFormat
import jo.formatRubles
import kk.getNahodkaConfigMccs
import kz.garroro.mobile.R
import tp0.RedOfferAccountBinding

internal class AccountRedOfferWidget(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs), RedOfferAccountWidget {
    val binding = RedOfferAccountBinding.inflate(LayoutInflater.from(context), this, true)

    override fun isSelected(): Boolean =
        account?.let {
            (act as? OpayAccountsWidget)?.selectedAccount == it
        } ?: false

    private var act: AccountListener? = null
    private var account: LoanAccount? = null

    fun setAct(act: AccountListener) {
        this.act = act
        // data binding variable id of the widget
        this.binding.setVariable(1, this)
    }

    fun setData(account: LoanAccount) {
        this.account = account
        val info = account.info as RedOfferInfo
        // The cast is unchecked, so a listener of any other type throws here instead of falling
        // back to false.
        val balanceHidden = act?.let { (it as OpayAccountsWidget).balanceHidden } ?: false
        val filterEnabled = act?.let { (it as OpayAccountsWidget).filterEnabled } ?: false
        // The limit choice differs from the loan row: both flags give sixInstallments, a hidden
        // balance alone gives yearOverPayment, the filter alone gives threeInstallments, and
        // neither gives dailyPayment.
        val model = RedOfferUiModel(
            isActive = account.isAvailable,
            label = info.goodsType,
            title = info.contractId,
            suffixString = info.loanPeriod?.let {
                // Integer conversion drops any fraction from the period shown in the suffix.
                context.getString(R.string.loan_period_suffix, it.toInt().toString())
            },
            offerTerms = info.offerTerms,
            balanceHidden = balanceHidden,
            filterEnabled = filterEnabled,
            prized = info.prized,
            instantCash = info.instantCash,
            instantCash6 = info.instantCash6,
            instantCash12 = info.instantCash12,
            availableMccs = info.mccs?.getNahodkaConfigMccs(),
            caption = info.caption,
            limit = if (balanceHidden && filterEnabled) info.sixInstallments?.formatRubles(MoneyFormat.STANDARD, true) else {
                if (balanceHidden) info.yearOverPayment?.formatRubles(MoneyFormat.STANDARD, true) else {
                    if (filterEnabled) info.threeInstallments?.formatRubles(MoneyFormat.STANDARD, true) else info.dailyPayment?.formatRubles(MoneyFormat.STANDARD, true)
                }
            }
        )
        // data binding variable id of the model
        binding.setVariable(4, model)
    }
}
