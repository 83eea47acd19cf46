/*
 * Shows one card loan account by inflating a data-binding layout into a ConstraintLayout and
 * pushing one AccountViewState into it. setAct stores the listener and binds this widget to the
 * layout. setData turns the account's CardAccountInfo into formatted money strings and schedule
 * models. The hide-balance and filter flags are read from the listener only when it is an
 * OpayAccountsWidget, so setAct must run before setData for those flags to apply; otherwise every
 * flag counts as false.
 */
package kz.garroro.mobile.opay.impl.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import callbacks.ArrestedCallback

import kz.garroro.mobile.R

import money.MoneyFormat
import money.formatMoney

import opaybinding.OpayCardAccountBinding

import opaymodel.AccountListener
import opaymodel.AccountView
import opaymodel.AccountViewState
import opaymodel.CardAccountInfo
import opaymodel.LoanAccount

import parsing.parseIntValue

import schedule.ScheduleDetail
import schedule.ScheduleInfo

/**
 * AccountCardWidget — single opay card account view.
 */
class AccountCardWidget(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0), AccountView {

    /**
     * Inflated once in init and attached to this view, so it is set for the whole life of the
     * widget.
     */
    val binding: OpayCardAccountBinding
    private var accountData: LoanAccount? = null

    private var act: AccountListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        binding = OpayCardAccountBinding.inflate(inflater, this, true)
    }

    fun setAct(act: AccountListener) {
        this.act = act
        // Data binding variable id of the listener
        binding.setVariable(1, this)
    }

    override fun isSelected(): Boolean {
        // Returns false until both setData and setAct have run.
        val data = accountData ?: return false
        val a = act ?: return false
        // Selection is equality of the stored LoanAccount with the listener's selectedAccount; the
        // listener is cast to OpayAccountsWidget here.
        return (a as OpayAccountsWidget).selectedAccount == data
    }

    fun setData(account: LoanAccount) {
        accountData = account

        // setData needs account.info to be a CardAccountInfo; any other type makes this cast throw
        // ClassCastException.
        val card = account.info as CardAccountInfo
        val isEnabled = account.enabled
        val ownerName = card.ownerName
        val iconLink = card.iconLink

        // Masked balance while balance hiding is switched on
        val balanceStr = if ((act as? OpayAccountsWidget)?.hideBalanceEnabled == true && (act as? OpayAccountsWidget)?.hideBalanceToggled == true) {
            // Five bullet and thin-space pairs, then a space and the tenge sign, shown only when
            // hiding is both enabled and toggled on.
            buildString { repeat(5) { append("\u2022\u2009") } } + " ₸"
        } else {
            card.balance.formatMoney(MoneyFormat.KZT, true)
        }

        // The first matching branch wins: with balanceHidden and filterEnabled both true,
        // hiddenFilteredAmount is used even though each single-flag branch would also match. A
        // null amount leaves the value null.
        val availableValue = when {
            (act as? OpayAccountsWidget)?.balanceHidden == true && (act as? OpayAccountsWidget)?.filterEnabled == true -> {
                card.hiddenFilteredAmount?.formatMoney(MoneyFormat.KZT, true)
            }
            (act as? OpayAccountsWidget)?.balanceHidden == true -> {
                card.hiddenModeAmount?.formatMoney(MoneyFormat.KZT, true)
            }
            (act as? OpayAccountsWidget)?.filterEnabled == true -> {
                card.filteredAmount?.formatMoney(MoneyFormat.KZT, true)
            }
            else -> {
                card.availableAmount?.formatMoney(MoneyFormat.KZT, true)
            }
        }

        val availableValueWithCurrency = availableValue

        val loanDate = card.loanPeriod?.let {
            // The period goes through toInt before it is put into the suffix string; a null period
            // gives no date.
            context.getString(R.string.loan_period_suffix, it.toInt().toString())
        }

        val additionalDate = card.additionalDate

        val debtMonth = card.debtMonth
        val debtYear = card.debtYear
        val plannedPayment = card.plannedPayment

        val leftBottomLabel = card.leftBottomLabel
        val leftBottomValue = card.leftBottomValueText?.parseIntValue()

        // Schedule info; when present the arrested banner gets a callback
        val sd = card.schedule
        // Copies the card's schedule into ScheduleInfo field by field, with the third argument
        // always null.
        val scheduleInfo = if (sd != null) ScheduleInfo(
            sd.title,
            sd.subtitle,
            null,
            sd.description,
            sd.actionText,
            sd.detail?.let { s -> ScheduleDetail(
                s.payment,
                s.debt,
                s.nextPayment,
                s.deltaPayment,
                s.deltaRemaining,
                s.title,
                s.subtitle,
                s.description,
                s.hint,
                s.footnote
            )},
            sd.extras
        ) else null

        val statusText = card.statusText
        val loanLimit = card.loanLimit

        val state = AccountViewState(
            isEnabled,
            iconLink,
            ownerName,
            balanceStr,
            statusText,
            availableValueWithCurrency,
            loanDate,
            additionalDate,
            leftBottomValue,
            leftBottomLabel,
            debtMonth,
            debtYear,
            plannedPayment,
            (act as? OpayAccountsWidget)?.balanceHidden ?: false,
            (act as? OpayAccountsWidget)?.filterEnabled ?: false,
            scheduleInfo,
            loanLimit,
        )
        // Data binding variable id of the view state
        binding.setVariable(4, state)
        // Wire the arrested banner callback when there's schedule data
        if (scheduleInfo != null) {
            // Set only when a schedule exists; the callback gets this widget and the constant 3.
            binding.arrestedBanner.setCallback(ArrestedCallback(this, 3))
        }
    }
}
