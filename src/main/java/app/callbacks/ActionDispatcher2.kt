/*
 * Runs one of many small callback bodies, chosen by `kind`: the branch casts `captured` to the
 * object it acts on (a fragment, view, flow, dialog or controller) and `p1` to the value delivered
 * to the callback. The branches cover reply dialogs, locale saving, a calendar dialog, backdrop
 * lists, chat link taps, payment history states, bank account results, update-dialog caching, Koin
 * registration and several click or result forwarders. No state is shared between branches except
 * what lives in the captured objects. Most branches return `Unit`, kinds 2 and 3 return whatever
 * their flow call returns, and the fallback branch returns a string.
 */
package app.callbacks

import android.graphics.Bitmap
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.action.LinkAction
import app.action.UrlAction
import app.accounts.BankAccountList
import app.backdrop.BackdropItem
import app.badge2.BadgeCollection
import app.blocks3.BackdropWidget
import app.backdrop.BackDropData
import app.bridge2.UrlConfig
import app.cache.AppUpdateCache
import calendar.CalendarRequest
import app.callback3.FailedState
import app.callback3.LoadedState
import androidx.camera.core.ImageProxy as ImageProxy2
import app.chat.messages.ChatItemRenderer
import app.chat.messages.MessageAttachmentsView
import app.chat.scroll.ModeHolder
import app.chat.scroll.ViewportScrollListener
import app.chat.model2.AppUtils
import app.common.ChangePasswordBinding
import app.core2.CompositeHelper
import app.core2.ConfigHolder
import app.deferred.InternationalTransferFragment
import app.deferred.TransferArgsProvider
import app.dialog2.ItemShareIntent as ReplyRequest
import app.facecheck.event.FaceCheckEvent
import app.history.filter.HistoryFilterRedesignFragment
import app.holder2.PayloadHolder
import app.international.account.AccountSelectAction
import app.international.account.AccountSelectResult
import app.international.account.ToggleOff
import app.international.account.ToggleOn
import app.args.AccountSelectBottomSheet
import app.bankselect.BankSelectBackdrop as BankSelectHost
import app.international.bank.BankSelectResult
import app.international.ui.RecipientUiModel
import app.list.ViewFlag
import app.locale.AppUtils2
import chip.ChipItem
import auth.core.LocaleManager
import app.model.PartReply
import app.model.locale.LocaleUiModel
import app.messenger.item.BlockItem
import model.mode.ButtonStyle
import app.navigation.PendingNavigator
import app.opay.receipt.OPayReceiptFragment
import app.navigation.BackTargetKey
import app.payment.flow.FlowController2
import app.payment.ui.PaymentFragmentAction
import app.payment.ui.PaymentMainFragment
import app.services.ServicesHost
import app.services.adapter.ServiceUiItem
import app.search.result.SearchResult
import app.ui.compose4.AvatarType
import app.ui.compose4.GridCellSet
import app.ui.compose4.RepeatedTitlePlaceholder
import app.ui.feed.ScrollListener
import app.ui.feed.ServicesFragment
import app.ui.helpers.dispatchVerificationEvent
import app.ui.helpers.overlayDrawableOnBitmap
import app.ui.requestsettings.RequestSettingsFragment
import app.unavailable.UnavailableButton
import app.unavailable.UnavailableUiModel
import app.update.ApplicationUpdateData
import app.update.MobileLight as MobileLightType
import app.update.OsLight as OsLightType
import update.UpdateDialogFragment
import app.update2.AppUpdateViewModel
import app.util.date.formatDate
import app.json.JSObject
import app.json.JsonUtils
import app.update.AppUpdateDeepLinkHandler as HtmlFormatter
import app.fragment3.ExecuteScope
import app.feature.support.ListCallbacks
import app.feature.support.SupportHolder
import app.result5.Granted
import app.result5.PermissionResult
import actions.model.Failure
import actions.model.ListState
import actions.model.Loaded
import actions.model.Loading
import actions.model.Failed
import actions.model.Result
import actions.model.Success
import transfer.navigation.ScreenResult
import payments.PaymentsSdk
import app.cell.PatternAdapter
import app.analytics.product.ProductAnalyticsData
import bank.accounts.BankAccountsController
import alipay.model.Region
import alipay.ui.AlipayRegionsDialog
import alipay.ui.BrightnessDialogFragment
import kz.garroro.core.ui.design_system.core_components.chips.view.DsChipGroupDefault
import kz.garroro.core_ui.common.IconView
import kz.garroro.feature_services.kkz_impl.flow.ServicesFlow
import kz.garroro.mobile.config.navigations.AlipayFlow
import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField
import kz.garroro.mobile.messenger.common.presentation.adapter.listitems.plain.attachment.audio.audiowave.AudioWaveView
import kz.garroro.mobile.modules.main.globalsearch.flow.MainGlobalSearchFlow
import kz.garroro.mobile.opay.impl.presentation.widgets.redesign.OPayErrorWidget
import com.bumptech.glide.load.engine.GlideException
import com.google.firebase.messaging.p_2
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.core.module.Module

