/*
 * Provides the recipient form for a transfer, with a card tab and a phone tab, built on an
 * inflated RecipientFormBinding. setTabs builds the switcher from the CategoryTabsItem list. It
 * installs a switch callback that reports a FocusTarget to the caller; when the chosen tab carries
 * an alert, the callback redirects focus to the other tab and shows a dialog. setData then fills
 * the card panel or the phone panel from RecipientUiState and selects the matching tab.
 * cardNumberPatterns and bankAccountSelectListener are read during setData, so set them before
 * calling it. Transfer errors are mapped onto fields by parameter name.
 */
package app.transfers.ui3

import app.kid.AlertDialogBuilder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.binding2.RecipientFormBinding
import app.flow.collectors.TabChangeCallback
import cardscan.NfcHelper as UserExtensions
import app.di4.ComponentHolder
import app.analytics.db.UserPropertyDao
import app.services.ui.DispatchLambda
import actions.model.AsyncError
import featureflags.isFeatureEnabled
import app.model16.FocusTarget
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import app.messages.DisabledMessage
import app.list.ValuePair
import app.parcel9.BankRates
import app.parcel9.RecipientUiState
import transfers.ui2.TransferStateView
import app.transfer.model3.CardPattern
import app.transfer.model3.CardTab
import app.transfer.model3.CategoryTabsItem
import app.transfer.model3.InternationalByCard
import app.transfer.model3.InternationalByPhone
import app.transfer.model3.PhonePattern
import app.transfer.model3.PhoneTab
import keyboard.hideKeyboard
import widgets.TabTitleView

class RecipientTabsView(context: Context) : LinearLayout(context, null, 0), TransferStateView {

  /**
   * The binding is inflated with attachToParent true, so the form's views become children of this
   * LinearLayout.
   */
  internal val binding: RecipientFormBinding =
      RecipientFormBinding.inflate(LayoutInflater.from(context), this, true)
  /**
   * The labels are resolved lazily from the context. They are also the keys compared in the switch
   * callback and passed to tabSwitcher.setSelectedTab.
   */
  private val cardTabLabel: String by lazy { context.byCard }
  private val phoneTabLabel: String by lazy { context.byPhone }

  /**
   * Each tab gets one custom title view, created once and reused. setSelectedTab recolours both
   * views, whether or not setTabs added them.
   */
  private val cardTab = with(TabTitleView(context)) { this }
  private val phoneTab = with(TabTitleView(context)) { this }

  /**
   * setPaySystemIcon checks these patterns in list order and takes the first match, so a broader
   * regex placed early hides more specific ones after it.
   */
  var cardNumberPatterns: List<CardPattern> = emptyList()

  /**
   * The listener receives the full bank list and the bank to preselect. It is invoked when a phone
   * recipient has several banks and none is selected, and when the recipient row's image is
   * tapped.
   */
  var bankAccountSelectListener: ((List<BankRates>, BankRates) -> Unit)? = null

  private var tabs: List<CategoryTabsItem>? = null

  init {
    binding.divider.isVisible = true
    binding.nameField.apply {
      // The name field gets an ASCII-only keyboard and upper-case input.
      setImeOptions(EditorInfo.IME_FLAG_FORCE_ASCII)
      setAllCaps(true)
    }
    binding.cardNumberField.apply {
      setEndIconContentDescription(context.getString(2131952911))
    }
    binding.phoneField.apply {
      setTextChangeListener { }
      setEndIconContentDescription(context.getString(2131951942))
    }
  }

  /**
   * Показать диалог с описанием недоступности вкладки
   */
  fun showBankAccountPicker(disabledMessage: DisabledMessage) {
    // The alert takes its title and description from the message. Its actions run through the
    // component's actor, under a button label loaded from resources.
    val builder = AlertDialogBuilder(title = disabledMessage.title, message = disabledMessage.description)
    val buttonText: String = context.getString(2131952636)
    val component = ComponentHolder.component
    builder.setActions(buttonText, disabledMessage.actions, component.actor)
    builder.show(context)
  }

