/*
 * Passes each value a flow emits to one handler, picked by the integer caseIndex fixed at
 * construction, so this one FlowCollector type serves many unrelated screens and components. The
 * receiver is stored untyped, and each case casts it and the value to the types that case expects;
 * a wrong pairing fails with a ClassCastException when emit runs. Most cases react to session,
 * search, payment, app-update, dialog-result or error states by updating views, dialogs, callbacks
 * or caches. Several cases throw NoWhenBranchMatchedException for a state subtype they do not
 * handle. Any caseIndex outside 0 to 28 goes to the numeric handler at the end.
 */
package app.callbacks

import alipay.ui.BrightnessDialogFragment as AlipayStaticQrDetailsDialog
import alipay.ui.SwitchLambda
import android.text.format.DateUtils
import android.view.View
import androidx.compose.ui.platform.z0_2
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import account.FeeUiState
import actions.model.AsyncError
import actions.model.ErrorType
import app.alert.AlertBuilder
import app.alipay.FlowLambda
import alipay.model.AlipayRegionSelection
import alipay.model.AttributeChangeListener as AlipayRegionState
import alipay.model.EmptyState
import alipay.model.IdleState
import app.alipay2.AlipayViewModel2
import app.analytics2.ChatScreenBinding
import app.analytics2.SettingsTextSetter
import app.auth6.AnalyticsEventType
import app.auth6.Closed
import app.auth6.Opened
import app.session.states.SessionState
import badge.BadgeSyncLambda
import app.base3.BaseEvent
import app.base3.BaseEventClear
import app.base3.BaseEventLaunch
import app.blocks3.BackdropWidget
import app.cache.AppUpdateCache
import app.cache.BadgeCache
import app.cache.sources.CacheSources
import app.cell.state.CellCheckMode
import app.cell.state.CellIconSize
import app.cleardata.ClearDataCallback
import app.config3.SearchState
import app.coroutines4.SuspendActionCoroutine
import app.coroutines4.UnitComponent
import app.coroutines4.UnitHolder
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import app.detail.SmpViewModel
import app.detail.commands.SmpCommand
import app.dialog.result.CloseDialogResult
import app.dialog.result.ErrorResult
import app.dialog.result.ParcelableBase
import app.dispatch2.SwitchedAction
import app.dispatch3.ActivityTaskScheduler
import entrance.password.SetPasswordFragment
import app.event.config.ConfigEvent
import app.executors.ImageBytes
import app.executors.SmsDialogs
import solvono.SolvoNoFragment
import app.fetch.QrCodeSpec
import app.globalsearch.ui.GlobalSearchFragment
import groups.viewmodel.BackCallback
import groups.viewmodel.GroupsEvent
import groups.contract.ReloadGroupsEvent as GroupsEventRefresh
import app.holder2.PayloadHolder
import app.json.JsonUtils
import app.kid.AsyncErrorHandler
// Kinds 24/28 show the error as BaseChangeCredentialsFragment does (AlertDialogBuilder(asyncError), shown on the
// actor); kind 2's AsyncErrorHandler is an app-update state holder (uiState, appUpdateMeta, reset), not this alert.
import app.kid.AlertDialogBuilder
import app.loader.LoaderEvent
import app.loader.WebStorageHolder
import loading.ListState
import app.miniapp2.MiniAppAuthBinding
import app.model4.AbstractItem
import app.model4.ResetItem
import app.model4.UpdateMode
import app.model8.Alert
import app.model8.BaseModel
import app.model8.Finished
import app.model8.Initial
import app.model8.Validated
import app.parcel2.FailedResult
import app.parcel2.SmsRedesignDialogProcessData
import app.parcel2.ValidateResult
import app.parcel4.ParcelableModel
import lordarex.PaymentRegionCache
import app.pincode.PinCodeBaseFragment
import app.profile.ProfileEnvironment as ProfileScreen
import app.reply.state.Loading
import app.reply.state.LoadingError
import app.reply.state.RepliesLoaded
import app.reply.ui.CertificateReplyBinding
import app.repository.HostFragment
import app.sms.ItemListProvider
import app.sms.SmsProcessDialog
import app.smsdialog.SmsRedesignDialog
import sms.redesign.SmsRedesignDialogUiModel
import androidx.compose.runtime.snapshots.Snapshot
import app.snapshot.SnapshotHolder
import app.ui.dialog.ViewUtils
import app.ui.events.Stopped
import app.ui.events.UrlRequested
import app.updates.UpdateCallback
import app.user.session.ProfileImageManager
import app.image3.BundleUtils
import app.wallet.state.ErrorState
import app.wallet.state.LoadSuccessResult
import app.wallet.state.PaymentLoading
import app.wallet.state.PaymentSuccess
import app.wallet.state.PaymentUiState
import app.wallet.state.PresentMode
import app.wallet.state.ResetUiState
import web.miniapp.DravoLixFragment3
import app.widgets.binding.WidgetBinding
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import entrance.PinCodeDialog
import belnolin.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.flow.async.BaseActivity
import app.update.UpdateType as AppUpdateType
import app.update.MobileLight
import app.update.OsLight
import app.update.DefaultUpdateType
import app.update.NoneUpdateType
import oauth.flow.OAuthMainDialog
import org.json.JSONObject