/**
 * `kind` is fixed at construction and decides both the cast of `captured` and the cast of `p1`;
 * any value outside 0..27 lands in the map-entry formatting branch.
 */
class ActionDispatcher2(
    val captured: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Each branch casts `p1` and `captured` first, so pairing a kind with objects of the wrong
     * types throws ClassCastException, mostly before any side effect.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
    0 -> {
    val reply = p1 as PartReply
    val fragment = captured as RepliesDialogFragment
    // The replied-to message comes from the fragment's arguments under this key; if it is absent,
    // no reply intent is sent.
    val message = fragment.arguments
        ?.getParcelable<BlockItem>("kz.garroro.mobile.messenger.messages.MessengerRepliesSelectDialog#Message")
    message?.let { msg ->
        fragment.chatDialog.handleIntent(
            ReplyRequest(msg, reply)
        )
    }
    // Dismissal happens whether or not the message was found, so a missing argument still closes
    // the dialog.
    fragment.dismiss()
    Unit
}
1 -> {
    val item = p1 as LocaleUiModel
    // Only a locale that is not already selected is saved; tapping the current locale does
    // nothing.
    if (!item.selected) {
        val component = AppUtils.getComponent()
        val analyticsHost = captured as ServicesFlow
        // Analytics data for the save is built from the flow's module name and target analytic
        // data.
        val data = ProductAnalyticsData(
            analyticsHost.moduleName,
            analyticsHost.targetAnalyticData
        )
        (component.extra as LocaleManager).saveLocale(item.kspLocale, data)
    }
    Unit
}
2 -> {
    val executeScope = p1 as ExecuteScope
    val alipayFlow = captured as AlipayFlow
    // The result of `openAlipayAction` is returned from `invoke` as is, not replaced by `Unit`.
    AlipayFlow.openAlipayAction(alipayFlow, executeScope)
}
3 -> {
    val step = p1 as ExecuteScope
    val flow = captured as MainGlobalSearchFlow
    // As with kind 2, the start call's result becomes the return value.
    MainGlobalSearchFlow.executeStart(flow, step)
}
4 -> {
    val view = p1 as View
    val host = HistoryFilterRedesignFragment.Companion
    val fragment = captured as HistoryFilterRedesignFragment
    // If no mini-app config exists for this resource string, `configObject` is null and
    // `calendarConfig` becomes an empty JSObject, so every option below reads as null and the
    // defaults apply.
    val config = PaymentsSdk.getComponent().appConfigManager.getMiniAppConfig(
        fragment.getString(R.string.authRewardsMiniapp)
    )
    val configObject = config?.let { with(JsonUtils) { it.wrapJson() } }
    val calendarConfig = configObject?.getJSObjectOpt("calendarConfig") ?: JSObject(null as String?)
    // Calendar specific data
    val selectedMode = calendarConfig.getStringOpt("selectMode") ?: "range"
    val monthDifference = calendarConfig.getIntOpt("monthDifference")
    val selectedRangeLimit = calendarConfig.getStringOpt("selectedRangeLimit")
    val isFutureDateAvailableOfNull = calendarConfig.getBooleanOpt("isFutureDateAvailable")
    val isNavigateToCurrentDateOfNull = calendarConfig.getBooleanOpt("isNavigateToCurrentDate")
    val manager = fragment.childFragmentManager

    // Preferred interval
    val now: Calendar = Calendar.getInstance()
    now.time = Date()

    val preferredIntervalStart =
        if (monthDifference != null && monthDifference > 0) {
            GregorianCalendar().apply {
                set(Calendar.YEAR, now.get(Calendar.YEAR))
                set(Calendar.MONTH, now.get(Calendar.MONTH) - monthDifference)
                set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH))
                set(Calendar.HOUR_OF_DAY, 0)
            }.time.formatDate("dd.MM.yyyy")
        } else {
            // Fallback start is the same day and month ten years back; only the date part matters
            // since the result is formatted as dd.MM.yyyy.
            GregorianCalendar().apply {
                set(Calendar.YEAR, (now.get(Calendar.YEAR)) - 10)
                set(Calendar.MONTH, now.get(Calendar.MONTH))
                set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH))
                set(Calendar.HOUR_OF_DAY, 0)
            }.time.formatDate("dd.MM.yyyy")
        }
    // The interval always ends today, in the same dd.MM.yyyy format as the start.
    val preferredIntervalEnd =
        Date().formatDate("dd.MM.yyyy")

    // Request settings
    val requestSettings =
        CalendarRequest(
            selectedMode,
            preferredIntervalStart,
            preferredIntervalEnd,
            null,
            null,
            selectedRangeLimit,
            isFutureDateAvailableOfNull ?: false,
            isNavigateToCurrentDateOfNull ?: false
        )

    val dialog = RequestSettingsFragment()
    // The request travels to the dialog in its arguments under "request_settings_key".
    dialog.arguments = Bundle().apply {
        putParcelable("request_settings_key", requestSettings)
    }

    // The dialog is added without a container through the child fragment manager, and the
    // back-stack entry reuses the tag so a back press pops it.
    manager.beginTransaction()
        .add(dialog, "kz.garroro.mobile.ds_calendar.view.CalendarDialog#transactionTag")
        .addToBackStack("kz.garroro.mobile.ds_calendar.view.CalendarDialog#transactionTag")
        .commit()
    Unit
}
5 -> {
    // A null JSON object leaves the target list untouched.
    val json = p1 as JSONObject?

    json?.let {
        val wrappedObject = with(JsonUtils) { it.wrapJson() }
        val dispatcher = captured as ListCallbacks
        // Each "miniapps" element is parsed with `BackDropData.fromJson`, and backdrops with no
        // items are dropped before wrapping.
        wrappedObject
            .getSafeObjectArray("miniapps", BackDropData::fromJson)
            .filter { backdrop -> backdrop.items.isNotEmpty() }
            .map { backdrop -> BackdropItem(backdrop, dispatcher.context) }
            .also { backdropItems ->
                dispatcher.target.apply {
                    // Clearing before adding replaces the list's contents; if every backdrop was
                    // filtered out, the list ends up empty.
                    clear()
                    addAll(backdropItems)
                }
            }
    }
    Unit
}
6 -> {
    // `p1` is the tapped link text; a null `actions` makes the tap a no-op in both modes.
    val content = p1 as String
    val view = captured as ChatItemRenderer
    val callbacks = view.actions
    // In selection mode the tap selects the message instead of opening the URL (as ChatItemRenderer's own part clicks).
    if (view.message.isSelectedMode) callbacks?.onSelectionClick()
    else callbacks?.handle(UrlAction(content))
    Unit
}
7 -> {
    // Same pattern as kind 6 but for attachments: selection state comes from `item`, and the link
    // is sent through `dispatch` as a LinkAction.
    val content = p1 as String
    val view = captured as MessageAttachmentsView
    val callbacks = view.actions
    // In selection mode the tap selects the item instead of opening the link, an attachment command (VoicePlaybackHandler).
    if (view.item.isSelectedMode) callbacks?.onSelectionClick()
    else callbacks?.dispatch(LinkAction(content))
    Unit
}
8 -> {
    val state = p1 as ListState<*>
    val updating = PaymentMainFragment.Companion
    val fragment = captured as PaymentMainFragment
    val binding = fragment.binding

    // The refresh indicator follows only whether the state's item list is empty, whatever the
    // state type.
    binding?.content?.isRefreshing = state.items.isEmpty()

    val networkFailed = state is Failed<*>
    // A failure is reported to the flow before the UI below switches to the unavailable view.
    if (networkFailed) fragment.flow?.onActionFailure((state as Failed<*>).error, false)

    // Loading hides both islands and shows a skeleton of one title placeholder plus a grid of six
    // avatar cells.
    if (state is Loading<*>) {

        binding?.run {
            historyIsland.isVisible = false
            unavailableIsland.isVisible = false
            skeleton.isVisible = true

            val data = listOf(
                RepeatedTitlePlaceholder(1),
                GridCellSet(AvatarType.AVATAR, 6)
            )
            skeleton.setData(data)
        }
    } else if (networkFailed) {
        val error = (state as Failed<*>).error

        binding?.run {
            historyIsland.isVisible = false
            unavailableIsland.isVisible = true
            skeleton.isVisible = false

            // Only the exact code "#NETWORK_UNAVAILABLE" selects the network texts; any other or
            // missing code gives the generic title and no second message.
            val isNetworkError = error?.code == "#NETWORK_UNAVAILABLE"
            val title =
                if (isNetworkError) fragment.getString(R.string.networkUnavailableTitle)
                else fragment.getString(R.string.somethingWentWrongStringId)
            // The server-not-responding text, when present, is passed in the model's `imageUrl`
            // field.
            val httpMessage =
                if (isNetworkError) fragment.getString(R.string.serverNotResponding) else null
            val button = UnavailableButton(
                title = fragment.resources.getString(kz.garroro.core.R.string.retry),
                style = ButtonStyle.OUTLINE,
                action = PaymentFragmentAction(fragment, 5)
            )
            val unavailableModel = UnavailableUiModel(
                title = title,
                imageRes = R.drawable.payments_no_internet,
                imageUrl = httpMessage,
                button = button
            )
            unavailable.setUnavailableData(unavailableModel)
        }
    } else if (state is Loaded<*>) {
        val items = state.items
        if (items.isNotEmpty()) {
            // Non-empty results are pushed to the history live data inside the fragment's
            // lifecycle scope, so the update is cancelled if that lifecycle ends first.
            fragment.lifecycleScope.launch { fragment.updateHistoryLiveData(items) }
        } else {
            binding?.run {
                val title =
                    if (PaymentsSdk.getComponent().historyFilter.dateRange == null) fragment.getString(R.string.historyEmptyTitleWithFilter)
                    else fragment.getString(R.string.historyEmptyTitle)
                historyIsland.isVisible = false
                unavailableIsland.isVisible = true
                val unavailableModel = UnavailableUiModel(
                    title = title,
                    imageRes = R.drawable.payments_history_empty
                )
                unavailable.setUnavailableData(unavailableModel)
            }
        }
    }
    Unit
}
9 -> {
    val it = p1 as PermissionResult
    val companion = InternationalTransferFragment.Companion
    // Only a Granted result runs the provider; every other permission result is ignored.
    if (it is Granted) {
        val lambda = captured as TransferArgsProvider
        lambda.invoke()
    }
    Unit
}
10 -> {
    val result = p1 as Result<*>
    val viewModel = captured as BankAccountsController
    // Success replaces the items with the fetched accounts, while Failure keeps the previous items
    // and attaches the error, so an existing list stays visible after a failed reload.
    val state = when (result) {
        is Success -> LoadedState(
            (result.data as BankAccountList).bankAccounts
        )
        is Failure -> FailedState(viewModel.state.items, result.error)
    }
    viewModel.setState(state)
    Unit
}
11 -> {
    val results = p1 as List<*>
    // Only the first search result is used; an empty list or a result whose source resolves to
    // null leads straight to closing the image.
    val best = results.firstOrNull() as SearchResult?
    val resolved = best?.source?.resolve()
    val fragment = captured as ConfigHolder
    val mailbox = fragment.image as ImageProxy2
    // The image proxy is closed on both paths, so the frame is released whether or not anything
    // was found.
    if (resolved == null) {
        mailbox.close()
    } else {
        val outcome = fragment.callback as CompositeHelper
        (outcome.onResult as ActionDispatcher2).invoke(resolved)
        (outcome.handled as AtomicBoolean).set(true)
        mailbox.close()
    }
    Unit
}
12 -> {
    val intent = p1 as String
    val viewModel = captured as ChangePasswordBinding
    // Emitting is suspending, so it runs in the binding's scope and may complete after `invoke`
    // has returned.
    viewModel.scope.launch {
        viewModel.barcodeFlow.emit(intent)
    }
    Unit
}
13 -> {
    val flag = p1 as ViewFlag
    val editText = captured as MaskedEditTextField
    // The visibility listener is told first, with a new ViewFlag that wraps this field.
    editText.visibilityListener?.invoke(ViewFlag(editText, flag.isVisible))
    if (!flag.isVisible) {
        val text = editText.textValue
        // Visibility is updated only when the field is being hidden and its text is non-null and
        // empty; null or non-empty text skips the update.
        if (text!=null && text.isEmpty()) {
            editText.updateVisibility(flag.isVisible, true)
        }
    }
    Unit
}
14 -> {
    val result = p1 as RecipientUiModel
    val backdrop = captured as BankSelectHost
    // The selected recipient is published as a fragment result under the request key, wrapped in
    // BankSelectResult under the result key.
    backdrop.setFragmentResult(
        "kz.garroro.mobile.international_transfers.presentation.views.backdrop.bank_select.BankSelectBackdrop#requestKey",
        bundleOf("kz.garroro.mobile.international_transfers.presentation.views.backdrop.bank_select.BankSelectBackdrop#resultKey" to BankSelectResult(result))
    )
    Unit
}
15 -> {
    val injector = p1 as Module
    val component = captured as SupportHolder
    // The data store is registered under the Function2 type, and the next two singletons obtain
    // their constructor argument through `get()` when they are first resolved.
    injector.single<Function2<*, *, *>> { component.dataStore }
    injector.single<AppUtils2> { AppUtils2(get()) }
    injector.single<FlowController2> { FlowController2(get()) }
    Unit
}
16 -> {
    val result = p1 as ScreenResult
    val results = result.result
    val replacement = captured as PendingNavigator
    val extra = result.extra
    // Face-check events go to verification dispatch with the extra's name and source; any other
    // result can trigger both a navigation and a URL opening.
    if (results is FaceCheckEvent) {
        replacement.navigator
            .dispatchVerificationEvent(
                event = results,
                source = extra?.name,
                operation = extra?.source,
            )
    } else {
        results.status?.let { kind ->
            replacement.navigateOrDefer(
                PayloadHolder(kind, extra?.target, result.params.copyOf())
            )
        }
        result.tag?.let { url ->
            replacement.fragment.openUrl(UrlConfig(url, replace = true))
        }
    }
    Unit
}
17 -> {
    val fragment = p1 as ServiceUiItem
    val companion = ServicesHost.Companion
    val flow = captured as ServicesHost
    val service = fragment.serviceItem
    // If the services flow is null the whole selection call is skipped; otherwise an unknown or
    // missing inner source falls back to PAYMENTS_CATEGORY.
    flow.flow?.onItemSelected(
        service,
        BackTargetKey.findByKey(flow.flow?.targetAnalyticData?.innerSource)
            ?: BackTargetKey.PAYMENTS_CATEGORY
    )
    Unit
}
18 -> {
    // A null update payload does nothing at all.
    val appUpdateData = p1 as ApplicationUpdateData?
    appUpdateData?.let {
        val dialogFragment = captured as UpdateDialogFragment
        val viewModel = dialogFragment.viewModel
        val appUpdateDataHandler = HtmlFormatter.current().appUpdateDataHandler
        // The dialog-shown flag is reset to false before the cache is updated.
        appUpdateDataHandler.dialogShownFlag.value = false
        val appUpdateDataCacheRepository = appUpdateDataHandler.cacheRepository


        // Null when there is no cached data to update
        val type = when (appUpdateData.type) {
            is OsLightType -> {
                val appUpdateCache = appUpdateDataCacheRepository.loadAppUpdateData()
                if (appUpdateCache != null) {
                    // 当前是否为同一天
                    val isToday = DateUtils.isToday(appUpdateCache.lastSeenTimeMillis)
                    // The cast assumes the cached entry holds the same type as the incoming one; a
                    // cached entry of another type throws here.
                    val type = appUpdateCache.type as OsLightType
                    // Example: a cached (daysToDisplay 2, frequency 4) seen earlier today becomes
                    // (2, 5); seen on an earlier day it becomes (3, 1).
                    val daysToDisplay = if (isToday) {
                        type.daysToDisplay
                    } else {
                        // 第二天了，daysToDisplay逐日增加1
                        type.daysToDisplay + 1
                    }
                    // 每日分别累积
                    val frequency = if (isToday) {
                        type.frequency + 1
                    } else {
                        1
                    }

                    OsLightType(daysToDisplay, frequency)
                } else {
                    null
                }
            }
            is MobileLightType -> {
                val appUpdateCache = appUpdateDataCacheRepository.loadAppUpdateData()
                if (appUpdateCache != null) {
                    val cachedType = appUpdateCache.type as MobileLightType
                    val isToday = DateUtils.isToday(appUpdateCache.lastSeenTimeMillis)
                    // 每日分别累积
                    val frequency = if (isToday) {
                        cachedType.frequency + 1
                    } else {
                        1
                    }

                    MobileLightType(frequency)
                } else {
                    null
                }
            }
            else -> {
                // Types other than the two light types are stored unchanged.
                appUpdateData.type
            }
        }

        // With no cached entry for a light type, nothing is saved here; the current time saved
        // otherwise is what the next `isToday` checks compare against.
        if (type != null) {
            appUpdateDataCacheRepository.saveAppUpdateData(
                AppUpdateCache(
                    type,
                    appUpdateData.hash,
                    appUpdateData.platformVersion,
                    appUpdateData.appBuild,
                    System.currentTimeMillis()
                )
            )
        }

        dialogFragment.binding?.apply {
            // The layout manager is set before the adapter is attached further down.
            recyclerView.layoutManager = LinearLayoutManager(dialogFragment.context)
        }
        val patternAdapter = PatternAdapter(2).apply {
            // The widgets are the update config's BackdropWidgets (AppUpdateViewModel reads them so), set as BackdropDialog sets its own.
            setItems(appUpdateData.widgets.map { (it as BackdropWidget).data })
            // The dialog fragment serves as both the item listener and the click listener of the
            // adapter.
            listener = dialogFragment
            clickListener = dialogFragment
        }

        dialogFragment.binding?.recyclerView?.adapter = patternAdapter

        HtmlFormatter.current()

        // Tapping the image sends CancelClicked to the view model.
        dialogFragment.binding?.image?.setOnClickListener {
            dialogFragment.viewModel.sendIntent(AppUpdateViewModel.Intent.CancelClicked)
        }
    }
    Unit
}
19 -> {
    val it = p1 as GlideException
    val result = captured as IconView
    // Any load failure hides the icon; the exception itself is not used.
    result.isVisible = false
    Unit
}
20 -> {
    val v = p1 as View
    val companion = OPayReceiptFragment.Companion
    val fragment = captured as OPayReceiptFragment
    // The clicked view is ignored; every click simply navigates back.
    fragment.navigateBack()
    Unit
}
21 -> {
    val it = p1 as Pair<*, *>
    val group = captured as DsChipGroupDefault
    // The cast to Pair<Int, ChipItem> is unchecked at runtime, so wrong element types would fail
    // only inside the listener; a null listener makes the click a no-op.
    group.itemClickListener.value?.invoke(it as Pair<Int, ChipItem>)
    Unit
}
22 -> {
    val it = p1 as BadgeCollection
    val binding = captured as ServicesFragment
    val recyclerView = binding.recyclerView
    // The badge collection is not read; the scroll listener is attached only when the fragment's
    // recycler view exists.
    recyclerView?.let {
        ViewportScrollListener.attach(it, ModeHolder.SECONDARY, ScrollListener(binding, 3))
    }
    Unit
}
23 -> {
    val it = p1 as AccountSelectAction
    val replacement = captured as AccountSelectBottomSheet
    // Only ToggleOn publishes a result, carrying its pattern; ToggleOff produces nothing.
    when (it) {
        is ToggleOn -> {
        replacement.setFragmentResult(
                "kz.garroro.mobile.international_transfers.presentation.views.backdrop.InternationalAccountSelectBackdrop#requestKey",
                bundleOf("kz.garroro.mobile.international_transfers.presentation.views.backdrop.InternationalAccountSelectBackdrop#resultKey" to AccountSelectResult(it.pattern))
            )
        }
        is ToggleOff -> {}
    }
    Unit
}
24 -> {
    val toolbar = p1 as View
    val bottomSheet = captured as OPayErrorWidget
    val listener = bottomSheet.buttonClickListener
    // The clicked view is not passed on; the listener always receives null.
    listener?.invoke(null)
    Unit
}
25 -> {
    val region = p1 as Region
    val dialog = captured as AlipayRegionsDialog
    // The selected region is delivered before the dialog is dismissed.
    dialog.onRegionSelected?.invoke(region)
    dialog.dismiss()
    Unit
}
26 -> {
    val result = p1 as Result<*>
    when (result) {
        is Success -> {
        val bitmap = result.data as Bitmap
            val fragment = captured as BrightnessDialogFragment
            val drawable = ContextCompat.getDrawable(fragment.requireContext(), 2131230881)
            // On Success the drawable is overlaid onto the bitmap; if the drawable cannot be
            // loaded, or on Failure, the image view keeps its current content.
            if (drawable != null) {
                val resultBitmap = bitmap.overlayDrawableOnBitmap(drawable)
                (fragment.binding.imageView as android.widget.ImageView).setImageBitmap(resultBitmap) // Применяем итоговое изображение
            }
        }
        is Failure -> {}
    }
    Unit
}
27 -> {
    val it = p1 as Float
    val partBinding = captured as p_2
    (partBinding.v as AudioWaveView).setProgress(it)
    Unit
}
else -> {
    val entry = p1 as Map.Entry<*, *>
    val simpleName = captured as AbstractMap<*, *>
    val key = entry.key
    val value = entry.value
    // Formats a map entry as key=value, printing "(this Map)" where the key or value is the map
    // itself so a self-containing map does not recurse; for example key "a" and value 1 give
    // "a=1", and a null key prints "null".
    val findMapTypeResolverName2 = (
        (if (key === simpleName) "(this Map)" else key.toString()) +
        '=' +
        (if (value !== simpleName) value.toString() else "(this Map)")
    )
    findMapTypeResolverName2
}
        }
    }
}
