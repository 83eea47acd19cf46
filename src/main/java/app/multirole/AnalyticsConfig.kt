/*
 * Bundles many unrelated callbacks into one class that stores an integer kind and an untyped
 * target object, both fixed when it is constructed. Each constructor picks a kind code and a
 * target: a mask filter, a preferences file, a main-thread handler, a lazy glasses config, or an
 * object passed in. Each interface method casts target to the type it needs, such as a search
 * fragment, a PIN dialog, a session, a transfer step fragment or a frame layout, and then works on
 * that object. A caller must therefore only use the methods that match the target it supplied; any
 * other method fails its cast at runtime.
 */
package app.multirole

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.text.input.TextFieldValue
import app.dispatch3.BaseActor
import analytics.events.AnalyticsEvent
import app.task2.AuthStep
import analytics9.TargetAnalyticData
import analytics9.NamedWithParameters
import app.auth6.AnalyticsEventType
import app.chat.model2.AppUtils
import app.chat.model2.DeepLink2
import di.AppComponents as DeepLinkComponentHolder
import kz.garroro.mobile.core.navigation.NavigationManager as DeepLinkResolver
import app.factory2.IsDigitFunction as DigitFilter
import app.factory2.InputProcessorResult as FactoryResult
import app.factory2.ItemFactory
import app.factory2.IsLetterOrDigitFunction as LetterOrDigitFilter
import kz.garroro.mobile.modules.common.facecheck.model.config.GlassesConfig
import app.globalsearch.SearchFragment
import app.globalsearch.ui.GlobalSearchFragment
import app.executors.SoftKeyboard as UiHelpers
import app.kid.AlertDialogBuilder
import app.lazyinit.GlassesConfigInitializer
import app.screen.navigationModeOf
import json.JsonBody
import app.sdp.message.AnalyticsListener
import app.search.analytics.SearchQueryEvent
import app.config3.SearchItem as SuggestionItem
import app.search.suggestions.EventRepository
import app.search2.AbstractGlobalSearchFragment
import app.core2.TaggedHolder
import app.socket.SocketListener
import app.socket.SocketResponse
import transfers.ui2.TransferActionListener
import app.banners.StoryOffer
import androidx.viewbinding.ViewBinding as BindingHolder
import app.input.model.MaskFilter
import app.input.model.ProcessedInput
import app.pincode.dialog.BankPinDialog
import app.pincode.dialog.SetPinCodeAction
import app.pincode.dialog.PinCodeFlowAction
import app.user.session.ServiceLocator
import app.user.session.Session
import app.user.session.UserSession
import app.view.ViewCallbacks
import kz.garroro.mobile.core.SingleActivity
import kz.garroro.mobile.transfers.process.steps.VectorSelectFragment as TransferStepFragment
import kz.garroro.websocket.api.model.SocketException
import java.util.Locale

