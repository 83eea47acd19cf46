/*
 * Shows the loan accounts a payer can choose from and drives the surrounding payment panel from
 * that choice. refreshAccounts narrows accountsList by the balanceHidden and filterEnabled flags
 * before handing it to the AccountsAdapter, which calls back through AccountListener. Every action
 * on the panel goes through the host stored by setAct, cast to AccountsLayoutBinding, so setAct
 * must come first; until then handleShortcut, selectAccount and updateSelected change nothing on
 * the panel. selectedAccount and selectedTerm together decide the pay button label built in
 * getButtonLabel.
 */
package kz.garroro.mobile.opay.impl.widgets

import adapter.AccountsAdapter
import analytics.AnalyticsEvent
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import extensions.hide
import extensions.show
import kz.garroro.mobile.R
import layouts.OpayAccountsListWidgetBinding
import model.AccountDetails
import model.AccountListener
import model.CheckoutShortcut
import model.LoanAccount
import model.LoanTerm
import model.OpayPaymentListener
import model.ShortcutInfo
import model.WhyGarroroRedShortcut as WhyKaspiRedShortcut
import payment.PaymentType
import screen.AccountsLayoutBinding
import screen.WhyGarroroRedDialog as WhyKaspiRedDialog

class OpayAccountsWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs), AccountListener {
    private val binding = OpayAccountsListWidgetBinding
        .inflate(LayoutInflater.from(context), this, true)
    private val adapter = AccountsAdapter(this)
    /**
     * Full, unfiltered list; the adapter sees it only through refreshAccounts, so call that after
     * changing this list or the two flags that filter it.
     */
    var accountsList: List<LoanAccount> = emptyList()
    /**
     * Holds only enabled accounts when set by selectAccount; refreshAccounts may reassign it when
     * the current one leaves the visible list.
     */
    var selectedAccount: LoanAccount? = null
    var selectedTerm: LoanTerm? = null
    /**
     * Held as OpayPaymentListener but always used as AccountsLayoutBinding, so the host passed to
     * setAct must be of that type.
     */
    private var act: OpayPaymentListener? = null
    /**
     * Together with filterEnabled, picks which exclusion flag refreshAccounts applies and which
     * label getButtonLabel returns.
     */
    var balanceHidden = false
    var balanceToggleFlag = false
    var filterEnabled = false
    var filterToggleFlag = false
    // Read by the card rows (AccountCardWidget): their balance is masked while hiding is both
    // offered and switched on.
    var hideBalanceEnabled = false
    var hideBalanceToggled = false

