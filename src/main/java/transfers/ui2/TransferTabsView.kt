/*
 * Hosts a tabbed recipient picker with card and phone tabs, each backed by its own input widget,
 * and a QR tab that has no input. bindAccount stores the callbacks, labels the tabs, sets badges
 * and custom titles, installs the switch callback and opens the tab matching the account's type.
 * showCardTab and showPhoneTab show one widget, hide and clear the other, wire its callbacks and
 * report the account. getAccount, hideLoading, setClientData and setError act on the current tab's
 * widget, found by comparing the tab with the localized labels.
 */
package transfers.ui2

import actions.model.AsyncError
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding2.CardTargetBinding
import app.loaded.ClientData
import app.transfer.model3.CategoryTabsItem
import app.transfer.model3.GarroroGoldByCard
import app.transfer.model3.GarroroGoldByPhone
import app.transfer.model3.GarroroGoldByQr
import app.transfer.model3.TargetAccount
import app.ui.providers.LazyProvider
import widgets.TabTitleView
import kz.garroro.mobile.core_common.view.widgets.CommonTabSwitcherWidget
import kz.garroro.mobile.transfers.process.views.VectorTargetGarroroGoldCardNumberWidget
import kz.garroro.mobile.transfers.process.views.VectorTargetGarroroGoldPhoneNumberWidget