class AnalyticsConfig : AnalyticsListener, SocketListener,
    ViewCallbacks, EventRepository, TransferActionListener, BindingHolder, SearchView.OnQueryTextListener, ItemFactory {

  /**
   * Kind code chosen by the constructor; the methods here never read it.
   */
  @JvmField
  val kind: Int

  /**
   * Untyped payload that each method casts to its own expected type.
   */
  @JvmField
  var target: Any? = null

  /**
   * The flag argument is not used, so target stays null.
   */
  constructor(kind: Int, flag: Boolean) {
    this.kind = kind
  }

  constructor(target: Any?, kind: Int) {
    this.kind = kind
    this.target = target
  }

  constructor(glassesConfig: GlassesConfig) {
    this.kind = 22
    // Wraps the initializer in a Kotlin lazy, so the glasses config is built only when the Lazy
    // value is first read.
    this.target = lazy(GlassesConfigInitializer(glassesConfig, 18))
  }

  constructor(filter: MaskFilter) {
    this.kind = 29
    this.target = filter
  }

  constructor(context: SingleActivity) {
    this.kind = 20
    this.target = context
  }

  constructor(produceNewData: Function1<Any?, Any?>) {
    this.kind = 8
    this.target = produceNewData
  }

  constructor(kind: Int) {
    this.kind = kind
    // Only kinds 19 and 21 get a ready-made target: a handler bound to the main looper, or a
    // tagged holder. Any other kind leaves target null.
    this.target = when (kind) {
      19 -> AppUtils.createHandler(Looper.getMainLooper())
      21 -> TaggedHolder(2)
      else -> null
    }
  }

  constructor(context: Context) {
    this.kind = 28
    // Mode 0 is Context.MODE_PRIVATE; saveIdsSequence writes to this preferences file.
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("kz.garroro.mobile.rotation_ids", 0)
    this.target = sharedPreferences
  }

  companion object {
    const val DEFAULT_KIND = 0

  }

  /**
   * Needs a MaskFilter target. With mask "(###) ###" and placeholder '#', there are 6 slots.
   * Typing "12345678" into a blank field keeps the last six, "345678", and formats it as "(345)
   * 678". If the field already had text, the first six are kept, "123456".
   */
  override fun create(newValue: TextFieldValue, oldValue: TextFieldValue, uppercase: Boolean, keyboardType: Int): FactoryResult {
    var value: TextFieldValue = newValue
    if (uppercase) {
      val upperText: String = value.text.uppercase(Locale.ROOT)
      value = value.copy(text = upperText)
    }
    val isAllowed: (Char) -> Boolean =
        if (keyboardType != 3 && keyboardType != 4) LetterOrDigitFilter else DigitFilter
    val filteredText: String = value.text.filter(isAllowed)
    val maskFilter: MaskFilter = target as MaskFilter
    val slotCount: Int = maskFilter.mask.count { it == maskFilter.placeholder }
    val inputText: String =
        if (filteredText.length > slotCount && oldValue.text.isBlank()) filteredText.takeLast(slotCount) else filteredText.take(slotCount)
    val result: TextFieldValue = value.copy(text = inputText, selection = value.selection)
    var formattedText = ""
    var inputIndex = 0
    // Literal mask characters are still emitted after the input runs out. Mask "##-##" with input
    // "1" gives "1-", and the unfilled slots are dropped.
    for (ch in maskFilter.mask) {
      if (ch == maskFilter.placeholder && inputIndex < inputText.length) {
        formattedText += inputText[inputIndex]
        inputIndex++
      } else if (ch != maskFilter.placeholder) {
        formattedText += ch
      }
    }
    // inputText never exceeds the slot count, so the input is complete only when it fills every
    // slot exactly.
    val isComplete: Boolean = inputText.length >= maskFilter.mask.count { it == maskFilter.placeholder }
    return FactoryResult(result, ProcessedInput(inputText, formattedText, isComplete))
  }

  override fun onSuggestionClick(item: SuggestionItem) {
    // Detaches the fragment and pushes its state before the click is tracked and the selected item
    // is passed on.
    val searchFragment: SearchFragment = target as SearchFragment
    searchFragment.unregisterFromActivity()
    searchFragment.pushState()
    searchFragment.eventSink?.trackClick("suggestion")
    searchFragment.onSectionSelected?.invoke(item)
  }

  override fun onMessage(response: SocketResponse) {
    // Any incoming socket message closes the session, but only while a user session is active.
    if ((ServiceLocator.getInstance().sessionState as UserSession).hasActiveSession()) {
      (target as Session).dispatchEvent(AnalyticsEventType.EVT_CLOSE_SESSION)
    }
  }

  override fun onError(pinCode: String) {
    val bankPinDialog: BankPinDialog = target as BankPinDialog
    // A match between the dialog's errorText and the entered PIN starts saving the PIN. If the
    // arguments bundle is missing, nothing happens.
    if (bankPinDialog.errorText == pinCode) {
      val arguments = bankPinDialog.arguments
      if (arguments != null) {
        val simpleId: Int = arguments.getInt("kz.garroro.mobile.webpage.BankPinDialog#simpleId")
        bankPinDialog.baseActivity?.launch { SetPinCodeAction(bankPinDialog, simpleId, pinCode)() }
      }
    } else {
      // A mismatch logs the error, clears both PIN fields and resets the dialog through onLoading.
      // It then posts flow action 5 and shows an alert whose button runs action 6.
      val logger = bankPinDialog.flow?.logger
      if (logger != null) {
        val analyticsEvent = AnalyticsEvent(AuthStep.PIN_CODE_CHANGE_ERROR, bankPinDialog.analyticsParameters)
        logger.logErrorEvent(analyticsEvent, bankPinDialog.getString(2131953343))
      }
      bankPinDialog.binding!!.pinCodeCharView.clear()
      bankPinDialog.binding!!.pinCodeCharConfirmView.clear()
      onLoading(false)
      (bankPinDialog.actor as BaseActor).postTask(PinCodeFlowAction(bankPinDialog, 5))
      val dialogBuilder = AlertDialogBuilder(2131953343)
      dialogBuilder.setButton(bankPinDialog.getString(2131952057), PinCodeFlowAction(bankPinDialog, 6))
      dialogBuilder.show(bankPinDialog.context)
    }
  }

  override fun onError(exception: SocketException) {
    (target as Session).errorHandler.handle(exception)
    if ((ServiceLocator.getInstance().sessionState as UserSession).hasActiveSession()) {
      (target as Session).dispatchEvent(AnalyticsEventType.EVT_CLOSE_SESSION)
    }
  }

  override fun onRetry() {
  }

  override fun getBody(): JsonBody? {
    val body = JsonBody(null as String?)
    body.put("request", "decline")
    // A null target is allowed here and is passed on as the "code" value.
    body.putInt(target as Int?, "code")
    return body
  }

  override fun getRoot(): View {
    return target as FrameLayout
  }

  fun applyIndex(index: Int, isSelected: Boolean) {
    // Selecting calls select on the holder; a false isSelected changes nothing.
    val holder: TaggedHolder = target as TaggedHolder
    if (isSelected) {
      holder.select(index)
    }
  }

  override fun onQueryTextChange(newText: String): Boolean {
    val searchFragment: GlobalSearchFragment = target as GlobalSearchFragment
    // Clearing the query re-arms logging, so each new query is logged once, when its length
    // reaches exactly minLength.
    if (newText.isBlank()) {
      searchFragment.isQueryLogged = false
    }
    if (!searchFragment.isQueryLogged && newText.length == GlobalSearchFragment.getQueryLimits().minLength) {
      val logger = searchFragment.flow?.logger
      logger?.logEvent(
          SearchQueryEvent(
              searchFragment.searchContext?.id,
              searchFragment.entryPoint,
              searchFragment.searchSessionId,
              GlobalSearchFragment.getSearchType()
          )
      )
      searchFragment.isQueryLogged = true
    }
    // An overlong query is cut and written back to the search view instead of being searched. For
    // example, maxLength 50 and 51 characters gives a 49-character query.
    if (newText.length > GlobalSearchFragment.getQueryLimits().maxLength) {
      val trimmed: String = newText.substring(0, GlobalSearchFragment.getQueryLimits().maxLength - 1)
      searchFragment.searchView?.setQuery(trimmed)
    } else {
      // The search uses the trimmed text, while the length checks above use the raw text.
      searchFragment.search(newText.trim())
    }
    return true
  }

  override fun getFallbackBody(): JsonBody? {
    return null
  }

  override fun onQueryTextSubmit(query: String): Boolean {
    val searchFragment: GlobalSearchFragment = target as GlobalSearchFragment
    val fragments = searchFragment.childFragmentManager.fragments
    // Only the first resumed child fragment is asked to submit, and only if it is an
    // AbstractGlobalSearchFragment.
    val resumedFragment = fragments.firstOrNull { it.isResumed }
    if (resumedFragment != null) {
      (resumedFragment as? AbstractGlobalSearchFragment<*>)?.submitSearch()
    }
    searchFragment.searchView?.clearFocus()
    val searchView = searchFragment.searchView
    if (searchView != null) {
      UiHelpers.hideKeyboard(searchView)
    }
    // Returning true tells the SearchView that the submit was handled here.
    return true
  }

  override fun onLoading(isLoading: Boolean) {
    // The isLoading argument is not read. Every call shows the first PIN field, points the
    // keyboard at it, hides the confirm field and label, and restores the title.
    val bankPinDialog: BankPinDialog = target as BankPinDialog
    val pinCodeCharView = bankPinDialog.binding!!.pinCodeCharView
    bankPinDialog.binding!!.pinCodeKeyboardView.setTarget(pinCodeCharView)
    bankPinDialog.binding!!.pinCodeCharView.visibility = View.VISIBLE
    bankPinDialog.binding!!.pinCodeCharConfirmView.visibility = View.GONE
    // Chosen: the made-up errorView is the binding's confirm label (its other TextView is the title), as KeyboardActionListener hides it.
    bankPinDialog.binding!!.confirm.visibility = View.GONE
    val title: String = bankPinDialog.getString(2131953342)
    bankPinDialog.binding!!.titleLabel.text = title
  }

  override fun showMessage(url: String) {
    val stepFragment = target as TransferStepFragment
    // Does nothing when the fragment has no activity or when the URL resolves to no deep-link
    // handler.
    val baseActivity = stepFragment.baseActivity
    if (baseActivity != null) {
      val deepLinkComponent = DeepLinkComponentHolder.get()
      val deepLink = DeepLink2(Uri.parse(url))
      val deepLinkHandler = (deepLinkComponent.deepLinkResolver as DeepLinkResolver).resolve(deepLink)
      if (deepLinkHandler != null) {
        val navigator = navigationModeOf(stepFragment)
        // If the flow carries no analytics data, an empty TargetAnalyticData is sent.
        val targetAnalyticData: TargetAnalyticData = stepFragment.flow?.targetAnalyticData ?: TargetAnalyticData()
        // Chosen: the made-up handle is the route's navigate, as TransferResultCallback opens its link (open has the same form).
        deepLinkHandler.navigate(baseActivity, false, navigator, targetAnalyticData, null)
      }
    }
  }

  override fun onShown() {
  }

  override fun showItem(event: NamedWithParameters) {
    (target as TransferStepFragment).flow?.logTransfersEvent(event)
  }

  fun saveIdsSequence(key: String?, ids: List<*>) {
    // Key "main" gives the preference key "ids_sequence_main"; a null or empty key gives
    // "ids_sequence".
    val prefKey = StringBuilder("ids_sequence")
    if (!key.isNullOrEmpty()) {
      prefKey.append("_$key")
    }
    val editor: SharedPreferences.Editor = (target as SharedPreferences).edit()
    // Every element must be a StoryOffer; offer ids "a" and "b" are stored as "a,b". apply()
    // writes asynchronously.
    editor.putString(prefKey.toString(), ids.joinToString(",", transform = { (it as StoryOffer).offerId }))
    editor.apply()
  }

  override fun onHidden() {
  }
}