  /**
   * Отображение вкладок категорий перевода
   *
   * @param tabs вкладки
   * @param callback действие по смене таба
   *
   */
  fun setTabs(tabs: List<CategoryTabsItem>, callback: TabChangeCallback) {
    // сохранить список вкладок
    this.tabs = tabs

    // make tabs
    val tabNames: List<String> = tabs.map { it.extType }

    // The index is the item's position in the incoming list, and setTabCustomView attaches the
    // title view at that position. Items whose extType is neither card nor phone add no tab.
    for ((index, tabName) in tabNames.withIndex()) {
      // add tab to switcher
      when (tabName) {
        "card" -> {
          binding.tabSwitcher.addTab(cardTabLabel)
          val cardTabTitle: String = cardTabLabel
          cardTab.setTitle(cardTabTitle)
          // add TabView to tab switcher
          binding.tabSwitcher.setTabCustomView(cardTab, index)
          // show scan button
          val remoteConfig = ComponentHolder.component.transferRemoteConfig as UserPropertyDao
          val scanFeature = remoteConfig.appConfigManager.getFeatures(remoteConfig.configKey)
              .firstOrNull { it.name == "TransfersCardToInternationalCardScanEnabled" }
          if (isFeatureEnabled(scanFeature) || UserExtensions.isNfcAvailable(context)) {
            ContextCompat.getDrawable(context, 2131231380)?.let {
              binding.cardNumberField.setEndIcon(it)
            }
          }
        }
        "phone" -> {
          binding.tabSwitcher.addTab(phoneTabLabel)
          val phoneTabTitle: String = phoneTabLabel
          phoneTab.setTitle(phoneTabTitle)
          binding.tabSwitcher.setTabCustomView(phoneTab, index)

          // The ordinal of the remote config's phone icon type picks one of three end icons. Only
          // the third choice also sets end-icon text.
          when (ComponentHolder.component.transferRemoteConfig.phoneIconType().ordinal) {
            0 -> {
              val iconReslId = 2131231307
              ContextCompat.getDrawable(context, iconReslId)?.let {
                binding.phoneField.setEndIcon(it)
              }
            }
            1 -> {
              val iconReslId = 2131231310
              ContextCompat.getDrawable(context, iconReslId)?.let {
                binding.phoneField.setEndIcon(it)
              }
            }
            2 -> {
              val iconReslId = 2131231308
              ContextCompat.getDrawable(context, iconReslId)?.let {
                binding.phoneField.setEndIcon(it)
              }
              val iconCDesc: String = context.getString(2131953296)
              binding.phoneField.setEndIconText(iconCDesc)
            }
            else -> throw NoWhenBranchMatchedException()
          }
        }
      }
    }

    // hide tab switcher if only one category
    if (tabs.size <= 1) {
      binding.tabSwitcher.apply {
        visibility = View.GONE
      }
    }

    // These locals shadow the TabTitleView fields of the same names. The callback keeps the alerts
    // as they were when setTabs ran.
    val phoneTab: PhoneTab? = tabs.firstOrNull { it.ext is PhoneTab }?.let { it.ext as PhoneTab }
    val cardTab: CardTab? = tabs.firstOrNull { it.ext is CardTab }?.let { it.ext as CardTab }
    // The switcher reports the label that was selected, and a label that matches neither tab does
    // nothing.
    binding.tabSwitcher.switchCallback = {
      when (it) {
        cardTabLabel -> {
          val foundAlert: DisabledMessage? = cardTab?.alert
          // When the card tab has an alert, focus goes to the phone tab instead and the alert
          // dialog is shown. For example, with tabs [card with alert, phone], tapping card gives
          // callback(BY_PHONE) and activates phoneField.
          if (foundAlert != null) {
            callback.invoke(FocusTarget.BY_PHONE)
            binding.phoneField.activate()
            showBankAccountPicker(foundAlert)
          } else {
            callback.invoke(FocusTarget.BY_CARD)
            binding.cardNumberField.activate()
          }
        }
        phoneTabLabel -> {
          val foundAlert: DisabledMessage? = phoneTab?.alert
          if (foundAlert != null) {
            // показываем сообщение с описанием блокировки
            callback.invoke(FocusTarget.BY_CARD)
            binding.cardNumberField.activate()
            showBankAccountPicker(foundAlert)
          } else {
            callback.invoke(FocusTarget.BY_PHONE)
            binding.phoneField.activate()
          }
        }
      }
    }
  }

  //region UserData
  /**
   * Получить текущий номер карты
   */
  fun getCardNumber(): String {
    return binding.cardNumberField.getTextValue()
  }

