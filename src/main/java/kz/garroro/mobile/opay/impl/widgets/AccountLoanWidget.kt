/*
 * Renders one loan account row by turning a LoanAccount and its LoanInfo into a LoanUiModel, which
 * it hands to the inflated binding along with the widget itself. setAct stores the listener that
 * setData later reads for the hidden-balance and filter flags. setAct must therefore come first,
 * or the row falls back to the daily payment. Selection is reported by comparing the stored
 * account with the listener's selectedAccount.
 */
package kz.garroro.mobile.opay.impl.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import dq0.AccountListener
import dq0.AccountWidget
import dq0.LoanAccount
import dq0.LoanInfo
import dq0.LoanUiModel
import jo.MoneyFormat
import jo.formatRubles
import kz.garroro.mobile.R
import tp0.LoanAccountBinding

internal class AccountLoanWidget(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs), AccountWidget {

    val binding = LoanAccountBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * False when no account has been set or the listener is not an OpayAccountsWidget; the match
     * uses the account's equals.
     */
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
        // Throws ClassCastException if the account carries any other info type.
        val info = account.info as LoanInfo
        // The amount chosen below depends on the flags: both on gives threeInstallments, a hidden
        // balance alone gives yearOverPayment, the filter alone gives sixInstallments, and neither
        // gives dailyPayment. A null source value leaves the string null.
        val loanUiModel = LoanUiModel(
            isActive = account.isAvailable,
            label = info.goodsType,
            title = info.contractId,
            leftToPayString = info.firstPayment.formatRubles(MoneyFormat.STANDARD, true),
            threeInstallmentsString = when {
                (act as? OpayAccountsWidget)?.balanceHidden == true && (act as? OpayAccountsWidget)?.filterEnabled == true -> {
                    info.threeInstallments?.formatRubles(MoneyFormat.STANDARD, true)
                }
                (act as? OpayAccountsWidget)?.balanceHidden == true -> {
                    info.yearOverPayment?.formatRubles(MoneyFormat.STANDARD, true)
                }
                (act as? OpayAccountsWidget)?.filterEnabled == true -> {
                    info.sixInstallments?.formatRubles(MoneyFormat.STANDARD, true)
                }
                else -> info.dailyPayment?.formatRubles(MoneyFormat.STANDARD, true)
            },
            suffixString = info.loanPeriod?.let {
                // The period is cut to an integer before formatting, so no fraction reaches the
                // suffix; a null period leaves the suffix null.
                context.getString(R.string.loan_period_suffix, it.toInt().toString())
            }
        )
        // data binding variable id of the model
        binding.setVariable(4, loanUiModel)
    }
}
