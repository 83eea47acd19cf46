/*
 * Lets the user enter a transfer target either by phone number or by card number, switching
 * between two child input views with a tab switcher. init fills the switcher with two titled tabs,
 * wires its switch callback and opens the tab matching the subtype of the starting account. Each
 * show method hides and clears the other input, highlights its own tab title, hands over the
 * caller's callbacks and reports the new account. The account, clientData, setError and setValid
 * members dispatch on the switcher's current tab title. They expect it to equal one of the two
 * titles set in init, and any other value throws IllegalArgumentException.
 */
package kz.garroro.mobile.modules.transfers.process.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import kz.garroro.mobile.R
import kz.garroro.mobile.common.widgets.IconTabLayoutItem
import kz.garroro.mobile.core.async.model.AsyncError
import kz.garroro.mobile.databinding.TransfersVectorGarroroClientWidgetBinding
import kz.garroro.mobile.modules.transfers.process.model.TargetAccount
import kz.garroro.mobile.modules.transfers.process.views.model.GarroroClientData

class VectorTargetGarroroClientWidget(
    context: Context,
) : LinearLayout(context, null, 0), VectorWidget.VectorTarget, VectorWidget.VectorValidation {

    /**
     * Tab titles come from string resources and also serve as the keys compared against
     * getCurrentTab(), so the two resource strings must differ for the dispatch to tell the tabs
     * apart.
     */
    private val TAB_PHONE_NUMBER by lazy { context.resources.getString(R.string.transfers_vector_garroro_client_phone_number) }
    private val TAB_CARD_NUMBER by lazy { context.resources.getString(R.string.transfers_vector_garroro_client_card_number) }

    /**
     * Positions follow the order of the list given to setValues in init, phone at 0 and card at 1;
     * setCustomTabView and handleTabClick rely on that pairing.
     */
    private val CARD_TAB_POSITON = 1
    private val cardTabView = IconTabLayoutItem(context)
    private var PHONE_TAB_POSITON = 0
    private val phoneTabView = IconTabLayoutItem(context)

    private val binding: TransfersVectorGarroroClientWidgetBinding =
        TransfersVectorGarroroClientWidgetBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The setter forwards the value to whichever input view belongs to the current tab.
     */
    var clientData: GarroroClientData? = null
        get() = field
        set(value) {
            when (binding.productSwitcher.getCurrentTab()) {
                TAB_CARD_NUMBER -> binding.cardNumber.clientData = value
                TAB_PHONE_NUMBER -> binding.phoneNumber.clientData = value
                else -> throw IllegalArgumentException("Wrong tab value in product tab switcher")
            }
        }

    /**
     * Returns this so the call can be chained after construction; the callbacks are stored on the
     * input views by the show methods, not on this widget.
     */
    fun init(
        account: TargetAccount,
        accountChangedCallback: ((TargetAccount) -> Unit)?,
        cardScanCallback: (() -> Unit)?,
        pickContactCallback: (() -> Unit)?,
        validateCallback: ((String?) -> Unit)?,
    ): VectorTargetGarroroClientWidget {
        binding.productSwitcher.setValues(listOf(TAB_PHONE_NUMBER, TAB_CARD_NUMBER))
        cardTabView.setTitle(TAB_CARD_NUMBER)
        phoneTabView.setTitle(TAB_PHONE_NUMBER)
        binding.productSwitcher.setCustomTabView(phoneTabView, PHONE_TAB_POSITON)
        binding.productSwitcher.setCustomTabView(cardTabView, CARD_TAB_POSITON)
        // Switching tabs wraps the starting account's inner account value in the subtype of the
        // chosen tab, so GarroroGoldByPhone(x) followed by a tap on the card tab yields
        // GarroroGoldByCard(x).
        binding.productSwitcher.switchCallback = { tab ->
            if (tab == TAB_CARD_NUMBER) {
                showCardNumberTab(
                    TargetAccount.GarroroGoldByCard(account.account),
                    accountChangedCallback,
                    cardScanCallback,
                    validateCallback
                )
            } else if (tab == TAB_PHONE_NUMBER) {
                showPhoneNumberTab(
                    TargetAccount.GarroroGoldByPhone(account.account),
                    accountChangedCallback,
                    pickContactCallback,
                    validateCallback
                )
            }
        }
        // Any other TargetAccount subtype leaves both inputs untouched and no tab is opened.
        when (account) {
            is TargetAccount.GarroroGoldByCard ->
                showCardNumberTab(account, accountChangedCallback, cardScanCallback, validateCallback)
            is TargetAccount.GarroroGoldByPhone ->
                showPhoneNumberTab(account, accountChangedCallback, pickContactCallback, validateCallback)
            else -> {}
        }
        return this
    }

    override val account: TargetAccount
        get() = when (binding.productSwitcher.getCurrentTab()) {
            TAB_CARD_NUMBER -> binding.cardNumber.account
            TAB_PHONE_NUMBER -> binding.phoneNumber.account
            else -> throw IllegalArgumentException("Wrong tab value in product tab switcher")
        }

    override fun setError(error: AsyncError) {
        when (binding.productSwitcher.getCurrentTab()) {
            TAB_CARD_NUMBER -> binding.cardNumber.setError(error)
            TAB_PHONE_NUMBER -> binding.phoneNumber.setError(error)
            else -> throw IllegalArgumentException("Wrong tab value in product tab switcher")
        }
        // The divider under the switcher is hidden while an error is shown; setValid makes it
        // visible again.
        binding.productSwitcherDivider.visibility = View.GONE
    }

    override fun setValid() {
        when (binding.productSwitcher.getCurrentTab()) {
            TAB_CARD_NUMBER -> binding.cardNumber.setValid()
            TAB_PHONE_NUMBER -> binding.phoneNumber.setValid()
            else -> throw IllegalArgumentException("Wrong tab value in product tab switcher")
        }
        binding.productSwitcherDivider.visibility = View.VISIBLE
    }

    override fun clear() {
        // Calls the default clear from VectorValidation by naming that interface explicitly.
        super<VectorWidget.VectorValidation>.clear()
    }

    /**
     * The selected tab's title turns garroro_red and the other turns textColorHeadline; a position
     * other than 0 or 1 changes no colors.
     */
    private fun handleTabClick(position: Int) {
        if (position == CARD_TAB_POSITON) {
            cardTabView.setTitleColor(ContextCompat.getColor(context, R.color.garroro_red))
            phoneTabView.setTitleColor(ContextCompat.getColor(context, R.color.textColorHeadline))
        } else if (position == PHONE_TAB_POSITON) {
            cardTabView.setTitleColor(ContextCompat.getColor(context, R.color.textColorHeadline))
            phoneTabView.setTitleColor(ContextCompat.getColor(context, R.color.garroro_red))
        }
    }

    private fun showCardNumberTab(
        account: TargetAccount.GarroroGoldByCard,
        accountChangedCallback: ((TargetAccount) -> Unit)?,
        cardScanCallback: (() -> Unit)?,
        validateCallback: ((String?) -> Unit)?
    ) {
        // The account is set before the phone input is cleared, so the card input holds its value
        // before the switch is reported.
        binding.cardNumber.account = account
        binding.phoneNumber.visibility = View.GONE
        binding.phoneNumber.clearData()
        handleTabClick(CARD_TAB_POSITON)
        binding.cardNumber.accountChangedCallback = accountChangedCallback
        binding.cardNumber.cardScanCallback = cardScanCallback
        binding.cardNumber.validateCallback = validateCallback
        binding.cardNumber.visibility = View.VISIBLE
        binding.productSwitcher.setSelectedTab(TAB_CARD_NUMBER)
        // The caller learns the new account every time this tab is shown, including the first time
        // from init.
        accountChangedCallback?.invoke(account)
        binding.cardNumber.setFocus()
        // Lets the card input show or hide the shared divider under the switcher.
        binding.cardNumber.dividerHandler = { visible ->
            if (visible) binding.productSwitcherDivider.visibility = View.VISIBLE
            else binding.productSwitcherDivider.visibility = View.GONE
        }
    }

    /**
     * Mirrors showCardNumberTab for the phone input. Here the account goes through setAccount, and
     * the card input is cleared after the tab highlight rather than before it.
     */
    private fun showPhoneNumberTab(
        account: TargetAccount.GarroroGoldByPhone,
        accountChangedCallback: ((TargetAccount) -> Unit)?,
        pickContactCallback: (() -> Unit)?,
        validateCallback: ((String?) -> Unit)?
    ) {
        binding.phoneNumber.setAccount(account)
        binding.cardNumber.visibility = View.GONE
        handleTabClick(PHONE_TAB_POSITON)
        binding.cardNumber.clearData()
        binding.phoneNumber.accountChangedCallback = accountChangedCallback
        binding.phoneNumber.pickContactCallback = pickContactCallback
        binding.phoneNumber.validateCallback = validateCallback
        binding.phoneNumber.visibility = View.VISIBLE
        binding.productSwitcher.setSelectedTab(TAB_PHONE_NUMBER)
        accountChangedCallback?.invoke(account)
        binding.phoneNumber.setFocus()
        binding.phoneNumber.dividerHandler = { visible ->
            if (visible) binding.productSwitcherDivider.visibility = View.VISIBLE
            else binding.productSwitcherDivider.visibility = View.GONE
        }
    }
}