    init {
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            // With splitting off, a second finger goes to the row the first one touched, so two
            // account rows cannot be tapped at the same time.
            isMotionEventSplittingEnabled = false
            adapter = this@OpayAccountsWidget.adapter
        }
    }

    fun handleShortcut(shortcutInfo: ShortcutInfo) {
        // Returns silently when no host has been set yet.
        val act = (act ?: return) as AccountsLayoutBinding

        // The dialog receives the shortcut as a parcelable under "request_data_key" and a
        // controller created by the host.
        if (shortcutInfo is WhyKaspiRedShortcut) {
            val dialog = WhyKaspiRedDialog()
            dialog.arguments = Bundle().also {
                it.putParcelable("request_data_key", shortcutInfo)
            }
            dialog.controller = act.WhyGarroroRedDialogController()
            dialog.show(act.childFragmentManager, "WhyKaspiRedDialog#Tag")

        } else if (shortcutInfo is CheckoutShortcut) {
            // A checkout shortcut without a URL is ignored; otherwise the host opens the checkout
            // by its id, and then the flow launches the URL.
            val checkoutId = shortcutInfo.url() ?: return
            act.openCheckout(shortcutInfo.checkoutId, PaymentType.CHECKOUT)
            act.flow?.launchUrl(checkoutId)
        }
    }

    fun selectAccount(account: LoanAccount) {
        // Rows are redrawn whenever a different account is tapped, before the enabled check, so
        // even a tap on a disabled one refreshes them.
        if (account != selectedAccount) {
            adapter.notifyChanged()
        }

        // A disabled account never becomes selected: its own section is shown instead, or, lacking
        // one, the title and subtitle of accountTitle with no items, and the method stops.
        if (!account.isEnabled) {
            act?.let {
                it as AccountsLayoutBinding
                when (val section = account.section()) {
                    null -> {
                        val accountTitle = account.accountTitle
                        it.setPaymentSection(accountTitle?.title, null, accountTitle?.subtitle)
                    }
                    else -> it.setPaymentSection(section.title, section.items, section.subtitle)
                }
            }
            return
        } else {
            selectedAccount = account
        }

        act?.let {
            it as AccountsLayoutBinding
            it.flow?.logger?.log(
                AnalyticsEvent(
                    it.panel?.accountsWidget?.selectedTerm?.termId?.toString(),
                    it.paymentParams(),
                    it.params?.extras
                )
            )

            // The agreement widget stays visible only when its agreement items contain the new
            // account's info id; a null list or no match hides it.
            it.panel?.agreementWidget?.let { widget ->
                val agreementId = account.info?.id()
                if (widget.agreement?.items?.contains(agreementId) == true) {
                    with(widget) { visibility = View.VISIBLE }
                } else {
                    with(widget) { visibility = View.GONE }
                }
            }

            val bonusWidgetChecked = it.panel?.bonusWidget?.binding?.bonusUsageSwitch?.isChecked ?: false
            val certificateWidgetChecked = it.panel?.certificateWidget?.isSwitchChecked() ?: false

            // Order matters: the bonus section needs both switches on and wins over the
            // certificate section, which wins over the default one. For example, bonus on and
            // certificate off shows defaultSection; when no branch matches, the payment section
            // keeps its previous content.
            when {
                account.bonusSection != null && bonusWidgetChecked && certificateWidgetChecked -> it.run {
                    showBonusSection()
                    showCertificateSection()
                    with(account.bonusSection!!) {
                        setPaymentSection(title, items, subtitle)
                    }
                }
                account.certificateSection != null && certificateWidgetChecked -> it.run {
                    showCertificateSection()
                    with(account.certificateSection!!) {
                        setPaymentSection(title, items, subtitle)
                    }
                }
                account.defaultSection != null && bonusWidgetChecked -> it.run {
                    showBonusSection()
                    with(account.defaultSection!!) {
                        setPaymentSection(title, items, subtitle)
                    }
                }
            }
        }

        act?.let {
            val panel = (it as AccountsLayoutBinding).panel
            // The label comes from the panel's accounts widget and is refreshed after every
            // successful selection.
            panel?.buttonWidget?.setTitle(panel?.accountsWidget?.getCurrentButtonLabel())
        }
    }

    fun setAct(act: OpayPaymentListener) {
        this.act = act
    }

    /**
     * Counts adapter rows, so it reflects the filtered list, not accountsList.
     */
    fun isSingleAccount(): Boolean = adapter.accountCount() == 1

    fun refreshAccounts() {
        // With both flags on, only excludedWhenBoth decides; the other two exclusion flags are not
        // combined.
        var list = if (balanceHidden && filterEnabled) {
            accountsList.filterNot { it.excludedWhenBoth }
        } else if (balanceHidden) {
            accountsList.filterNot { it.excludedWhenHidden }
        } else if (filterEnabled) {
            accountsList.filterNot { it
                .excludedWhenFiltered }
        } else {
            accountsList
        }

        val oldSize = adapter.accountCount()
        val newSize = list.size

        // New rows and a new header are submitted only when the visible count changes; a same-size
        // list keeps the old rows and is only redrawn below.
        if (newSize != oldSize) {
            adapter.submitList(list)
            updateHeader(list)
            // Keep the selection inside the visible list, falling back to the full list
            if (selectedAccount == null || !list.contains(selectedAccount)) {
                // Prefers an account flagged isSelected, else the first; for a visible list [A, B]
                // with B flagged, B is chosen.
                selectedAccount = if (list.isNotEmpty()) {
                    list.find { it.isSelected } ?: list.first()
                } else {
                    accountsList.find { it.isSelected } ?: accountsList.first()
                }
            }

        }
        adapter.notifyChanged()
    }

    /**
     * debt picks the "show" texts over the "hide" ones; filtered picks the single-balance text
     * over the multiple-balances one.
     */
    fun updateBalanceToggle(debt: Boolean, filtered: Boolean) {

        with(binding.buttonHideBalance) {

            setText(
                if (debt) {
                    if (filtered) {
                        context.getString(R.string.show_single_balance)
                    } else {
                        context.getString(R.string.show_multiple_balances)
                    }
                } else if (filtered) {
                    context.getString(R.string.hide_single_balance)
                } else {
                    context.getString(R.string.hide_multiple_balances)
                }
            )
        }
    }

    fun updateHeader(accountList: List<LoanAccount>) {
        if (accountList.isNotEmpty()) {
            binding.headerViewContainer.show()
            // More than one account gets the plural header; exactly one gets the singular.
            binding.accountsHeader.text = if (accountList.size > 1) {
                context?.getString(R.string.opay_payment_options)
            } else {
                context?.getString(R.string.opay_payment_option)
            }
        } else {
            binding.headerViewContainer.hide()
        }
    }

    fun getCurrentButtonLabel(): String? = getButtonLabel()

    /**
     * Called by a loan-offer row after its selected term changed (selectedTerm is already set): the
     * pay button takes the new label.
     */
    fun updateSelected() {
        act?.let {
            val panel = (it as AccountsLayoutBinding).panel
            panel?.buttonWidget?.setTitle(getCurrentButtonLabel())
        }
    }

    private fun getButtonLabel(): String? {
        val account = selectedAccount
        // Accounts with details show the selected term's label when a term is chosen
        if (account?.info is AccountDetails) {
            selectedTerm?.let { return it.label }
        }
        // With no selection the label is null, and OpayButtonWidget.setTitle then falls back to
        // its state title.
        if (account == null) return null
        // E.g. balanceHidden on and filterEnabled off gives hiddenLabel; any null label falls back
        // to defaultLabel.
        val label = if (balanceHidden && filterEnabled) {
            account.bothLabel
        } else if (balanceHidden) {
            account.hiddenLabel
        } else if (filterEnabled) {
            account.expandedLabel
        } else {
            null
        }
        return label ?: account.defaultLabel
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
