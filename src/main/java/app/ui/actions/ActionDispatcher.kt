/*
 * Packs many small callbacks into one Function1. The constructor fixes switching_field, which
 * picks a branch of invoke, and two captured values, target and payload, which each branch casts
 * to its own types. The caller then invokes it with one argument whose type also depends on the
 * branch: a Boolean, a click position, a View, an Animator, a UI state, a Compose scope or a
 * database connection. Each branch turns that argument and the captured pair into a side effect,
 * such as showing a dialog, forwarding an action to a chat renderer or view model, switching view
 * visibility, launching a coroutine or inserting rows. The instance holds only these three
 * immutable fields, so whoever builds it must pair the kind with matching target and payload
 * types, or the branch fails with ClassCastException when it reaches the mismatched cast.
 */
package app.ui.actions

// Kind 21's description is set as the other lowered semantics lambdas set theirs (SemanticsLambda: the 12 was the default mask).
import app.masking.ViewUtils as AccessibilityText
import account.action.AccountActionUiModel as ActionItem
import app.actionsheet.ActionClickCallback
import app.callbacks.ActionsAdapter
import actors.FragmentActor
import app.alert.ParcelableBase as AlertResult
import app.alert.ButtonAction
import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
// The app's one update dialog (nothing else shows it): shown here under the "ApplicationUpdateDialog#tag".
import update.UpdateDialogFragment as UpdateBottomSheet
import model.mode.ButtonStyle
import app.accounts.ui.CallbackDispatcher
import app.message3.AudioMessage
import app.action.ActionCommandC
import app.action.AnalyticsAction
import app.action.ItemIndexAction
import app.action.PartDataAction
import app.action.PartSpecAction
import app.action.ScrollerItemAction
import app.action.TypedItemAction
import app.action.UrlAction
import app.chat.db.ChatDatabaseHolder
import app.chat.db.EntityInsertAdapter2
import app.model19.PickerData
import app.model19.TicketData as TicketItem
// Kind 21's row is the chat list cell (title, its description as subtitle, its date - drawn in the caption style - as
// caption, its counter), as ResultCardContent draws it.
import ui.cellmessage.CellMessageUiModel as ChatPreviewItem
import app.model.PartGeo
import app.model.PartGroup
import app.model.PartItems
import app.model.PartProducts
// Crossed on purpose: kind 6 reads the url only app.model.PartStars has; kind 7's part (emojis) goes to PartSpecAction, which takes a PartLabel.
import app.model.PartStars as PartRating
import app.model.PartLabel as PartStars
import app.model.PartTicket
import app.model.ProductOffer
import app.model.ProductQuantity
import app.model.RatingEmoji
import app.model.ScrollerItem
import app.chat.messages.ChatItemRenderer
import app.chat.messages.MessageAttachmentsView
import chat.db.ChatSyncDataDb
import app.product.ui.ImagePartView
import chip.model.ChipMessageUiModel
import common.Holder
import app.common.TextUtils2
import ui.compose2.ComposableContent
import app.contactpick.AbstractPhoneNumberPickRequest
import app.contactpick.ModeMapping
import core.CoreComponent
import androidx.sqlite.SQLiteConnection as DatabaseConnection
import entrance2.EntranceComponentHolder
// Kind 26's restart step is the SPA screen's own callback, id 1 (closes the flow's screens in the transaction, restarts the flow).
import app.entrance.web.EntranceMainDialogCallback as EntranceFlowAction
import app.entrance.web.EntranceSpaWebFragment
import base.error.BaseError
import app.fragment3.ExecuteScope as FlowContext
import app.base5.BaseFragment
import app.globalsearch.ui.GlobalSearchFragment
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import app.lambda.KeyringManager
import kz.garroro.core.ui.design_system.core_components.DsIsland
import kz.garroro.core.ui.design_system.core_components.DsPullRefresh
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.mobile.common_webview.WebPageView2
import kz.garroro.mobile.opay.impl.config.flow.OPayFlow
import kz.garroro.mobile.opay.impl.presentation.widgets.redesign.OPaySellerAndReceiptInfoWidget
import launcher.CoroutineLauncher
// Kind 23's item content is the lazy list's chip-suggest renderer (TagCardRenderer mode 0: the list and its (chip, index) click).
import app.ui.list2.TagCardRenderer as ListItemContent
import app.ui.list2.ListItemGetter
import app.payment.model.DataType
import app.payment.model.EmptyState
import app.payment.model.State
import app.payment.model.ThrowableResult
import app.payment.model.TypeResult
import app.payment.model.ValueState
import logging.Logger as Logs
import app.ui.messages.ViewLongClickListener
import app.ui.dialog.ViewUtils as FragmentCloser
import app.account.model3.AccountUiModel
import ui.accounts.AccountsAdapter
import app.accountactions.OPayBackdropFragment
import app.event3.AccountChanged
import intents.ProceedAction as BackdropAnimationEnded
import app.event3.NavigationUrlClicked
import app.event3.TermChanged
import app.event3.ToggleCheckedChanged
import app.model17.InformerDataUiModel as InformerView
import app.api.results.FailureResult
import app.api.results.ParcelableBase as OPayResult
import app.offers.TermUiModel
import ui.action.NavigateToTyp as ThankYouPageArgs
import app.thankyou.model.ThankYouPageDataUiModel
import app.parcel15.ToggleUiModel
import options.OptionItem
import options.OptionsAdapter
import app.barcode.DateRange
import app.state.DateRangeHolder
import payments.history.HistorySupplier as HistoryClickListener // the history screen's () -> Unit form: its kind 3 (past 0-2) is the full reload, loadHistory(true)
import payments.history.HistoryUiUpdateCoroutine
import payments.history.PaymentHistoryFragment
import kz.garroro.mobile.payments.databinding.FragmentPaymentsHistoryRedesignBinding as PaymentHistoryBinding
import payments.PaymentsSdk
import app.miniapp.PhoneNumberPickHandler
// Chosen: the one switch map beside PhoneNumberPickHandler (its count.CountType stands nowhere), the same table as kind 1's ModeMapping.
import app.miniapp.CountEnumMapping as PickHandlerStyleMapping
import androidx.compose.foundation.lazy.LazyListScope as ScrollLayoutScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import searchanalytics.SearchAnalyticsEvent
import searchmappers.ChipTitleMapper
import searchmodel.SearchCategory
import app.config3.SearchRequest
import searchmodel.SearchUiState
import searchquery.SearchQuery
// The payments history search screen and its binding: kind 22 renders its uiState as kind 20 does the history's (same strings).
import app.transfers.ui.SearchParams as SearchResultsFragment
import searchresults.SearchRetryListener
import searchresults.SearchUpdateCoroutine
import databinding.SearchHistoryBinding as SearchResultsBinding
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope
import session.SessionProvider
import app.shortcut.ShortcutInfo
import app.ui.compose4.GridCellSet as SkeletonAvatarRow
import app.ui.compose4.ComposeCell as SkeletonItem
import app.ui.compose4.AvatarType as SkeletonShape
import app.ui.compose4.RepeatedTitlePlaceholder as SkeletonTitle
import stateholders.MutableState
import app.unavailable.UnavailableButton
import app.unavailable.UnavailableUiModel
import webtasks.ShowToastTask