/**
 * Flow-collector dispatcher. The receiver holds the target; the case holds the mode.
 */
class StateHandler(
    val receiver: Any?,
    val caseIndex: Int,
) : FlowCollector<Any?> {

    /**
     * The scope argument is neither stored nor used; the binding becomes the receiver with
     * caseIndex 1, so every value goes to the suggestion-chip case.
     */
    constructor(scope: kotlinx.coroutines.CoroutineScope, binding: CertificateReplyBinding) : this(binding, 1)

    /**
     * Needed for the unchecked generic casts below, such as List<*> and the casts of callbacks to
     * function types.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // caseIndex never changes after construction, so every emission on one instance takes the
        // same branch.
        when (caseIndex) {
            0 -> {
                // The binding is nullable, so while the fragment has no view each state is dropped
                // without touching any view.
                val fr = receiver as CertificateReplyFragment
                when (value) {
                    is RepliesLoaded -> {
                        val replies = value.replies
                        // An empty reply list hides the whole status group and leaves the
                        // skeleton's visibility as it was; a non-empty list hides the skeleton,
                        // fills the chips and attaches the click handler.
                        val isEmpty = replies.isEmpty()
                        fr.binding?.let { b ->
                            b.groupChipStatus.visibility = if (isEmpty) View.GONE else View.VISIBLE
                            if (!isEmpty) {
                                b.chipGroupSkeleton.visibility = View.GONE
                                b.chipGroup.setData(replies)
                                b.chipGroup.setOnItemClickListener(ClickHandler2(fr, 0))
                            }
                        }
                    }
                    is Loading -> {
                        // Loading shows both the status group and the skeleton; with no binding,
                        // emit returns at once.
                        val b = fr.binding ?: return
                        b.groupChipStatus.visibility = View.VISIBLE
                        b.chipGroupSkeleton.visibility = View.VISIBLE
                    }
                    is LoadingError -> {
                        // An error hides only the outer group, so the skeleton and chips keep
                        // their last visibility underneath it.
                        fr.binding?.groupChipStatus?.visibility = View.GONE
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                // The value must be a List; ifEmpty returns null for an empty list, so visible is
                // true only when there is at least one item, e.g. [] hides the suggestions and
                // ["a"] shows one chip.
                val items = value as List<*>
                val visible = items.ifEmpty { null } != null
                val pane = receiver as CertificateReplyBinding
                if (visible) pane.setChips(items)
                else CertificateReplyBinding.hideSuggestions(pane)
            }
            2 -> {
                // A null payload ends the emission before the receiver is cast.
                val json = value as JSONObject? ?: return
                val context = with(JsonUtils) { json.wrapJson() }
                val source = receiver as AsyncErrorHandler
                // While the holder's uiState already has a value, incoming update data is ignored
                // completely, including the badge handling further down.
                if (source.uiState.value != null) return
                val updateType: AppUpdateType =
                    AppUpdateType.parser.invoke(context) ?: throw Exception("Application update type missing")
                val hash = context.getString2("hash")
                val platformVersion = context.getString2("platformVersion")
                val build = context.getString2("appBuild")
                val backdrop = context.getSafeObjectArray("widgets", BackdropWidget.DEFAULT_BACKDROP)
                // True only for NoneUpdateType.
                val isForced = updateType is NoneUpdateType
                val meta = source.appUpdateMeta
                val settings = source.targetHolder
                val storedPlatform = meta.platformVersion
                when {
                    // The negated condition means the stored platform version is non-null and
                    // equal to the incoming one; only then is the saved update data cleared and
                    // the holder reset. Example: stored "5" and incoming "5" clears it, while
                    // stored null does nothing.
                    isForced -> if (!(storedPlatform == null || storedPlatform != platformVersion)) {
                        settings.target.putString("PREFERENCE_APP_UPDATE_DATA", null)
                        source.reset()
                    }
                    // For DefaultUpdateType the saved data is cleared and the holder reset only
                    // when the build string equals the literal "731"; any other build leaves both
                    // untouched.
                    updateType is DefaultUpdateType -> if ("731" == build) {
                        settings.target.putString("PREFERENCE_APP_UPDATE_DATA", null)
                        source.reset()
                    }
                    // OsLight is evaluated only when no platform version is stored or it matches
                    // the incoming one; any other stored version clears the saved update data
                    // instead.
                    updateType is OsLight -> if (storedPlatform == null || storedPlatform == platformVersion) {
                        val cached = settings.loadAppUpdateData()
                        // The cache counts as stale when it is missing, holds a different type, or
                        // holds a non-empty hash that differs from the incoming hash; an empty
                        // cached hash never counts as a mismatch.
                        if (cached == null || (updateType != cached.type || (cached.hash.isNotEmpty() && cached.hash != hash))) {
                            // The saved record holds OsLight(0, 0) rather than the incoming type,
                            // together with the incoming hash, platform version and build, and a
                            // last-seen time of 0.
                            val os = OsLight(0, 0)
                            val nextOsUpdateType: AppUpdateType = os
                            settings.saveAppUpdateData(
                                AppUpdateCache(
                                    nextOsUpdateType,
                                    hash,
                                    platformVersion,
                                    build,
                                    0L,
                                ),
                            )
                            source.reset()
                        } else {
                            val cachedType = cached.type as OsLight
                            // With a current cache, reset happens when the cached daysToDisplay is
                            // below the incoming one, unless the update was last seen today and
                            // the cached frequency is at least the incoming one. Example: cached
                            // days 1, incoming 3, last seen yesterday resets; seen today with
                            // cached frequency 2 and incoming 1 does not.
                            if (cachedType.daysToDisplay < updateType.daysToDisplay &&
                                !(DateUtils.isToday(cached.lastSeenTimeMillis) && cachedType.frequency >= updateType.frequency)
                            ) {
                                source.reset()
                            }
                        }
                    } else {
                        settings.target.putString("PREFERENCE_APP_UPDATE_DATA", null)
                    }
                    // MobileLight is evaluated only for build "731"; any other build just clears
                    // the saved update data.
                    updateType is MobileLight -> if ("731" != build) {
                        settings.target.putString("PREFERENCE_APP_UPDATE_DATA", null)
                    } else {
                        val cached = settings.loadAppUpdateData()
                        // Uses the same staleness rule as the OS branch, but saves MobileLight(0)
                        // as the cached type.
                        if (cached == null || (updateType != cached.type || (cached.hash.isNotEmpty() && cached.hash != hash))) {
                            val mobile = MobileLight(0)
                            val nextMobileType: AppUpdateType = mobile
                            settings.saveAppUpdateData(
                                AppUpdateCache(
                                    nextMobileType,
                                    hash,
                                    platformVersion,
                                    build,
                                    0L,
                                ),
                            )
                            source.reset()
                        } else {
                            // With a current cache, reset happens only when the update was last
                            // seen today and the cached frequency is lower than the incoming one.
                            if (DateUtils.isToday(cached.lastSeenTimeMillis) && (cached.type as MobileLight).frequency < updateType.frequency) {
                                source.reset()
                            }
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // For Default and MobileLight types the badge is written only for build "731", and
                // only once per build: the stored badge build is compared first. Other builds of
                // these types do nothing here.
                if (updateType is DefaultUpdateType || updateType is MobileLight) {
                    if ("731" == build) {
                        if (settings.loadUpdateBadgeData().appBuild != build) {
                            // The badge state is stored as a string under its preference key, and
                            // then deep-link data is requested with the same "appUpdateBadge"
                            // name.
                            val badge = BadgeCache(build, "appUpdateBadge")
                            settings.target.putString(
                                "PREFERENCE_UPDATE_BADGE_DATA",
                                badge.getState().toString(),
                            )
                            source.miniAppRouter.fetchDeepLinkData("appUpdateBadge")
                        }
                    }
                } else {
                    // For every other update type the coroutine launched on the holder's scope
                    // does nothing but construct BadgeSyncLambda with the holder.
                    val badgeSync: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { BadgeSyncLambda(source) }
                    source.scopeHolder.launch(block = badgeSync)
                }
            }
            3 -> {
                val state = value as SessionState?
                if (state is Opened && state.configurationsChanged) {
                    val source = receiver as HostFragment
                    // cacheHolder is cast and its p field is read as a Lazy; reading value creates
                    // the cache sources if they were not yet created, and then both are cleared.
                    val sources = (source.cacheHolder as com.google.firebase.messaging.o_2).p as Lazy<*>
                    val cacheSources = sources.value as CacheSources
                    // The session source is cleared before the disk source, and the call after
                    // them runs only once both are cleared.
                    cacheSources.sessionSource.clear()
                    cacheSources.diskSource.clearAll()
                    gb.A_2.b()
                }
            }
            4 -> {
                val bytes = value as ByteArray?
                val pane = receiver as PinCodeBaseFragment
                // Non-null bytes are loaded into the avatar only when both the avatar view and the
                // context exist; otherwise the emission ends without a change.
                if (bytes != null) {
                    val img = pane.binding?.avatar ?: return
                    val ctx = pane.context ?: return
                    ImageBytes.loadImage(ctx, bytes, img)
                } else {
                    // A null image sets a fixed drawable resource, so a removed picture replaces
                    // whatever image was shown before.
                    pane.binding?.avatar?.setImageResource(2131231190)
                }
            }
            5 -> {
                val res = value as SearchState
                val pane = receiver as GlobalSearchFragment
                // If the pager adapter is null the search state is dropped rather than kept for
                // later.
                pane.pagerAdapter?.savedState = res
            }
            6 -> {
                val state = value as SessionState?
                val tracker = receiver as ProfileImageManager
                // Opened passes the user id hash on, Closed resets the image only when the user
                // was detached, and null does nothing; any other SessionState subtype throws.
                when (state) {
                    is Opened -> tracker.onUserIdChanged(state.userInfo.userIdHash)
                    is Closed -> {
                        if (state.sessionCloseInfo.reason == AnalyticsEventType.USER_DETACHED) {
                            tracker.resetProfileImage()
                        }
                    }
                    null -> Unit
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            7 -> {
                // The value must be a non-null String; the setter is invoked with it directly.
                val text = value as String
                (receiver as SettingsTextSetter).invoke(text)
            }
            8 -> {
                val update = value as GroupsEvent?
                val binding = receiver as BackCallback
                // The back callback stays enabled only while the last event is a refresh; any
                // other event, including null, disables it.
                // Chosen: the refresh state is ReloadGroupsEvent, the one RefreshStateCoroutine posts while the list refreshes.
                binding.enabled = update is GroupsEventRefresh
            }
            9 -> {
                val state = value as SessionState?
                if (state is Opened && state.configurationsChanged) {
                    val binding = receiver as WidgetBinding
                    binding.loadHistoryAsync()
                }
            }
            10 -> {
                val result = value as AlipayRegionState?
                if (result is EmptyState) return
                val pane = receiver as AlipayViewModel2
                when (result) {
                    is AlipayRegionSelection -> {
                        // The selection's url and region are passed to the view model as one
                        // UrlRequested intent; IdleState sends the Stopped singleton instead.
                        pane.handleIntent(
                            UrlRequested(
                                url = result.url,
                                selectedRegion = result.selectedRegion,
                            ),
                        )
                    }
                    is IdleState -> pane.handleIntent(Stopped.INSTANCE)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            11 -> {
                val cmd = value as SmpCommand
                (receiver as SmpViewModel).commands.emit(cmd)
            }
            12 -> {
                val result = value as PaymentUiState
                // Error states return before the dialog is cast, leaving the dialog's controls as
                // they were.
                if (result is ErrorState) return
                val binding = receiver as AlipayStaticQrDetailsDialog
                when (result) {
                    is LoadSuccessResult -> {
                        val payload = result.result
                        // The present mode travels as an argument string; firstOrNull matches it
                        // against enum constant names, so a missing or unknown name yields null
                        // and nothing is drawn. Example: "Strip" selects the strip barcode.
                        val modeName = binding.arguments?.getString("kz.garroro.mobile.AlipayStaticQrDetailsDialog#presentMode")
                        val presentMode = PresentMode.values().firstOrNull { it.name == modeName }
                        when (presentMode) {
                            PresentMode.Corners -> {
                                val code = payload.paymentCode
                                // One pixel size converted from 257 dp serves as both width and
                                // height, so the QR code is square and uses the highest
                                // error-correction level, H.
                                val size = ViewUtils.dpToPx(257)
                                val future = QrCodeSpec(code, BarcodeFormat.QR_CODE, size, size, ErrorCorrectionLevel.H)
                                    .awaitResult()
                                val pane = binding.activity as BaseActivity
                                // The result is delivered through the hosting activity's actor, so
                                // the dialog must be attached to a BaseActivity when the payload
                                // arrives.
                                val sink = pane.actor
                                // Chosen: ActionDispatcher2 kind 26 is the one Result<Bitmap> branch that draws onto BrightnessDialogFragment.
                                future.subscribe(sink, ActionDispatcher2(binding, 26) as (actions.model.Result<Any?>) -> Unit)
                            }
                            PresentMode.Strip -> {
                                val code = payload.paymentCode
                                // The strip barcode is 550 by 120 dp. The code is passed on so the
                                // callback can use it with the image.
                                // QrCodeSpec's barcode factory (FACTORY.encode), as AlipayStateCollector renders the same strip code.
                                val future = QrCodeSpec.FACTORY.encode(code, ViewUtils.dpToPx(550), ViewUtils.dpToPx(120), ErrorCorrectionLevel.H)
                                    .awaitResult()
                                val pane = binding.activity as BaseActivity
                                val sink = pane.actor
                                // The SwitchLambda callback gets kind 1, the dialog and the
                                // payment code, so the code reaches the callback together with the
                                // rendered image.
                                future.subscribe(sink, SwitchLambda(1, binding, code) as (actions.model.Result<Any?>) -> Unit)
                            }
                            null -> Unit
                        }
                    }
                    is PaymentLoading, is PaymentSuccess, is ResetUiState -> binding.updateControls(
                        isLoading = false,
                        isConfirmationRequired = false,
                        isSuccess = false,
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            13 -> {
                val res = value as SessionState?
                if (res is Opened && res.configurationsChanged) {
                    val binding = receiver as ChatScreenBinding
                    // Chosen: reset() is the file cache's one clearing member, initCache (memory map and base directory).
                    binding.createRouter().initCache()
                }
            }
            14 -> {
                val res = value as SearchState
                val pane = receiver as app.globalsearch.GlobalSearchFragment
                // The fragment's search adapter and results list are its searchDelegate and recycler (the binding's resultsList).
                val adapter = pane.searchDelegate
                adapter.state = res
                // The new state is assigned before refresh, so the refresh works on the current
                // results.
                adapter.refresh()
                val recycler = pane.recycler
                // Every emission installs a fresh LinearLayoutManager before the adapter is set
                // again; with no recycler both steps are skipped.
                if (recycler != null) recycler.setLayoutManager(LinearLayoutManager(pane.context))
                pane.recycler?.setAdapter(adapter)
            }
            15 -> {
                // A null fee state returns early, and so does a missing view binding.
                val state = value as FeeUiState? ?: return
                val fr = receiver as SolvoNoFragment
                val b = fr.binding7 ?: return
                // The cell content modes are set before any text, so the texts below go into text
                // slots rather than icon slots.
                with(b.feeCell) {
                    setLeftContent(CellCheckMode.TEXT)
                    setRightContent(CellIconSize.TEXT_CAPTION)
                }
                state.feeUiModel.also { model ->
                    b.feeCell.apply {
                        setMainText(model.title)
                        // The percent is formatted into a string resource; e.g. a percent of 1.5
                        // becomes the string "1.5" passed to format.
                        setEndText(
                            fr.getString(2131953104)
                                .format(model.percent.toString()),
                        )
                        // The minimum fee is formatted with the symbol of the current fee state's
                        // currency; with no state or no currency the symbol is an empty string.
                        setEndCaptionText(
                            fr.getString(2131953211)
                                .format(
                                    CurrencyFormatter.formatCurrency(
                                        model.min,
                                        Currency(fr.viewModel.feeStateHolder.stateFlow.value?.currency()?.symbol ?: ""),
                                        false,
                                    ),
                                ),
                        )
                    }
                    // Three arguments fill the total text in order: the amount, the percent and
                    // the total fee. If the fee state has no amount, the first argument is null.
                    b.totalCell.setMainText(
                        fr.getString(2131953209)
                            .format(
                                fr.viewModel.feeStateHolder.stateFlow.value?.amount()?.let {
                                    CurrencyFormatter.formatCurrency(
                                        it,
                                        Currency(
                                            fr.viewModel.feeStateHolder.stateFlow.value?.currency()?.symbol ?: "",
                                        ),
                                        false,
                                    )
                                },
                                model.percent.toString(),
                                CurrencyFormatter.formatCurrency(
                                    state.totalFee,
                                    Currency(
                                        fr.viewModel.feeStateHolder.stateFlow.value?.currency()?.symbol ?: "",
                                    ),
                                    false,
                                ),
                            ),
                    )
                    // The end cell shows the same formatted total fee as the third argument of the
                    // total text.
                    b.totalEndCell.setEndText(
                        CurrencyFormatter.formatCurrency(
                            state.totalFee,
                            Currency(
                                fr.viewModel.feeStateHolder.stateFlow.value?.currency()?.symbol ?: "",
                            ),
                            false,
                        ),
                    )
                }
            }
            16 -> {
                val state = value as SessionState?
                if (state is Opened) {
                    val screen = receiver as ProfileScreen
                    (screen.historyRepository as ListState).loaded = true
                    if (state.configurationsChanged) screen.cancelAll()
                }
            }
            17 -> {
                val result = value as ParcelableBase
                val dialog = receiver as SmsRedesignDialog
                when (result) {
                    is app.dialog.result.ValidateResult -> {
                        // The input type is carried over by constant name, so valueOf throws if
                        // the target enum has no constant with the same name.
                        dialog.sendResult(ValidateResult(result.code, kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType.valueOf(result.inputType.name)))
                    }
                    is ErrorResult -> dialog.sendResult(FailedResult(result.errorMessage))
                    is CloseDialogResult -> {
                        // The wrapped result is sent before the dialog is dismissed; only
                        // CloseDialogResult dismisses, while validate and error results leave it
                        // open.
                        dialog.sendResult(result.result)
                        dialog.dismissDialog()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            18 -> {
                val event = value as ConfigEvent?
                if (event !is ConfigEvent) throw NoWhenBranchMatchedException()
                val tracker = receiver as AnalyticsTracker
                // Chosen: the first commit's tracker.action names no member; the one action the tracker keeps is
                // the clear function its (events, clear) constructor stores in secondary and runs on each event.
                (tracker.secondary as () -> Unit).invoke()
            }
            19 -> {
                val event = value as LoaderEvent?
                if (event is LoaderEvent) {
                    ((receiver as WebStorageHolder).secondary as () -> Unit).invoke()
                }
            }
            20 -> {
                val item = value as AbstractItem?
                val holder = receiver as PayloadHolder
                // ResetItem runs the clear callback stored as tertiary, UpdateMode passes its type
                // to the callback stored as secondary, and null or other items throw.
                when (item) {
                    is ResetItem -> (holder.tertiary as ClearDataCallback).invoke()
                    is UpdateMode -> (holder.secondary as UpdateCallback).invoke(item.type)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            21 -> {
                // A null result returns before the dialog is touched, so the dialog stays open.
                val result = value as ParcelableModel? ?: return
                val dialog = receiver as OAuthMainDialog
                dialog.resultCallback?.run {
                    val activity = dialog.requireActivity() as? BaseActivity
                    // The flow fragment is looked up by the dialog's result tag only when the host
                    // is a BaseActivity; otherwise the callback gets null in its place.
                    val flowFragment = if (activity != null) {
                        OAuthMainDialog.findFlowFragment(
                            activity.supportFragmentManager,
                            dialog.resultFragmentTag,
                        )
                    } else {
                        null
                    }
                    // Both callbacks may run for one result, the fragment callback first; the
                    // dialog is dismissed only after both, allowing state loss so dismissal also
                    // works after state is saved.
                    onComplete(flowFragment as Fragment?, result)
                }
                dialog.activityResultCallback2?.run {
                    onComplete(dialog.requireActivity(), result)
                }
                dialog.dismissAllowingStateLoss()
            }
            22 -> {
                val event = value as BaseEvent?
                when (event) {
                    is BaseEventClear -> (receiver as UnitComponent).webPreferencesGateway.clearPreferences()
                    is BaseEventLaunch -> {
                        // The launch action runs on the main dispatcher, and emit suspends until
                        // it finishes; null and other events throw.
                        withContext(Dispatchers.Main, SuspendActionCoroutine(2, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            23 -> {
                val state = value as BaseModel?
                val dialog = receiver as SmsProcessDialog
                // Initial is compared as an object rather than by type, and a null state reaches
                // the else branch and throws.
                when (state) {
                    Initial -> {
                        val binding = dialog.binding
                        // binding is the dialog's SmsRequest, read under its names: ResponseMapper kind 5 fills
                        // phoneNumber, message, callerId, locale and maxLength from the page's title, accentTop,
                        // description, badgeBottom and timeout; its reader type goes over by constant name.
                        val uiModel = SmsRedesignDialogUiModel(
                            binding.phoneNumber,
                            binding.message,
                            binding.callerId,
                            binding.locale,
                        )
                        // The reader type is converted by constant name, so valueOf throws if the
                        // other enum lacks a constant with that name.
                        val processData = SmsRedesignDialogProcessData(
                            readerType = kz.garroro.mobile.core.RemoteConfig.SmsVerification.valueOf(binding.smsType.name),
                            lengthType = binding.smsLengthType,
                            analyticsData = binding.analyticsData,
                            timeout = binding.maxLength,
                        )
                        // Shows the SMS dialog from the request's text and process data; going by
                        // the call's name, no second dialog is added when one is already present.
                        SmsDialogs.showDialogIfAbsent(dialog, uiModel, processData)
                    }
                    is Finished -> {
                        val result = state.smsProcessResult
                        // The process result is bundled under the result key and posted under the
                        // request key before the dialog dismisses itself.
                        val args = BundleUtils.bundleOf(
                            "SmsProcess#resultKey" to result,
                        )
                        ViewUtils.setFragmentResult(args, dialog, "SmsProcess#requestKey")
                        dialog.dismissAllowingStateLoss()
                    }
                    is Validated -> {
                        SmsDialogs.deliverValidationResult(dialog, state.validationResult)
                    }
                    is Alert -> {
                        ViewUtils.showDialog(
                            AlertBuilder().apply {
                                // The title and the buttons come from the same state, told apart by the index passed
                                // (ItemListProvider 0 the error's title, 1 its actions as buttons).
                                title(ItemListProvider(state, 0))
                                // A description is set only when the error has one, so an error
                                // without a description shows just a title and buttons.
                                val errorMessage = state.error.description
                                if (errorMessage != null) {
                                    setDescription(FlowLambda(errorMessage, 12) as () -> String)
                                }
                                buttons(ItemListProvider(state, 1))
                            }
                                .build("SmsProcessDialog#ALERT_ERROR_KEY"),
                            dialog.childFragmentManager,
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            24 -> {
                val error = value as AsyncError? ?: return
                val dialog = receiver as SetPasswordFragment
                // Validation errors only clear fields; every other error type shows an alert on
                // the actor's context.
                when (error.type) {
                    ErrorType.VALIDATION -> {
                        val params = error.parameters
                        // A "newPassword" parameter clears and focuses secondField, and
                        // "confirmPassword" does the same for firstField; when both are present
                        // firstField asks for focus last.
                        if (params["newPassword"] != null) {
                            dialog.binding?.secondField?.setError(null)
                            dialog.binding?.secondField?.setFieldValue(null)
                            dialog.binding?.secondField?.requestFocus()
                        }
                        if (params["confirmPassword"] != null) {
                            dialog.binding?.firstField?.setError(null)
                            dialog.binding?.firstField?.setFieldValue(null)
                            dialog.binding?.firstField?.requestFocus()
                        }
                    }
                    else -> AlertDialogBuilder(error).show(dialog.actor.getContextOrNull())
                }
            }
            25 -> {
                val res = value as SessionState?
                val binding = receiver as MiniAppAuthBinding
                if (res is Opened) {
                    // Chosen: the first commit's clear() names no member; clearCache is the binding's one clear of its caches.
                    if (res.configurationsChanged) binding.clearCache()
                } else if (res is Closed) {
                    // The payments cache is cast for every Closed state, but cleared only when the
                    // user was detached.
                    val cache = binding.paymentsCache as PaymentRegionCache
                    if (res.sessionCloseInfo.reason == AnalyticsEventType.USER_DETACHED) {
                        cache.clearCache()
                    }
                }
            }
            26 -> {
                val res = value as Snapshot?
                val holder = receiver as SnapshotHolder
                // Each snapshot, null included, overwrites the previous one, so the holder keeps
                // only the latest.
                holder.latest.set(res)
            }
            27 -> {
                val res = value as SessionState?
                val binding = UnitHolder.getUnit()
                val fragment = receiver as DravoLixFragment3
                // The features are looked up under the name from this string resource, and the
                // fragment's own mini-app name is compared with the same resource below.
                val appName = fragment.getString(2131952379)
                val features = binding.appSettings.getFeatures(appName)
                // Only the presence of the feature matters, so the check runs once.
                if (features.any { feature -> feature.name == "reloadAfterOpenSession" }) {
                    // After negation the page reloads only when the fragment's mini-app name
                    // equals that resource string and the state is Opened or Closed. Example:
                    // Opened with a matching name reloads; null does not.
                    if (!(fragment.miniAppName != fragment.getString(2131952379) ||
                            res !is Opened && res !is Closed)
                    ) {
                        fragment.webPage?.reload()
                    }
                }
            }
            28 -> {
                val error = value as AsyncError? ?: return
                val dialog = receiver as PinCodeDialog
                // With a binding, a task for the pin-code input view is posted on the actor; this
                // happens for every error type.
                dialog.binding?.let {
                    (dialog.actor as ActivityTaskScheduler).postTask(
                        SwitchedAction(11, dialog, it.pinCodeCharCreateView),
                    )
                }
                // Validation errors get only the posted task; every other type also shows an alert
                // on the actor's context.
                if (error.type != ErrorType.VALIDATION) {
                    AlertDialogBuilder(error).show(dialog.actor.getContextOrNull())
                }
            }
            else -> {
                // Any other caseIndex takes a number of any numeric type and converts it to Float,
                // e.g. an Int 3 becomes 3.0f.
                val state = (value as Number).toFloat()
                val binding = receiver as z0_2
                binding.c.q(state)
            }
        }
    }
}