  /**
   * Включить/выключить все поля с данными
   */
  fun setFieldsEnabled(enabled: Boolean) {
    // Only the phone and card number fields are toggled; the name field keeps its current state.
    binding.apply {
      if (enabled) {
        phoneField.isEnabled = true
        cardNumberField.isEnabled = true
      } else {
        phoneField.isEnabled = false
        cardNumberField.isEnabled = false
      }
    }
  }

  /**
   * Отображение данных получателя: по карте или по телефону
   */
  fun setData(state: RecipientUiState?) {
    // Both checks run independently. A null state, or a targetAccount of any other type, changes
    // nothing and leaves the previous data and tab.
    if (state?.targetAccount is InternationalByCard) {
      setCardData(state.targetAccount as InternationalByCard)
      setSelectedTab(FocusTarget.BY_CARD)
    }
    if (state?.targetAccount is InternationalByPhone) {
      setPhoneData(state.targetAccount as InternationalByPhone)
      setSelectedTab(FocusTarget.BY_PHONE)
    }
  }

  /**
   * Отображение введённого номера карты
   */
  private fun setCardData(on: InternationalByCard?) = with(binding) {
    // This is true when there is no card data: on is null, or its number is null or blank. In that
    // case only the hint moves, and the name field stays as it was.
    val predicate: Boolean by lazy { on == null || on.cardNumber.isNullOrBlank() }
    // The card number field is disabled in both branches and stays disabled until
    // setFieldsEnabled(true) is called.
    cardNumberField.isEnabled = false
    when (predicate) {
      // Chosen (here and below): requestFieldFocus(true, true) is animateHint(raise, take focus), the field's one (Boolean, Boolean) focus member.
      true -> cardNumberField.animateHint(true, true)
      false -> {
        // set number
        val cardNumber: String = on!!.cardNumber!!
        // set payment system icon
        setPaySystemIcon(cardNumber)
        cardNumberField.fieldValue = cardNumber
        // show or hide card holder field
        val cardHolderName: String? = on.cardHolderName
        nameField.apply {
          fieldValue = cardHolderName
          isVisible = on.showCardHolderField
        }
      }
    }
  }

  /**
   * Установить иконку платёжной системы
   */
  private fun setPaySystemIcon(cardNumber: String?) {
    // A pattern with a null regex is treated as ".*" and matches any number. matches needs the
    // whole string to fit, so "4.*" matches "4111" but not "5111".
    val pattern: CardPattern? = cardNumberPatterns.firstOrNull {
      cardNumber?.matches(it.regex?.toRegex() ?: ".*".toRegex()) == true
    }
    val iconUrl: String? = pattern?.iconUrl
    val clear: Boolean = iconUrl == null
    binding.apply {
      // A blank number, no matching pattern, or a match without an iconUrl hides the start icon;
      // otherwise the icon is loaded from the URL.
      if (cardNumber.isNullOrBlank() || clear) {
        cardNumberField.hideStartIcon()
      } else {
        cardNumberField.setStartIconUrl(iconUrl)
      }
    }
  }

  /**
   * Отображение введённого телефона
   */
  private fun setPhoneData(on: InternationalByPhone?) = with(binding) {
    // set cc and mask
    phoneField.clear()
    // A null pattern returns early in setPhonePattern, so the start icon, country code text and
    // mask stay as they were before.
    setPhonePattern(on?.pattern)
    // set phone and show
    phoneField.apply {
      // With no phone number only the hint moves; the bank list and the recipient row are not
      // touched.
      if (on?.phoneNumber.isNullOrBlank()) {
        animateHint(true, true)
      } else {
        frameLayout.isVisible = false
        val userPhone: String? = on?.phoneNumber
        fieldValue = userPhone
        // choose bank list
        val bankList: List<BankRates>? = on?.bankList
        val selectedBank: BankRates? = on?.selectedBank
        // This flag is true when there are several banks and none is selected. In that case the
        // picker is requested with the first bank preselected. bankList must be non-null whenever
        // a number is present. For example, with 3 banks and no selection the call is
        // listener(list, list[0]) and the keyboard is hidden.
        val bankListSize: Boolean = bankList!!.size > 1 && selectedBank == null
        if (bankListSize) {
          bankAccountSelectListener?.invoke(bankList, selectedBank ?: bankList.first())
          hideKeyboard(this@RecipientTabsView)
        }
        // The row shows the selected bank, or else the first one, so bankList must not be empty.
        // The row is visible only when a bank was actually selected, and its three-dot control is
        // enabled only when there is more than one bank.
        phoneRecipient.apply {
          setDataPhone(selectedBank ?: bankList.first())
          // The click handler captures this call's bankList and selectedBank. It reopens the
          // picker with those same values until setPhoneData runs again.
          this.binding.computeImageView.setOnClickListener {
            bankAccountSelectListener?.invoke(bankList, selectedBank ?: bankList.first())
          }
          setThreeDotEnable(bankList.size > 1)
          isVisible = selectedBank != null
        }
      }
    }
  }