// Runs one of several callbacks, chosen by switching_field, with the captured target and payload.
class ActionDispatcher(
    val switching_field: Int,
    val target: Any?,
    val payload: Any?
) : Function1<Any?, Any?> {

    /**
     * Every branch returns Unit except kind 4, which returns the view it builds, and kind 28,
     * which returns what createThankYouScreen gives. The suppression covers unchecked generic
     * casts such as payload as Array<ChatSyncDataDb> in kind 27 and payload as Map<String, String>
     * in kind 28. The else branch takes every switching_field outside 0 to 28, so any unknown
     * value is handled as the shortcut click and casts obj to View.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        // Read once before the when but used only by kinds 17 and 18, which send it to the
        // backdrop view model before acting on the flow.
        val animationEnded = BackdropAnimationEnded
        return when (switching_field) {
            0 -> {
                // Holding the FragmentManager through a WeakReference keeps this callback from
                // keeping it alive; once it is cleared, get() returns null and nothing is shown.
                val reference: Reference<*> = target as WeakReference<*>
                // Nullable on purpose: only an explicit true shows the dialog, while null and
                // false do nothing.
                val show = obj as Boolean?
                try {
                    // Both the cast and the show call are inside the try, so a failure in either
                    // is logged instead of thrown; DialogFragment.show commits a transaction,
                    // which throws IllegalStateException after the manager has saved its state.
                    val fragmentManager = reference.get() as FragmentManager?
                    if (fragmentManager != null && show == true
                            && fragmentManager.findFragmentByTag("ApplicationUpdateDialog#tag") == null) {
                        // Uses the same tag the guard above looks up, so later calls skip showing
                        // a second sheet once this transaction has run.
                        UpdateBottomSheet().show(fragmentManager, "ApplicationUpdateDialog#tag")
                    }
                } catch (e: Exception) {
                    // payload has to be a Holder only on this error path; the exception is logged
                    // through the logger built from it, and the branch still returns Unit.
                    Logs.of(payload as Holder<*>).error(e)
                }
                Unit
            }
            1 -> {
                // obj is the dialog's result; any AlertResult that is not a ButtonAction goes to
                // the last else, which closes the dialog fragment just as the button paths do.
                val result = obj as AlertResult
                val handler = target as AbstractPhoneNumberPickRequest
                if (result is ButtonAction) {
                    val style = result.button.style
                    // Branch index of the button style: 2 opens the app settings, anything else only closes.
                    val index = if (style == null) -1 else ModeMapping.SWITCH_MAP[style.ordinal]
                    // Only index 2 behaves differently; index 1, -1 from a null style and every
                    // other value run the same close-only code, so the nesting only separates out
                    // 2.
                    if (index != 1) {
                        if (index != 2) {
                            val actor = handler.actor
                            if (actor != null) {
                                val fragment = (actor as FragmentActor).fragment
                                if (fragment != null) {
                                    FragmentCloser.close(fragment)
                                }
                            }
                        } else {
                            val actor = handler.actor
                            // packageName is null when there is no actor or its context is gone,
                            // and it is passed to buildUri as is.
                            val packageName = if (actor != null) (actor as FragmentActor).getContextOrNull()?.packageName else null
                            val uri = TextUtils2.buildUri("package:", packageName)
                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
                            (payload as BaseFragment).startActivityForResult(intent, 8)
                            // The actor is read again after the launch, and the dialog fragment is
                            // closed, so this path also ends with the dialog gone.
                            val actorAfterSettings = handler.actor
                            if (actorAfterSettings != null) {
                                val fragment = (actorAfterSettings as FragmentActor).fragment
                                if (fragment != null) {
                                    FragmentCloser.close(fragment)
                                }
                            }
                        }
                    } else {
                        val actor = handler.actor
                        if (actor != null) {
                            val fragment = (actor as FragmentActor).fragment
                            if (fragment != null) {
                                FragmentCloser.close(fragment)
                            }
                        }
                    }
                } else {
                    val actor = handler.actor
                    if (actor != null) {
                        val fragment = (actor as FragmentActor).fragment
                        if (fragment != null) {
                            FragmentCloser.close(fragment)
                        }
                    }
                }
                Unit
            }
            // Same flow as kind 1, but target is a PhoneNumberPickHandler and the button style is
            // looked up in PickHandlerStyleMapping's table instead of ModeMapping's.
            2 -> {
                val result = obj as AlertResult
                val handler = target as PhoneNumberPickHandler
                if (result is ButtonAction) {
                    val style = result.button.style
                    // Branch index of the button style: 2 opens the app settings, anything else only closes.
                    val index = if (style == null) -1 else PickHandlerStyleMapping.`$SwitchMap$count$CountType`[style.ordinal]
                    if (index != 1) {
                        if (index != 2) {
                            val actor = handler.actor
                            if (actor != null) {
                                val fragment = (actor as FragmentActor).fragment
                                if (fragment != null) {
                                    FragmentCloser.close(fragment)
                                }
                            }
                        } else {
                            val actor = handler.actor
                            val packageName = if (actor != null) (actor as FragmentActor).getContextOrNull()?.packageName else null
                            val uri = TextUtils2.buildUri("package:", packageName)
                            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)
                            (payload as BaseFragment).startActivityForResult(intent, 8)
                            val actorAfterSettings = handler.actor
                            if (actorAfterSettings != null) {
                                val fragment = (actorAfterSettings as FragmentActor).fragment
                                if (fragment != null) {
                                    FragmentCloser.close(fragment)
                                }
                            }
                        }
                    } else {
                        val actor = handler.actor
                        if (actor != null) {
                            val fragment = (actor as FragmentActor).fragment
                            if (fragment != null) {
                                FragmentCloser.close(fragment)
                            }
                        }
                    }
                } else {
                    val actor = handler.actor
                    if (actor != null) {
                        val fragment = (actor as FragmentActor).fragment
                        if (fragment != null) {
                            FragmentCloser.close(fragment)
                        }
                    }
                }
                Unit
            }
            3 -> {
                val position = obj as Int
                val productsPart = target as PartProducts
                // obj is the tapped position, indexed without a bounds check, so it must lie
                // inside products, and the element found must be a ProductOffer.
                val product = productsPart.products[position] as ProductOffer
                val renderer = payload as ChatItemRenderer
                val actions = renderer.actions
                val message = renderer.message
                // In selection mode the tap only reports a selection click; the safe call makes it
                // do nothing when actions is null.
                if (message.isSelectedMode) {
                    actions?.onSelectionClick()
                } else {
                    val products = productsPart.products
                    val size = products.size
                    val rendererActions = renderer.actions
                    // With several products the tap is reported per item: tapping the third of
                    // five gives ProductQuantity(message id, 5, 2) with the product's title. A
                    // single product instead sends the whole part in a PartDataAction with a null
                    // second argument.
                    if (size > 1) {
                        val title = product.title
                        val messageId = message.message.id
                        val quantity = ProductQuantity(messageId, products.size, position)
                        rendererActions.handle(AnalyticsAction(title, quantity))
                    } else {
                        rendererActions.handle(PartDataAction(productsPart, null))
                    }
                }
                Unit
            }
            4 -> {
                val context = obj as Context
                // A new ImagePartView is built from the given Context on every call and returned
                // as the branch result, so this kind acts as a view factory for a geo part.
                val imagePartView = ImagePartView(context)
                val renderer = target as ChatItemRenderer
                imagePartView.setActions(renderer.actions)
                imagePartView.setData(payload as PartGeo)
                // The renderer's selection mode is read once here, at the time the view is
                // created.
                imagePartView.setSelectionMode(renderer.message.isSelectedMode)
                val actions = renderer.actions
                val style = renderer.style
                // Long clicks go to a ViewLongClickListener built from the same actions and the
                // renderer's style.
                imagePartView.setOnLongClickListener(ViewLongClickListener(imagePartView, actions, style))
                imagePartView
            }
            5 -> {
                val position = obj as Int
                val itemsPart = target as PartItems
                // items is cast to a raw list and indexed directly, so an out-of-range position
                // throws, and the element must be a PickerData.
                val pickerData = (itemsPart.items as List<*>)[position] as PickerData
                val renderer = payload as ChatItemRenderer
                val actions = renderer.actions
                if (renderer.message.isSelectedMode) {
                    actions?.onSelectionClick()
                } else {
                    val title = itemsPart.title
                    // The action is tagged with the literal "picker" and the part's title; kind 8
                    // sends the same shape with "ticket" and the part's url.
                    val typedItemAction = TypedItemAction(pickerData, "picker", title)
                    renderer.actions.handle(typedItemAction)
                }
                Unit
            }
            6 -> {
                obj as Int
                val url = (target as PartRating).url
                // Without a url no action is sent.
                if (url != null) {
                    // The url is parsed and rebuilt with a "rating" query parameter through
                    // Uri.Builder, which encodes the value, and the resulting string is sent as a
                    // UrlAction.
                    val ratedUrl = Uri.parse(url).buildUpon().appendQueryParameter("rating", url + "1").build()
                            .toString()
                    (payload as ChatItemRenderer).actions.handle(UrlAction(ratedUrl))
                }
                Unit
            }
            7 -> {
                val position = obj as Int
                val partStars = target as PartStars
                // getOrNull turns an out-of-range position into a silent no-op instead of an
                // exception, unlike the direct indexing in kinds 3, 5 and 8.
                val emoji = (partStars.emojis as List<*>).getOrNull(position) as RatingEmoji?
                if (emoji != null) {
                    val actions = (payload as ChatItemRenderer).actions
                    // The emoji's filledStars and isBottomSheetActive are sent, together with the
                    // whole part, in one PartSpecAction.
                    actions.handle(PartSpecAction(emoji.filledStars, emoji.isBottomSheetActive, partStars))
                }
                Unit
            }
            8 -> {
                val position = obj as Int
                val renderer = target as ChatItemRenderer
                val actions = renderer.actions
                if (renderer.message.isSelectedMode) {
                    actions?.onSelectionClick()
                } else {
                    // payload is cast only outside selection mode, so a selection-mode tap never
                    // reads the ticket part.
                    val partTicket = payload as PartTicket
                    // Indexed directly: position 1 picks the second ticket, and any position past
                    // the end throws.
                    val ticket = (partTicket.items as List<*>)[position] as TicketItem
                    val url = partTicket.url
                    val typedItemAction = TypedItemAction(ticket, "ticket", url)
                    renderer.actions.handle(typedItemAction)
                }
                Unit
            }
            9 -> {
                val position = obj as Int
                val renderer = target as ChatItemRenderer
                val actions = renderer.actions
                if (renderer.message.isSelectedMode) {
                    actions?.onSelectionClick()
                } else {
                    val partGroup = payload as PartGroup
                    // A position with no item sends nothing; otherwise the scroller item is sent
                    // together with the group's title.
                    val scrollerItem = (partGroup.items as List<*>).getOrNull(position) as ScrollerItem?
                    if (scrollerItem != null) {
                        val title = partGroup.title
                        val scrollerItemAction = ScrollerItemAction(scrollerItem, title)
                        renderer.actions.handle(scrollerItemAction)
                    }
                }
                Unit
            }
            10 -> {
                // obj is a fraction between 0 and 1; multiplying by 100 and truncating with toInt
                // gives a whole percent, so 0.427f becomes 42 and 0.999f becomes 99.
                val percent = ((obj as Float) * 100).toInt()
                val audioMessage = target as AudioMessage
                val itemIndexAction = ItemIndexAction(audioMessage, percent)
                val command = ActionCommandC(itemIndexAction)
                (payload as MessageAttachmentsView).actions.dispatch(command)
                Unit
            }
            11 -> {
                // obj is the list of chips and may be null, in which case both chipsCount and
                // chipsPath are null.
                val list = obj as List<*>?
                val fragment = target as GlobalSearchFragment
                val viewModel = fragment.viewModel
                val searchRequest = payload as SearchRequest
                val categoryState = viewModel.categoryState
                val category = ((categoryState.source as MutableState).value as Pair<*, *>).second as SearchCategory?
                val position = category?.items?.let { (it as List<Any?>).indexOf(searchRequest) + 1 }
                val chipsCount = list?.size
                // Each chip is turned into text by ChipTitleMapper(15), and the results are joined
                // with "/", so three chips give three titles separated by slashes.
                val chipsPath = if (list != null) list.joinToString("/", transform = ChipTitleMapper(15)) else null
                val queryState = viewModel.queryState
                val query = (queryState.source as MutableState).value as SearchQuery?
                val queryText = query?.text
                val searchId = (viewModel.uiState.value as SearchUiState).searchId
                val requestId = searchRequest.id
                // The client id in the event comes from the current session of the core
                // component's session provider.
                val session = (CoreComponent.get().sessionProvider as SessionProvider).current()
                val queryValue = queryState.source as MutableState
                val querySourceValue = queryValue.value as SearchQuery?
                val querySource = querySourceValue?.source
                val queryTypeValue = queryValue.value as SearchQuery?
                val queryType = queryTypeValue?.type
                val allSelected = (viewModel.allCategoriesState.source as MutableState).value as Boolean
                val categorySource = categoryState.source
                // With all categories selected the id is the literal "all"; otherwise it is the
                // selected category's id, or null when none is selected.
                val categoryId = if (allSelected) {
                    "all"
                } else {
                    val selectedCategory = ((categorySource as MutableState).value as Pair<*, *>).second as SearchCategory?
                    selectedCategory?.id
                }
                // toString on the state's value yields "null" when the value is null, so the event
                // always gets a string here.
                val searchMode = viewModel.searchModeState.value.toString()
                val categoryIndex = ((categorySource as MutableState).value as Pair<*, *>).first as Int?
                val categoryPosition = (categoryIndex?.plus(1)).toString()
                val paramsValue = queryValue.value as SearchQuery?
                val params = paramsValue?.params
                val analyticsData = searchRequest.analyticsData
                val clientId = session.clientId
                // All values gathered above go into one SearchAnalyticsEvent passed to the
                // fragment's trackEvent; analyticsData must be a Map, or the cast fails before
                // anything is tracked.
                fragment.trackEvent(SearchAnalyticsEvent(queryText, searchId, requestId, chipsPath, position, chipsCount,
                        clientId, querySource, queryType, categoryId, searchMode, categoryPosition,
                        analyticsData as Map<*, *>, params))
                Unit
            }
            12 -> {
                obj as View
                // The adapter's items field holds the click callback; it is invoked with the row's
                // ActionItem captured in payload, not with anything taken from the clicked view.
                val actionsAdapter = target as ActionsAdapter
                val actionItem = payload as ActionItem
                (actionsAdapter.items as ActionClickCallback).invoke(actionItem)
                Unit
            }
            13 -> {
                val pair = obj as Pair<*, *>
                val accountsAdapter = target as AccountsAdapter
                // obj is a pair whose first element may be any Number; toInt turns it into an
                // index into payload, so (2, ...) selects the third TermUiModel, and an index past
                // the end throws.
                val index = (pair.first as Number).toInt()
                val termUiModel = (payload as List<*>)[index] as TermUiModel
                // Kinds 13 to 16 all report through the adapter's listener fragment, sending one
                // event to its view model.
                val fragment = accountsAdapter.listener
                fragment.viewModel.onEvent(TermChanged(termUiModel))
                Unit
            }
            14 -> {
                obj as View
                val accountsAdapter = target as AccountsAdapter
                val accountUiModel = payload as AccountUiModel
                val fragment = accountsAdapter.listener
                fragment.viewModel.onEvent(AccountChanged(accountUiModel))
                Unit
            }
            15 -> {
                obj as View
                // Nothing is sent unless the informer has a button and that button has a url.
                val informer = (target as InformerView).button
                if (informer != null) {
                    val url = informer.url
                    if (url != null) {
                        (payload as AccountsAdapter).listener.viewModel.onEvent(NavigationUrlClicked(url))
                    }
                }
                Unit
            }
            16 -> {
                obj as View
                val accountsAdapter = target as AccountsAdapter
                val toggleUiModel = payload as ToggleUiModel
                // The event carries the inverted state: a toggle currently checked sends false,
                // the value the tap should produce.
                val isChecked = !toggleUiModel.isChecked
                val fragment = accountsAdapter.listener
                fragment.viewModel.onEvent(ToggleCheckedChanged(toggleUiModel, isChecked))
                Unit
            }
            17 -> {
                obj as Animator
                val fragment = target as OPayBackdropFragment
                // The animation-end event is sent first, and the thank-you page is shown from
                // payload's typData and analyticsParams only if the fragment still has a flow.
                fragment.viewModel.onEvent(animationEnded)
                val flow = fragment.flow
                if (flow != null) {
                    val args = payload as ThankYouPageArgs
                    flow.showThankYouPage(args.typData, args.analyticsParams)
                }
                Unit
            }
            18 -> {
                obj as Animator
                val fragment = target as OPayBackdropFragment
                fragment.viewModel.onEvent(animationEnded)
                val flow = fragment.flow
                if (flow != null) {
                    // After the same animation-end event, the flow is finished with payload as its
                    // result; without a flow only the event is sent.
                    flow.finish(payload as OPayResult)
                }
                Unit
            }
            19 -> {
                val action = obj as String?
                val fragment = target as OPayBackdropFragment
                val flow = fragment.flow
                // payload is cast before the flow check, so it must be a BaseError even when there
                // is no flow.
                val error = payload as BaseError
                if (flow != null) {
                    flow.handleErrorAction(error, action)
                }
                // The flow is read again after handleErrorAction, and whenever it is present it is
                // finished with a FailureResult wrapping the same error and a null second
                // argument.
                val flowAfterError = fragment.flow
                if (flowAfterError != null) {
                    flowAfterError.finish(FailureResult(error, null))
                }
                Unit
            }
            20 -> {
                val state = obj as State
                val binding = target as PaymentHistoryBinding
                (binding.pullRefresh as DsPullRefresh).setRefreshing(false)
                val fragment = payload as PaymentHistoryFragment
                val unavailableView = binding.unavailable as DsUnavailable
                val unavailableIsland: View = binding.unavailableIsland as DsIsland
                val listIsland: View = binding.historyIsland as DsIsland
                val skeleton = binding.skeletonList as DsSkeletonList
                when (state) {
                    is EmptyState -> {
                        // The empty title depends on whether the SDK's holder has a date range
                        // set: null picks one string, and any range picks the other.
                        val dateRange = (PaymentsSdk.getComponent().dateRangeHolder as DateRangeHolder).dateRange as DateRange?
                        val title = if (dateRange == null) fragment.getString(2131952804) else fragment.getString(2131952805)
                        // 8 and 0 are View.GONE and View.VISIBLE: the list island and the skeleton
                        // are hidden, and the unavailable island is shown.
                        listIsland.setVisibility(8)
                        unavailableIsland.setVisibility(0)
                        skeleton.setVisibility(8)
                        unavailableView.setUnavailableData(UnavailableUiModel(title, 2131231894))
                    }
                    is TypeResult -> {
                        // Only ordinals 1 and 3 of the data type show the skeleton.
                        val ordinal = state.type.ordinal
                        if (ordinal != 1 && ordinal != 3) {
                            // Every other ordinal only hides the skeleton and leaves the islands
                            // and the recycler as they were.
                            skeleton.setVisibility(8)
                        } else {
                            // The list island is shown with its recycler hidden, so the island
                            // holds only the skeleton: a title placeholder and an avatar row made
                            // with AVATAR and 6.
                            listIsland.setVisibility(0)
                            (binding.recyclerView as RecyclerView).setVisibility(8)
                            skeleton.setVisibility(0)
                            unavailableIsland.setVisibility(8)
                            val skeletonTitle = SkeletonTitle(1)
                            val shape = SkeletonShape.AVATAR
                            skeleton.setData(listOf(*arrayOf<SkeletonItem>(skeletonTitle, SkeletonAvatarRow(shape, 6))))
                        }
                    }
                    is ThrowableResult -> {
                        val throwable = state.throwable
                        listIsland.setVisibility(8)
                        unavailableIsland.setVisibility(0)
                        skeleton.setVisibility(8)
                        // Offline is detected only by the exact message "#NETWORK_UNAVAILABLE";
                        // any other message gives the general error title and no subtitle.
                        val isOffline = throwable.message == "#NETWORK_UNAVAILABLE"
                        val title = if (isOffline) fragment.getString(2131952790) else fragment.getString(2131952614)
                        val subtitle = if (isOffline) fragment.getString(2131952611) else null
                        val buttonText = fragment.resources.getString(2131952903)
                        val outline = ButtonStyle.OUTLINE
                        // The retry button calls a HistoryClickListener built with the fragment
                        // and 3 on each click.
                        val clickListener = HistoryClickListener(fragment, 3)
                        val unavailableButton = UnavailableButton(buttonText, outline) { clickListener() }
                        unavailableView.setUnavailableData(
                                UnavailableUiModel(title, 2131231892, description = subtitle, button = unavailableButton))
                    }
                    is ValueState -> {
                        val items = state.value as List<*>
                        val viewLifecycleOwner = fragment.viewLifecycleOwner
                        // The list is handed to HistoryUiUpdateCoroutine in the view lifecycle's
                        // lifecycleScope, even when it is empty; unlike kind 22, an empty list
                        // gets no special handling here.
                        CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope, null, null,
                                HistoryUiUpdateCoroutine(binding, fragment, items, null), 3)
                    }
                }
                Unit
            }
            21 -> {
                val semanticsScope = obj as SemanticsScope
                // Builds one comma-separated label; for example, title "Team", description "Hi",
                // no date and a counter of 3 with the chat pinned give "Team, Hi, ", then the
                // plural text for 3, then the pinned text.
                val builder = StringBuilder()
                val item = payload as ChatPreviewItem
                builder.append(item.title)
                val subtitle = item.description
                // The title is always appended, even when empty, while a blank description is left
                // out.
                if (!subtitle.isBlank()) {
                    builder.append(", " + subtitle)
                }
                val caption = item.date
                // The date is optional: null or blank adds nothing.
                if (caption != null && !caption.isBlank()) {
                    builder.append(", " + caption)
                }
                val context = target as Context
                val counter = item.counterUiModel
                if (counter != null) {
                    val resources = context.resources
                    val count = counter.count
                    // getQuantityString picks the plural form for count and also formats count
                    // into it.
                    val quantityString = resources.getQuantityString(2131820551, count, count)
                    builder.append(", " + quantityString)
                }
                // The pinned and muted texts are appended in that order, each only when its flag
                // is set.
                if (item.isPinned) {
                    builder.append(", " + context.getString(2131953063))
                }
                if (item.isMuted) {
                    builder.append(", " + context.getString(2131953059))
                }
                // The text is applied through applyTextSemantics, and the node is then marked with
                // Role.Button so it is reported as a button.
                AccessibilityText.applyTextSemantics(semanticsScope, context, builder.toString())
                semanticsScope.role = Role.Button
                Unit
            }
            22 -> {
                val state = obj as State
                val fragment = target as SearchResultsFragment
                val binding = payload as SearchResultsBinding
                // EmptyState goes straight to showEmpty; the other states mirror kind 20 but
                // switch the recycler itself rather than islands.
                if (state is EmptyState) {
                    fragment.showEmpty(binding)
                } else {
                    val searchUnavailable = binding.searchUnavailable as DsUnavailable
                    val searchRecycler: View = binding.searchRecycler as RecyclerView
                    val searchSkeleton = binding.searchSkeleton as DsSkeletonList
                    // Any State subtype other than the three listed throws
                    // NoWhenBranchMatchedException.
                    when (state) {
                        is TypeResult -> {
                            // Only DataType.LOADING shows the skeleton; any other type just hides
                            // it.
                            if (state.type == DataType.LOADING) {
                                searchRecycler.setVisibility(8)
                                searchSkeleton.setVisibility(0)
                                searchUnavailable.setVisibility(8)
                                val skeletonTitle = SkeletonTitle(1)
                                val shape = SkeletonShape.AVATAR
                                searchSkeleton.setData(listOf(*arrayOf<SkeletonItem>(skeletonTitle, SkeletonAvatarRow(shape, 6))))
                            } else {
                                searchSkeleton.setVisibility(8)
                            }
                        }
                        is ThrowableResult -> {
                            val throwable = state.throwable
                            searchRecycler.setVisibility(8)
                            searchSkeleton.setVisibility(8)
                            searchUnavailable.setVisibility(0)
                            // throwable may be null here, and the safe call makes a null throwable
                            // count as not offline.
                            val isOffline = throwable?.message == "#NETWORK_UNAVAILABLE"
                            val title = if (isOffline) fragment.getString(2131952790) else fragment.getString(2131952614)
                            val subtitle = if (isOffline) fragment.getString(2131952611) else null
                            val buttonText = fragment.resources.getString(2131952903)
                            val outline = ButtonStyle.OUTLINE
                            val retryListener = SearchRetryListener(fragment, 3)
                            val unavailableButton = UnavailableButton(buttonText, outline, retryListener)
                            searchUnavailable.setUnavailableData(
                                    UnavailableUiModel(title, 2131231892, description = subtitle, button = unavailableButton))
                        }
                        is ValueState -> {
                            // An empty successful list also goes to showEmpty, so it looks the
                            // same as EmptyState; a non-empty list goes to SearchUpdateCoroutine
                            // in the view lifecycle's scope.
                            if (!(state.value as Collection<*>).isEmpty()) {
                                val items = state.value as List<*>
                                val viewLifecycleOwner = fragment.viewLifecycleOwner
                                CoroutineLauncher.launch(viewLifecycleOwner.lifecycleScope, null, null,
                                        SearchUpdateCoroutine(binding, fragment, items, null), 3)
                            } else {
                                fragment.showEmpty(binding)
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                Unit
            }
            23 -> {
                val scope = obj as ScrollLayoutScope
                val list = target as List<*>
                val size = list.size
                // In LazyListScope.items(count, key, contentType, itemContent), the null key makes
                // items keyed by position, and ListItemGetter supplies the contentType for each
                // index.
                val itemGetter = ListItemGetter(list, 0)
                val content = payload as Function2<*, *, *>
                // The row content wraps the same list and payload, which must be a two-argument
                // function; it is passed to items as a composable LazyItemScope.(Int) -> Unit.
                val itemContent = ListItemContent(list, content, 0)
                scope.items(size, null, itemGetter, ComposableContent(-1091073711, itemContent, true) as @Composable LazyItemScope.(Int) -> Unit)
                Unit
            }
            24 -> {
                obj as String
                // target must be a one-argument function; it is called with the chip's label from
                // payload, its result is dropped and Unit is returned.
                val text = (payload as ChipMessageUiModel).label
                (target as Function1<Any?, Any?>).invoke(text)
                Unit
            }
            // The option reported to the adapter's listener is the OptionItem captured in payload,
            // not anything read from the clicked view.
            25 -> {
                obj as View
                ((target as OptionsAdapter).listener as OptionClickListener).onOptionClick(payload as OptionItem)
                Unit
            }
            26 -> {
                // true shows a toast with a fixed string resource through the view's actor; false
                // runs the back handling below.
                val enabled = obj as Boolean
                val view = target as WebPageView2
                if (enabled) {
                    val string = view.context.getString(2131953353)
                    val actor = view.actor
                    val showToastTask = ShowToastTask(view, string, 1)
                    (actor as FragmentActor).execute(showToastTask)
                } else {
                    val fragment = payload as EntranceSpaWebFragment
                    val pageView = fragment.webPageView
                    val pageWebView = pageView?.webView
                    // Back is tried in order: web history first, then, with an active session, a
                    // key reset and a flow restart, and otherwise the flow's own onBackPressed.
                    if (pageWebView != null && pageWebView.canGoBack()) {
                        val webView = view.webView
                        if (webView != null) {
                            webView.goBack()
                        }
                    } else if (fragment.hasActiveSession()) {
                        (EntranceComponentHolder.get().awsManager as KeyringManager).resetKeys()
                        // This runs only when the fragment reports an active session, after the
                        // keys of the entrance component's manager are reset; the transaction runs
                        // only when both the flow and its flowManager exist.
                        val flow = fragment.flow
                        if (flow != null) {
                            val flowManager = flow.flowManager
                            if (flowManager != null) {
                                flowManager.executeTransaction(EntranceFlowAction(fragment, 1) as FlowContext.() -> Unit)
                            }
                        }
                    } else {
                        val flow = fragment.flow
                        if (flow != null) {
                            flow.onBackPressed()
                        }
                    }
                }
                Unit
            }
            27 -> {
                // obj is an open SQLite connection, and the whole ChatSyncDataDb array is written
                // through the insert adapter held as the holder's second element on that same
                // connection.
                val connection = obj as DatabaseConnection
                ((target as ChatDatabaseHolder).second as EntityInsertAdapter2)
                        .insert(connection, payload as Array<ChatSyncDataDb>)
                Unit
            }
            28 -> {
                val flowContext = obj as FlowContext
                // The page data, the string map and the flow context go to createThankYouScreen,
                // and its result becomes this branch's return value.
                OPayFlow.createThankYouScreen(target as ThankYouPageDataUiModel, payload as Map<String, String>, flowContext)
            }
            else -> {
                // Reached for every value not listed above.
                obj as View
                val shortcutInfo = target as ShortcutInfo
                val code = shortcutInfo.code
                // A shortcut without a code sends nothing; otherwise the widget's listener, if
                // set, navigates with the code and the shortcut's launchUrl.
                if (code != null) {
                    val listener = (payload as OPaySellerAndReceiptInfoWidget).listener
                    if (listener != null) {
                        listener.navigateTo(code, shortcutInfo.launchUrl)
                    }
                }
                Unit
            }
        }
    }
}