class TransferTabsView(context: Context) : LinearLayout(context, null, 0), ReceiptAccountSource, TransferStateView {
    /**
     * Kept by bindAccount for reuse in setSelectedTab; until bindAccount runs they are null, and
     * tabs then open with no callbacks.
     */
    private var onAccountChanged: VectorWidgetListener? = null
    private var onCardScan: WidgetCallbackInvoker? = null
    private var onPickContact: WidgetCallbackInvoker? = null
    private var onValidate: VectorWidgetListener? = null
    private var onCardNumberChanged: ((String) -> Unit)? = null
    /**
     * Tab labels are resolved on first use, and getCurrentTab is compared with these strings,
     * never with "card" or "phone".
     */
    private val tabCardNumber: String by lazy { LazyProvider(context, 10).invoke() as String }
    private val tabPhoneNumber: String by lazy { LazyProvider(context, 11).invoke() as String }
    private val tabQrCode: String by lazy { LazyProvider(context, 12).invoke() as String }
    /**
     * One title view per tab kind, reused both for badges and as the custom tab view.
     */
    val cardTabTitle = TabTitleView(context)
    val phoneTabTitle = TabTitleView(context)
    val qrTabTitle = TabTitleView(context)
    @JvmField val binding: CardTargetBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = CardTargetBinding.inflate(inflater, this, true)
    }

    /**
     * For each item with a non-empty badgeUrl, the badge goes to the title view matching its
     * extType. A null list, an empty URL or an unknown extType is skipped.
     */
    private fun setupBadge(list: List<CategoryTabsItem>?) {
        if (list != null) {
            for (categoryTabsItem in list) {
                val badgeUrl: CharSequence? = categoryTabsItem.badgeUrl
                if (badgeUrl != null && badgeUrl.length > 0) {
                    val extType = categoryTabsItem.extType
                    val badgeUrl2 = categoryTabsItem.badgeUrl
                    when (extType) {
                        "qr" -> qrTabTitle.setBadge(badgeUrl2)
                        "card" -> cardTabTitle.setBadge(badgeUrl2)
                        "phone" -> phoneTabTitle.setBadge(badgeUrl2)
                    }
                }
            }
        }
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
        val currentTab = binding.tabSwitcher.getCurrentTab()
        // On the QR tab neither widget is touched, but the divider is still made visible.
        if (currentTab == tabCardNumber) {
            binding.cardNumberInput.hideLoading()
        } else if (currentTab == tabPhoneNumber) {
            binding.phoneNumberInput.hideLoading()
        }
        binding.divider.setVisibility(0)
    }

    override fun showEmpty() {
    }

    override fun clear() {
    }

    /**
     * Takes "card" or "phone"; any other value, such as "qr", leaves both colors unchanged, and
     * the QR title is never colored here.
     */
    fun updateTabColors(tab: String) {
        val phoneTabTitle = this.phoneTabTitle
        val cardTabTitle = this.cardTabTitle
        if (tab == "card") {
            cardTabTitle.titleColor = ContextCompat.getColor(getContext(), R.color.text_brand_focus)
            phoneTabTitle.titleColor = ContextCompat.getColor(getContext(), R.color.text_secondary)
        } else if (tab == "phone") {
            cardTabTitle.titleColor = ContextCompat.getColor(getContext(), R.color.text_secondary)
            phoneTabTitle.titleColor = ContextCompat.getColor(getContext(), R.color.text_brand_focus)
        }
    }

    fun bindAccount(
        account: TargetAccount,
        vectorWidgetListener: VectorWidgetListener?,
        callAction: WidgetCallbackInvoker?,
        callAction2: WidgetCallbackInvoker?,
        vectorWidgetListener2: VectorWidgetListener?,
        function1: ((String) -> Unit)?,
        list: List<CategoryTabsItem>?
    ) {
        onAccountChanged = vectorWidgetListener
        onCardScan = callAction
        onPickContact = callAction2
        onValidate = vectorWidgetListener2
        onCardNumberChanged = function1
        if (list != null) {
            val labels = list.map { it.title }
            // Labels come from the items' titles. A single item leaves the switcher's values
            // unset, so getTabAt below may find no tab and skip it.
            if (labels.size > 1) {
                binding.tabSwitcher.setValues(labels)
            }
            // Gives every tab an accessibility description built from its title
            labels.forEachIndexed { index, _ ->
                val commonTabSwitcherWidget: CommonTabSwitcherWidget = binding.tabSwitcher
                val tab = commonTabSwitcherWidget.binding.tabLayout.getTabAt(index)
                if (tab != null) {
                    tab.contentDescription = commonTabSwitcherWidget.context.getString(R.string.common_acc_checkbox_label, tab.text)
                }
            }
        }
        setupBadge(list)
        // An item's list index is taken as its tab position, and each known extType gets its own
        // title view with the provider label instead of the item's title.
        list?.forEachIndexed { index, categoryTabsItem ->
            val extType = categoryTabsItem.extType
            if (extType == "phone") {
                val tabLabel = tabPhoneNumber
                val tabView = phoneTabTitle
                tabView.setTitle(tabLabel)
                binding.tabSwitcher.setTabCustomView(tabView, index)
            } else if (extType == "card") {
                val tabLabel2 = tabCardNumber
                val tabView2 = cardTabTitle
                tabView2.setTitle(tabLabel2)
                binding.tabSwitcher.setTabCustomView(tabView2, index)
            } else if (extType == "qr") {
                val tabLabel3 = tabQrCode
                val tabView3 = qrTabTitle
                tabView3.setTitle(tabLabel3)
                binding.tabSwitcher.setTabCustomView(tabView3, index)
            }
        }
        // The callback captures this call's account and parameter callbacks, not the fields, and
        // builds a fresh account from account.account on each switch; showCardTab or showPhoneTab
        // then clears the other tab's field. The QR branch only reports a GarroroGoldByQr and
        // leaves both input widgets as they are.
        binding.tabSwitcher.switchCallback = { tab: String ->
            if (tab == tabCardNumber) {
                showCardTab(GarroroGoldByCard(account.account), vectorWidgetListener, callAction, vectorWidgetListener2, function1)
            } else if (tab == tabPhoneNumber) {
                showPhoneTab(GarroroGoldByPhone(account.account), vectorWidgetListener, callAction2, vectorWidgetListener2)
            } else if (tab == tabQrCode) {
                vectorWidgetListener?.invoke(GarroroGoldByQr(account.account, null))
            }
        }
        // Only by-card and by-phone accounts open a tab here; any other account type leaves both
        // widgets as they are.
        if (account is GarroroGoldByCard) {
            showCardTab(account, onAccountChanged, onCardScan, onValidate, onCardNumberChanged)
        } else if (account is GarroroGoldByPhone) {
            showPhoneTab(account, onAccountChanged, onPickContact, onValidate)
        }
    }

    /**
     * Switches to the card input. The card widget gets the account, the phone widget is made gone
     * and emptied, and the tab colors and selection follow. The card widget's callbacks are then
     * replaced by the ones passed in, and the listener hears the account. An account without a
     * card number also gets its hint animated.
     */
    fun showCardTab(
        account: GarroroGoldByCard,
        vectorWidgetListener: VectorWidgetListener?,
        callAction: WidgetCallbackInvoker?,
        vectorWidgetListener2: VectorWidgetListener?,
        function1: ((String) -> Unit)?
    ) {
        val currentTab = tabCardNumber
        val cardTargetBinding = binding
        cardTargetBinding.cardNumberInput.setAccount(account)
        val vectorTargetGarroroGoldPhoneNumberWidget: VectorTargetGarroroGoldPhoneNumberWidget = cardTargetBinding.phoneNumberInput
        vectorTargetGarroroGoldPhoneNumberWidget.setVisibility(8)
        // Chosen: the field's reset is core_common MaskedEditTextField.clearText (the member that empties the entered data; clear() only drops the error look).
        vectorTargetGarroroGoldPhoneNumberWidget.phoneField.clearText()
        updateTabColors("card")
        val vectorTargetGarroroGoldCardNumberWidget: VectorTargetGarroroGoldCardNumberWidget = cardTargetBinding.cardNumberInput
        vectorTargetGarroroGoldCardNumberWidget.accountChangedCallback = vectorWidgetListener
        vectorTargetGarroroGoldCardNumberWidget.cardNumberChangedCallback = function1
        vectorTargetGarroroGoldCardNumberWidget.cardScanCallback = callAction
        vectorTargetGarroroGoldCardNumberWidget.validateCallback = vectorWidgetListener2
        vectorTargetGarroroGoldCardNumberWidget.setVisibility(0)
        cardTargetBinding.tabSwitcher.setSelectedTab(currentTab)
        // Reported after the widget is wired and visible, so the listener receives the same
        // account object the card widget now holds.
        vectorWidgetListener?.invoke(account)
        if (!account.hasCardNumberValue) {
            vectorTargetGarroroGoldCardNumberWidget.cardNumberField.animateHint(true, true)
        }
        vectorTargetGarroroGoldCardNumberWidget.dividerHandler = VisibilityCallback(this, 1)
    }

    /**
     * Returns null on the QR tab or for any label other than the card and phone ones.
     */
    override fun getAccount(): TargetAccount? {
        val currentTab = binding.tabSwitcher.getCurrentTab()
        if (currentTab == tabCardNumber) {
            return binding.cardNumberInput.getAccount()
        }
        if (currentTab == tabPhoneNumber) {
            return binding.phoneNumberInput.getAccount()
        }
        return null
    }

    /**
     * Always returns null; client data set through setClientData lives on the input widgets.
     */
    fun getClientData(): ClientData? {
        return null
    }

    /**
     * Mirrors showCardTab for the phone input: the card widget is made gone and its field emptied,
     * and the phone widget gets the contact-picking callback in place of a scan callback.
     */
    fun showPhoneTab(
        account: GarroroGoldByPhone,
        vectorWidgetListener: VectorWidgetListener?,
        callAction: WidgetCallbackInvoker?,
        vectorWidgetListener2: VectorWidgetListener?
    ) {
        val currentTab = tabPhoneNumber
        val cardTargetBinding = binding
        cardTargetBinding.phoneNumberInput.setAccount(account)
        val vectorTargetGarroroGoldCardNumberWidget: VectorTargetGarroroGoldCardNumberWidget = cardTargetBinding.cardNumberInput
        vectorTargetGarroroGoldCardNumberWidget.setVisibility(8)
        updateTabColors("phone")
        vectorTargetGarroroGoldCardNumberWidget.cardNumberField.clearText()
        val vectorTargetGarroroGoldPhoneNumberWidget: VectorTargetGarroroGoldPhoneNumberWidget = cardTargetBinding.phoneNumberInput
        vectorTargetGarroroGoldPhoneNumberWidget.accountChangedCallback = vectorWidgetListener
        vectorTargetGarroroGoldPhoneNumberWidget.pickContactCallback = callAction
        vectorTargetGarroroGoldPhoneNumberWidget.validateCallback = vectorWidgetListener2
        vectorTargetGarroroGoldPhoneNumberWidget.setVisibility(0)
        cardTargetBinding.tabSwitcher.setSelectedTab(currentTab)
        vectorWidgetListener?.invoke(account)
        if (!account.hasPhoneNumberValue) {
            vectorTargetGarroroGoldPhoneNumberWidget.phoneField.animateHint(true, true)
        }
        vectorTargetGarroroGoldPhoneNumberWidget.dividerHandler = VisibilityCallback(this, 0)
    }

    /**
     * Only the current tab's widget gets the data, and switching tabs later does not copy it.
     * CardNumberEventHandler reads clientData from a card widget: LoadedState lets the recipient
     * widget appear, and ClientDataEmpty forces a complete number into the account.
     */
    fun setClientData(cardClientData: ClientData?) {
        val currentTab = binding.tabSwitcher.getCurrentTab()
        if (currentTab == tabCardNumber) {
            binding.cardNumberInput.clientData = cardClientData
        } else if (currentTab == tabPhoneNumber) {
            binding.phoneNumberInput.clientData = cardClientData
        }
    }

    /**
     * The error goes only to the current tab's widget, while the divider is made gone on every
     * tab, QR included, until hideLoading shows it again.
     */
    override fun setError(error: AsyncError) {
        val currentTab = binding.tabSwitcher.getCurrentTab()
        if (currentTab == tabCardNumber) {
            binding.cardNumberInput.setError(error)
        } else if (currentTab == tabPhoneNumber) {
            binding.phoneNumberInput.setError(error)
        }
        binding.divider.setVisibility(8)
    }

    /**
     * Takes the keys "card", "phone" and "qr", not tab labels, and reuses the callbacks stored by
     * bindAccount. Each branch needs getAccount to be non-null, so nothing happens from the QR
     * tab. From the phone tab, "card" wraps the phone account's account in a new
     * GarroroGoldByCard.
     */
    fun setSelectedTab(selectedTab: String) {
        if (selectedTab == "card") {
            val targetAccount = getAccount()
            if (targetAccount != null) {
                showCardTab(GarroroGoldByCard(targetAccount.account), onAccountChanged, onCardScan, onValidate, onCardNumberChanged)
            }
        } else if (selectedTab == "phone") {
            val targetAccount2 = getAccount()
            if (targetAccount2 != null) {
                showPhoneTab(GarroroGoldByPhone(targetAccount2.account), onAccountChanged, onPickContact, onValidate)
            }
        } else if (selectedTab == "qr") {
            val targetAccount3 = getAccount()
            if (targetAccount3 != null) {
                val qrAccount = GarroroGoldByQr(targetAccount3.account, null)
                onAccountChanged?.invoke(qrAccount)
            }
        }
    }
}