  /**
   * Set phone pattern settings
   */
  private fun setPhonePattern(pattern: PhonePattern?) {
    if (pattern == null) return
    binding.phoneField.apply {
      setStartIconUrl(pattern.iconUrl)
      setStartIconText(pattern.countryCode)
      setMask(pattern.mask)
    }
  }
  //endregion UserData

  /**
   * Установка активного таба [FocusTarget.BY_CARD] / [FocusTarget.BY_PHONE]
   */
  private fun setSelectedTab(select: FocusTarget?) = with(binding) {
    // The pair holds card first and phone second. The selected tab's title gets one colour, the
    // other tab's title gets a second colour, and only the matching panel stays visible. A null
    // target changes nothing.
    val tabs: Pair<TabTitleView, TabTitleView> = cardTab to phoneTab
    when (select) {
      FocusTarget.BY_CARD -> {
        tabs.first.titleColor = ContextCompat.getColor(context, 2131100012)
        tabs.second.titleColor = ContextCompat.getColor(context, 2131100574)
        tabSwitcher.setSelectedTab(cardTabLabel)
        phonePanel.visibility = View.GONE
        cardPanel.visibility = View.VISIBLE
      }
      FocusTarget.BY_PHONE -> {
        tabSwitcher.setSelectedTab(phoneTabLabel)
        tabs.second.titleColor = ContextCompat.getColor(context, 2131100012)
        tabs.first.titleColor = ContextCompat.getColor(context, 2131100574)
        phonePanel.visibility = View.VISIBLE
        cardPanel.visibility = View.GONE
      }
      else -> {}
    }
  }

  //region TransferStateView
  override fun showLoading() {
  }

  override fun hideLoading() {
  }

  override fun showEmpty() {
  }

  /**
   * This empties both input fields and hides the name field and the phone recipient row. Tab
   * selection and panel visibility are left as they are.
   */
  override fun clear() {
    binding.apply {
      cardNumberField.clear()
      nameField.visibility = View.GONE
      phoneField.clear()
      phoneRecipient.visibility = View.GONE
    }
  }


  /**
   * Each error parameter is routed to a field by its name, and names not listed are ignored. Card
   * and phone errors also move the hint, while the holder-name error calls dismiss on the name
   * field.
   */
  override fun setError(error: AsyncError) {
    error.parameters.forEach { (name, value) ->
      when (name) {
        "targetCardNumber", "targetCardNumberNotComplete", "targetCardNumberEmpty" -> {
          binding.cardNumberField.apply {
            setError(value)
            animateHint(true, true)
          }
        }
        "targetCardHolderName" -> {
          binding.nameField.apply {
            setError(value)
            dismiss()
          }
        }
        "phoneNumber", "phoneNumberEmpty", "phoneNumberNotComplete" -> {
          binding.phoneField.apply {
            setError(value)
            animateHint(true, true)
          }
        }
      }
    }
  }
  //endregion TransferStateView

  companion object {
    /**
     * Обработка проверки введённого номера карты
     */
    @JvmStatic
    fun DispatchLambda.onRecipientChecked(
      view: RecipientTabsView,
      it: ValuePair<MaskedEditTextField, String?>
    ): Unit = with(view) {
      // The receiver is called with the entered text and whether the mask is complete. Incomplete
      // input also hides the name field and the card recipient row, and clears the card number
      // field. It then recomputes the payment-system icon from that text, which hides the icon
      // when the text is blank or matches no pattern with an icon.
      if (it.first.isMaskComplete()) {
        this@onRecipientChecked(it.second, true)
      } else {
        this@onRecipientChecked(it.second, false)
        binding.nameField.isVisible = false
        binding.cardNumberField.clear()
        setPaySystemIcon(it.second)
        binding.cardRecipient.visibility = View.GONE
      }
    }
  }

}
