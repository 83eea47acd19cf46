/*
 * Runs one callback per caseId against a shared captured object, so one Function1 class serves as
 * dependency-registration blocks, view builders, analytics hooks, flow steps and result handlers.
 * invoke casts captured and arg to the types its case expects. Depending on the case, it registers
 * Koin definitions on a Module (cases 0, 12 and 26), builds and returns a view (15 and 27),
 * returns a new event object (17 and 18), forwards to a flow helper, or performs side effects and
 * returns Unit. Nothing is kept between calls except what a case writes into the captured object,
 * such as pendingId, timer fields or the analytics channel maps. The file-level suppressions and
 * the KoinInternalApi opt-in let the module cases call Koin's internal registration API, such as
 * indexPrimaryType, directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.di3

import android.app.Activity
import android.content.Context
import android.nfc.NfcAdapter
import app.user.session.ProfileImageManager
import app.user.session.UserSession
import actions.model.Result
import actions.model.Success
import app.dispatch3.ActorImpl
import app.alert.ParcelableBase as ButtonAction
import app.alert.ButtonAction as ButtonClickAction
import app.analytics.AnalyticsEvent
import app.analytics.Analytics
import app.analytics.call.CallAnalyticsEvent
import app.analytics.call.AcceptType as CallContext
import tracking.SmsRetrieverAnalytics as LaunchAnalytics
import app.placeholder.SmsConsentController as AnalyticsSource
import app.error.RetrieverStatus as EventStage
import kz.garroro.mobile.util.android.smsreader.userConsent.model.SmsConsentErrorCode
import analytics9.Params as AnalyticsParams
import app.avatar.AvatarUiModel
import app.colorlabel.BaseModel
import app.barcode.ui.ParameterListView
import app.bootstrap.AppBootstrapper
import app.badges.actions.AlipayBinding as AppBootstrapper2
import app.bridge2.UrlConfig
import app.cache4.EntranceProxyFactory
import app.calls.janus.DataGateway
import app.callscreen.CallScreenState
import cardscan.NfcHelper
import app.checkout.ServiceDefinitionFactory
import app.cloud.AwsManager
import app.common.CommonHelpers
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.LocalAppConfig
import app.coroutine.resume.SmsCodeCheckDialog
import app.coroutine2.SmsDialogViewModel
import app.di.factories.DiFactoryLambda as FactoryLambda2
import org.koin.core.qualifier.named
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.di6.FactoryLambda
import app.entrance.EntranceCallback
import app.entrance.EntranceLauncher
import environment.AppDomainEnvironment
import app.dispatch.ActionDispatcher as ChannelLoggerConfig
// Chosen: the finished face check is event.ResultAmount (the Amount FaceCheckViewModel posts once the process is done); ActionDispatcher2 kind 16 tests FaceCheckEvent, which is no Amount.
import event.ResultAmount as FaceCheckFinished
import app.features.MappingLambda
import di.FeatureToggles
import app.flow.base.BaseFlow
import app.flow.callbacks.FlowActionLambda
import quaribex.PushComponent
import app.fragment3.ExecuteScope as FlowScope
import app.base5.ResultHolder
import app.flow.routes.EventRoutes
import app.flow.store.FlowStore
import app.globalsearch.SearchFragment
import app.call.status.UiHelpers
import app.call.status.toUrlDictionary
import transfer.ui.FieldType as CardScanEffect
import transfer.ui.Address as CardScanEffect2
import transfer.ui.InternationalTransferDialog as CardScanFragment
import transfer.ui.ShowCardScanAction as PermissionGrantedAction
import transfer.ui.ScanEvent
import screen.closeScreen
import transfer.ui.EventStore as ShowCardScanAction
import app.json.JsonUtils
import app.json.JSObject
import app.event.config.ChannelConfig
import app.agreement.JsonMapper
import app.lambda.KeyringManager
import auth.core.LocaleManager
import app.logging.config.ChannelConfigDefaults
import app.event.config.LoggerConfig
import miniapp.core.ScanFactory
import app.analyticslog.AnalyticsLogger as ApiConfProvider
import app.model8.SmsProcessIdle
import app.model8.SmsProcessPending
import app.model8.ParcelableModel as SmsProcessResult
import app.model8.SmsProcessStarted
import app.net.headers.HttpClient2 as AppNavigator
import app.oauth.error.UpdateRequiredFragment
import oauth.flow.AgreementBottomSheetDialog
import androidx.fragment.app.Fragment as OauthFlowHolder
import app.payment.flow.FlowController2
import app.form.PaymentFlow
import app.parcel.factory.PaymentFlowFragment
import app.placeholder.PlaceholderService
import sms.SmsProcessEnvironment as PlaceholderService2
import app.process.handlers.FaceCheckResultHandler
import app.process.handlers.SmsFinishHandler
import app.webview.permissions.FragmentUrlHolder as SmsResultHandler
import deps.DependencyHolder as EntityConverters
import app.qrscan.BarcodeScanHandler
import app.scenario4.DefaultSteps
import app.updatestatus.ActionType
import app.search.di.SearchComponent
import app.search.session.SearchSessionProvider
import featureflags.isFeatureEnabled
import app.settings2.AppModule
import androidx.activity.result.ActivityResult as OperationResult
import app.analytics2.AnalyticsManager
import app.analytics2.AnalyticsTracker
import transfer.action.ActionParser
import transfer.navigation.ScreenResult
import cardscan.CardScanCancelled
import app.transfer.sms.TransferFinishHandler
import webbridge.events.FragmentTextHolder as TransferSmsHandler
import app.transfers.state.Disabled
import app.transfers.state.IdleState
import app.ui.dialog.DialogAction
import app.ui.dialog.ViewUtils as FragmentUtils
import app.ui.providers.SettingsHolder
import app.ui.widgets.SwitchLambda as WidgetSwitchLambda
import app.unavailable.UnavailableUiModel
import app.update3.UpdateControllerProvider
import app.update3.UpdateController
import app.updatestatus.UpdateStatus2
import app.upload.AnalyticsRepository
import app.upload.AnalyticsChannel
import app.upload.ChannelStateUpdater
import app.upload.PriorityUploader
import app.upload.EventDispatcher
import app.webconfig.DateFormatStyle
import app.webrtc.CallWakeLockController
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kz.garroro.core.ui.design_system.core_components.avatar.DsAvatarIcon
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable
import kz.garroro.mobile.international_transfers.config.navigations.DsInternationalTransferFlow
import kz.garroro.mobile.belvevo.config.navigations.TransfersOwnFlow
import kz.garroro.oauth.internal.OauthFlow
import org.json.JSONObject
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry

/**
 * Shared callback implementation: [caseId] selects which callback runs against [captured].
 */
class SwitchLambda(
    @JvmField val captured: Any?,
    @JvmField val caseId: Int
) : Function1<Any?, Any?> {

    /**
     * Runs the callback chosen by caseId. Each branch casts captured and arg to its own expected
     * types, so pairing a caseId with the wrong captured object or argument fails with a
     * ClassCastException at the cast. The return value depends on the case: Unit for side-effect
     * cases, a created view for 15 and 27, a new event for 17 and 18, and whatever the delegated
     * helper returns for 2, 3, 8 and 14.
     */
    override fun invoke(arg: Any?): Any? {
        // Cases run from 0 to 28. Every other caseId, negative ones included, falls to the final
        // else branch, which completes a transfer result.
        return when (caseId) {
            0 -> {
                // Case 0 fills a Koin module with root-scope bindings whose instances come from
                // ServiceFactory over the captured bootstrapper; the integer picks which object
                // that factory produces. The twenty Kind.Factory bindings use each index from 0 to
                // 19 exactly once, so every lookup of them builds a new instance. FlowController2
                // is the only singleton.
                val module = arg as Module
                val appBootstrapper = captured as AppBootstrapper

                // Every binding here has a null qualifier, so each one is keyed by its class alone
                // within the root scope.
                val factoryUserSession = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, UserSession::class,
                        null,
                        ServiceFactory(appBootstrapper, 9),
                        Kind.Factory, emptyList())
                )
                // indexPrimaryType stores the factory under the bound class's key in the module,
                // which is what makes the definition resolvable by that class once the module is
                // loaded.
                module.indexPrimaryType(factoryUserSession)
                val factoryProfileImageManager = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, ProfileImageManager::class,
                        null,
                        ServiceFactory(appBootstrapper, 2),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryProfileImageManager)
                val factoryScanFactory = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, ScanFactory::class,
                        null,
                        ServiceFactory(appBootstrapper, 3),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryScanFactory)
                val factoryAppDomainEnvironment = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, AppDomainEnvironment::class,
                        null,
                        ServiceFactory(appBootstrapper, 4),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryAppDomainEnvironment)
                val factoryAppNavigator = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, AppNavigator::class,
                        null,
                        ServiceFactory(appBootstrapper, 5),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryAppNavigator)
                val factoryAnalyticsTracker = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, AnalyticsTracker::class,
                        null,
                        ServiceFactory(appBootstrapper, 6),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryAnalyticsTracker)
                val factoryAwsManager = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, AwsManager::class,
                        null,
                        ServiceFactory(appBootstrapper, 7),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryAwsManager)
                val factoryAnalyticsManager = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, AnalyticsManager::class,
                        null,
                        ServiceFactory(appBootstrapper, 8),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryAnalyticsManager)
                val factoryDefaultSteps = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, DefaultSteps::class,
                        null,
                        ServiceFactory(appBootstrapper, 10),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryDefaultSteps)
                val factoryLocaleManager = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, LocaleManager::class,
                        null,
                        ServiceFactory(appBootstrapper, 11),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryLocaleManager)
                val factoryDateFormatStyle = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, DateFormatStyle::class,
                        null,
                        ServiceFactory(appBootstrapper, 12),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryDateFormatStyle)
                val factoryAppModule = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, AppModule::class,
                        null,
                        ServiceFactory(appBootstrapper, 13),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryAppModule)
                val factoryPushComponent = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, PushComponent::class,
                        null,
                        ServiceFactory(appBootstrapper, 14),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryPushComponent)
                val factoryAppConfigManager = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, AppConfigManager::class,
                        null,
                        ServiceFactory(appBootstrapper, 15),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryAppConfigManager)
                val factoryLocalAppConfig = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, LocalAppConfig::class,
                        null,
                        ServiceFactory(appBootstrapper, 16),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryLocalAppConfig)
                val factoryKeyringManager = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, KeyringManager::class,
                        null,
                        ServiceFactory(appBootstrapper, 17),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryKeyringManager)
                val factoryEntranceProxyFactory = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, EntranceProxyFactory::class,
                        null,
                        ServiceFactory(appBootstrapper, 18),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryEntranceProxyFactory)
                val factoryPlaceholderService = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, PlaceholderService::class,
                        null,
                        ServiceFactory(appBootstrapper, 19),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryPlaceholderService)
                // This binding is keyed by the raw Function1 class. Generic arguments are erased,
                // so an unqualified root-scope request for any one-parameter function type
                // resolves to whatever ServiceFactory index 0 returns.
                val factoryErrorHandler = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, Function1::class,
                        null,
                        ServiceFactory(appBootstrapper, 0),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryErrorHandler)
                val factorySettingsHolder = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, SettingsHolder::class,
                        null,
                        ServiceFactory(appBootstrapper, 1),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factorySettingsHolder)
                // FlowController2 comes from ServiceDefinitionFactory(7) rather than from the
                // bootstrapper. With Kind.Singleton and SingleInstanceFactory, the first lookup
                // creates it and later lookups share that same instance.
                val singleFlowController = SingleInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, FlowController2::class,
                        null,
                        ServiceDefinitionFactory(7),
                        Kind.Singleton, emptyList())
                )
                module.indexPrimaryType(singleFlowController)
                Unit
            }
            1 -> {
                // Case 1 handles acceptance on the required-update screen. It first tracks an
                // analytics event with a fixed id and labels, then asks UpdateController to accept
                // the update with ActionType.REQUIRED.
                val fragment = captured as UpdateRequiredFragment
                Analytics.instance.track(
                    AnalyticsEvent(731,
                        "accepted",
                        "custom-required",
                        fragment.baseActivity?.getString(
                            2131952589),
                        errorMessage = null
                    )
                )
                // The task host is found through the fragment's actor cast to ActorImpl. A null
                // actor gives a null host, which is passed on unchanged to acceptUpdate.
                val taskHost = (fragment.actor as ActorImpl?)?.findTaskHost()
                // The same string resource feeds both the analytics event and the update call.
                // When the fragment has no baseActivity, both receive null instead of text.
                val message = fragment.baseActivity?.getString(2131952589)
                UpdateControllerProvider.current()
                UpdateController.acceptUpdate(
                    taskHost,
                    message,
                    ActionType.REQUIRED
                )
                Unit
            }
            // Case 2 hands the captured fragment and the flow scope to OauthFlow.showOauthHolder
            // and returns its result.
            2 -> OauthFlow.showOauthHolder(
                captured as OauthFlowHolder,
                arg as FlowScope
            )
            // Case 3 does the same for the agreement bottom sheet through
            // OauthFlow.showAgreementDialog.
            3 -> OauthFlow.showAgreementDialog(
                captured as AgreementBottomSheetDialog,
                arg as FlowScope
            )
            4 -> {
                // Case 4 applies a logger configuration JSON to the analytics repository. It
                // reconciles the live channels and their per-priority uploaders with the new
                // config, creating what is missing, updating what exists and cancelling priorities
                // that were dropped.
                val repository = captured as AnalyticsRepository
                // A null JSON leaves every channel and uploader untouched, and the case just
                // returns Unit.
                val loggerJson = arg as JSONObject?
                if (loggerJson != null) {
                    // Any exception while reading name, defaultChannel or the channel map is
                    // swallowed by runCatching and gives a null config. A malformed payload is
                    // therefore ignored as a whole rather than applied halfway.
                    val config = runCatching {
                        val json = JsonUtils.wrapJson(loggerJson)
                        // Each entry of the channels object is turned into a ChannelConfig by
                        // JsonMapper(17), keyed by its channel name.
                        LoggerConfig(
                            name = json.optString("name"),
                            defaultChannel = json.optString("defaultChannel"),
                            channels = json.getObjectMap("channels", JsonMapper(17) as (JSObject) -> ChannelConfig)
                        )
                    }.getOrNull()
                    if (config != null) {
                        // A callback over the parsed config runs through the repository logger's
                        // runSafely before any channel is touched.
                        repository.logger.runSafely(WidgetSwitchLambda(config, 26))
                        val activeHolders = repository.activeUploaders
                        // The global state is read once, before the loop, and the same value is
                        // passed to setLoggerState for every configured channel, new or existing.
                        val globalSettings = repository.stateHolder.state.value
                        for ((channelName, channelConfig) in config.channels) {
                            // Channels are reused by name. Only a name not yet in activeUploaders
                            // gets a new AnalyticsChannel, and it is stored at once, so the
                            // default-channel step at the end can find it.
                            var channel = activeHolders[channelName]
                            if (channel == null) {
                                channel = AnalyticsChannel(channelName, channelConfig)
                                activeHolders[channelName] = channel
                            }
                            // The cast assumes every value in activeUploaders is an
                            // AnalyticsChannel.
                            val holder = channel as AnalyticsChannel
                            holder.setLoggerState(globalSettings, true)
                            holder.channelConfig = channelConfig
                            // Example: a channel with uploaders for high and mid receives
                            // priorities high and low. The high uploader is kept and gets the new
                            // config, a low uploader is created, and the cleanup loop below
                            // cancels and removes mid.
                            for ((priorityName, priorityConfig) in channelConfig.priorities) {
                                val uploaders = holder.loggers
                                var uploader = uploaders[priorityName]
                                if (uploader == null) {
                                    // A new uploader gets a callback over its channel and is given
                                    // the channel's current state. It is then registered on the
                                    // channel's event queue through ChannelLoggerConfig(12) and
                                    // put in the map. Existing uploaders skip all of this and only
                                    // receive the new priorityConfig.
                                    val created = PriorityUploader(
                                        priorityName,
                                        holder.name,
                                        priorityConfig,
                                        WidgetSwitchLambda(holder, 24)
                                    )
                                    uploader = created
                                    created.onLoggerState(holder.state.value)
                                    holder.eventQueue.runSafely(
                                        ChannelLoggerConfig(
                                            12, holder, priorityName, created))
                                    uploaders[priorityName] = created
                                }
                                (uploader as PriorityUploader).priorityConfig = priorityConfig
                            }
                            val currentService = holder.pendingJob
                            // The service is rebuilt only when its config changed; a null service
                            // config keeps the old EventDispatcher instead of clearing it.
                            if (currentService?.config != channelConfig.serviceConfig) {
                                val service = channelConfig.serviceConfig
                                if (service != null) {
                                    holder.pendingJob = EventDispatcher(service)
                                }
                            }
                            val priorityUploaders = holder.loggers
                            // The loop walks a copy of the values because it removes entries from
                            // holder.loggers while iterating.
                            for (priority in priorityUploaders.values.toList()) {
                                val obsoleteUploader = priority as PriorityUploader
                                // Priorities dropped from the config are cancelled, removed from
                                // the map, and then their stored logger and batch rows are deleted
                                // in the channel's scope (ChannelStateUpdater: chosen for the
                                // made-up flushPriority as app.upload's one uncalled step on a
                                // channel and a priority), so data queued under them is dropped.
                                if (!channelConfig.priorities.containsKey(obsoleteUploader.name)) {
                                    obsoleteUploader.scope.cancel(null)
                                    holder.eventQueue.runSafely(WidgetSwitchLambda(priority, 23))
                                    priorityUploaders.remove(obsoleteUploader.name)
                                    holder.scope.launch { holder.ChannelStateUpdater(priority) }
                                }
                            }
                        }
                        // Channels absent from the new config stay in activeUploaders and are
                        // passed to CommonHelpers.emitState with ChannelConfigDefaults. A later
                        // config that names them again reuses the same channel object.
                        for (channel in activeHolders.values) {
                            if (!config.channels.containsKey((channel as AnalyticsChannel).name)) {
                                CommonHelpers.emitState(
                                    channel, ChannelConfigDefaults)
                            }
                        }
                        // A null defaultChannel keeps the current session. A name found in neither
                        // the new nor the earlier channels sets currentSession to null, because
                        // the lookup in activeUploaders misses.
                        val defaultChannel = config.defaultChannel
                        if (defaultChannel != null) {
                            repository.currentSession = repository.activeUploaders[defaultChannel]
                        }
                    }
                }
                Unit
            }
            5 -> {
                // Case 5 receives the new countdown value for the SMS dialog's resend timer.
                val count = arg as Int
                val viewModel = captured as SmsDialogViewModel
                viewModel.timerCount = count
                // The field and the savedState entry are updated together so both hold the same
                // count. The branch below reads it back from the field.
                viewModel.savedState.set("SmsDialogViewModel#timerCount", count)
                val timerCount = viewModel.timerCount
                val timerState = viewModel.resendState
                // A non-zero count keeps resend disabled and shows the remaining value; for
                // example, 42 gives Disabled(42). Zero ends the countdown: the timer job is
                // cancelled and cleared, seconds is reset to 60, and resend becomes IdleState.
                if (timerCount != 0) {
                    timerState.value = Disabled(timerCount)
                } else {
                    val countdown = viewModel.timer
                    val job = countdown.job
                    job?.cancel(null)
                    countdown.job = null
                    countdown.seconds = 60
                    timerState.value = IdleState
                }
                Unit
            }
            6 -> {
                // Case 6 reports a click on a search suggestion chip, using arg as the current
                // list of chip items.
                val searchChipsItems = arg as List<*>
                val fragment = captured as SearchFragment
                val selectedChip = fragment.selectedChip
                // The second value of the selected-chip pair holds the request whose items are the
                // suggestions. The first value holds the selected index, used below as the
                // position.
                val request = selectedChip.value.second
                // Nothing is tracked unless the selected chip has a request with at least one item
                // and the fragment has an analytics listener.
                if (request != null) {
                    val items = request.items
                    if (items != null && items.isNotEmpty()) {
                        val current = selectedChip.value.second
                        val query = fragment.analyticsListener?.currentQuery()
                        val suggestions = current?.items
                        val listener = fragment.analyticsListener
                        if (listener != null) {
                            val selected = selectedChip.value.first
                            val firstSuggestion = suggestions?.firstOrNull()
                            // Only the first suggestion's params are sent; with no suggestions, an
                            // empty map is sent.
                            val suggestionParams =
                                if (firstSuggestion != null) firstSuggestion.params else emptyMap()
                            // The event carries the chips joined with slashes through
                            // MappingLambda(6), their count, the current search session id and the
                            // selection as a one-based position. A selected index of 0 is sent as
                            // "1", while a null selection becomes the text "null".
                            listener.trackSuggestClick(
                                AnalyticsEvent(query?.text,
                                    fragment.searchState.value.query,
                                    searchChipsItems.joinToString("/", transform = MappingLambda(6)),
                                    searchChipsItems.size,
                                    (SearchComponent.get().sessionProvider as SearchSessionProvider).sessionId(),
                                    query?.source,
                                    query?.category,
                                    current?.requestId,
                                    fragment.screenPosition.toString(),
                                    (selected?.plus(1)).toString(),
                                    suggestionParams,
                                    query?.extras
                                )
                            )
                        }
                    }
                }
                Unit
            }
            7 -> {
                // Case 7 reacts to an effect from the international-transfer card-scan screen.
                // Each of the three effect types is handled, and any other type throws
                // NoWhenBranchMatchedException.
                val effect = arg as ScanEvent
                val fragment = captured as CardScanFragment
                when (effect) {
                    is ShowCardScanAction -> {
                        // Camera scanning: the permission request carries the analytics params to
                        // the granted callback PermissionGrantedAction(0). A denial goes to
                        // FlowActionLambda(6) with the fragment.
                        val params = AnalyticsParams(
                            "process" to "TransfersCheckout",
                            "isNfcAvailable" to NfcHelper.isNfcAvailable(fragment.requireContext()).toString(),
                            "transferCategory" to "card-to-international"
                        )
                        fragment.requestPermission(
                            "android.permission.CAMERA",
                            onGranted = PermissionGrantedAction(fragment, params, 0),
                            onDenied = FlowActionLambda(6, fragment, null)
                        )
                    }
                    is CardScanEffect -> {
                        val params = AnalyticsParams(
                            "process" to "TransfersCheckout",
                            "isNfcAvailable" to NfcHelper.isNfcAvailable(fragment.requireContext()).toString(),
                            "transferCategory" to "card-to-international"
                        )
                        // NFC reading builds the same params, then the device's NFC adapter
                        // decides the path.
                        val defaultAdapter = NfcAdapter.getDefaultAdapter(fragment.requireContext())
                        // With no NFC adapter, the scan ends as CardScanCancelled through the
                        // scan_card fragment result. With NFC enabled, the flow shows the NFC
                        // backdrop; nothing happens if the fragment's flow is null. With NFC off,
                        // the NFC permission is requested with an explanatory string and
                        // PermissionGrantedAction(1).
                        if (defaultAdapter == null) {
                            fragment.setFragmentResult(
                                "kz.garroro.mobile.international_transfers.presentation.views.backdrop.scan_card#requestKey",
                                bundleOf("kz.garroro.mobile.international_transfers.presentation.views.backdrop.scan_card#resultKey" to CardScanCancelled)
                            )
                        } else if (defaultAdapter.isEnabled) {
                            (fragment.flow
                                as
                                DsInternationalTransferFlow?)?.showNfcBackdrop(params)
                        } else {
                            fragment.requestPermission(
                                "android.permission.NFC",
                                fragment.getString(2131952056),
                                PermissionGrantedAction(fragment, params, 1)
                            )
                        }
                    }
                    is CardScanEffect2 -> fragment.setFragmentResult(
                        "kz.garroro.mobile.international_transfers.presentation.views.backdrop.scan_card#requestKey",
                        bundleOf("kz.garroro.mobile.international_transfers.presentation.views.backdrop.scan_card#resultKey" to CardScanCancelled)
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
                // closeScreen runs after whichever branch matched. The screen is closed whether a
                // result was posted, a backdrop was shown or a permission prompt was started.
                fragment.closeScreen()
                Unit
            }
            // Case 8 runs the transfers-own flow step with the given scope and returns its result.
            8 -> TransfersOwnFlow.executeStep(
                captured as TransfersOwnFlow,
                arg as FlowScope
            )
            // Case 9 pushes the payment flow's current state to its output; arg is not used.
            9 -> {
                val paymentFlow = captured as PaymentFlow
                paymentFlow.output.accept(paymentFlow.currentState())
                Unit
            }
            10 -> {
                // Case 10 rebuilds the API config map of the analytics provider from JSON.
                val apiConfJson = arg as JSONObject?
                val provider = captured as ApiConfProvider
                val apiConfigs = provider.apiConfigs
                // The map is cleared before parsing. A null JSON, a failed parse or a config
                // without services therefore leaves it empty instead of keeping the old entries.
                apiConfigs.clear()
                if (apiConfJson != null) {
                    val apiConf = provider.parse(apiConfJson)
                    if (apiConf != null) {
                        val services = apiConf.services
                        if (services != null) {
                            // Entries are keyed by service id. Services without an id share one
                            // key, and associateBy keeps the last service for any repeated key.
                            // Each value is the service converted by toUrlDictionary with
                            // ActionParser(18) and ActionParser(19).
                            apiConfigs.putAll(
                                services.associateBy(
                                    { it.id ?: "" },
                                    { UiHelpers.toUrlDictionary(it, ActionParser(18), ActionParser(19)) }
                                )
                            )
                        }
                    }
                }
                Unit
            }
            // Case 11 makes the flow scope non-interactive, then starts the entrance flow with its
            // own target analytic data. Nothing in this case turns interactivity back on.
            11 -> {
                (arg as FlowScope).setInteractive(false)
                val entranceFlow = (captured as EntranceLauncher).flow
                entranceFlow.start(entranceFlow.getTargetAnalyticData())
                Unit
            }
            // Case 12 registers three root-scope factories over the captured bootstrapper, using
            // FactoryLambda2 indexes 0 to 2. Each lookup creates a new instance.
            12 -> {
                val module = arg as Module
                // Activity is bound under the "activity" qualifier, so only a lookup that passes
                // named("activity") resolves it. AppConfigManager and UserSession are unqualified.
                val activityQualifier = named("activity")
                val appBootstrapper = captured as AppBootstrapper2
                val factoryActivity = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, Activity::class,
                        activityQualifier,
                        FactoryLambda2(appBootstrapper, 0),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryActivity)
                val factoryAppConfigManager = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, AppConfigManager::class,
                        null,
                        FactoryLambda2(appBootstrapper, 1),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryAppConfigManager)
                val factoryUserSession = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, UserSession::class,
                        null,
                        FactoryLambda2(appBootstrapper, 2),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryUserSession)
                Unit
            }
            // Case 13 wraps the result in EventRoutes and dispatches it to the flow's store. The
            // store must be a FlowStore or the cast fails.
            13 -> {
                ((captured as BaseFlow).store as FlowStore).dispatch(EventRoutes(arg as ResultHolder))
                Unit
            }
            // Case 14 applies a model, which may be null, to the parameter list view and returns
            // the result.
            14 -> (captured as ParameterListView).applyState(
                arg as BaseModel?
            )
            15 -> {
                val context = arg as Context
                // Case 15 builds an avatar icon view for the given context and returns that view.
                val icon = DsAvatarIcon(context, null)
                val ordinal = (captured as AvatarUiModel).type.ordinal
                // The drawable resource is chosen from the avatar type's ordinal: ordinals 0 and 2
                // each select their own resource.
                DsAvatarIcon.setAvatarIcon(
                    icon,
                    if (ordinal != 0) {
                        if (ordinal != 2) Unit else 2131231585
                    } else {
                        2131231296
                    }
                )
                icon
            }
            16 -> {
                // Case 16 records the START stage of the SMS consent flow for the controller's
                // screen, with no error code.
                LaunchAnalytics.tracker.track(
                    AnalyticsEvent(EventStage.START,
                        (captured as AnalyticsSource).screen,
                        null as SmsConsentErrorCode?
                    )
                )
                Unit
            }
            // Cases 17 and 18 return a new CallAnalyticsEvent for the gateway. Case 17 builds it
            // from the captured accept context; case 18 builds it from the current call's id and
            // the fixed value 9.
            17 -> CallAnalyticsEvent(captured as CallContext,
                arg as DataGateway)
            18 -> CallAnalyticsEvent(
                (captured as CallScreenState).call.id,
                arg as DataGateway,
                9
            )
            19 -> {
                // Case 19 passes the data of a Success result to the entrance callback. Any other
                // result is dropped without a call.
                val result = arg as Result<*>
                if (result is Success<*>) {
                    (captured as EntranceCallback).invoke(result.data)
                }
                Unit
            }
            20 -> {
                // Case 20 records whether the call screen is in the background, then has the
                // wake-lock controller update its lock.
                val isInBackground =
                    arg as Boolean
                val controller = captured as CallWakeLockController
                controller.isInBackground = isInBackground
                controller.updateWakeLock()
                Unit
            }
            21 -> {
                // Case 21 starts a barcode scan from the payment flow fragment through
                // runPlatformRequest.
                val fragment = captured as PaymentFlowFragment
                val actor = fragment.actor
                // The barcodeRedesign toggle is looked up by name. When no feature has that name,
                // firstOrNull gives null, and that null goes to isFeatureEnabled.
                val barcodeRedesign = FeatureToggles.features().firstOrNull {
                    it.name == "barcodeRedesign"
                }
                val isBarcodeRedesign = isFeatureEnabled(barcodeRedesign)
                fragment.runPlatformRequest(
                    BarcodeScanHandler(fragment,
                        actor,
                        isBarcodeRedesign)
                )
                Unit
            }
            22 -> {
                // Case 22 handles the screen result returned by a face check.
                val data = arg as ScreenResult
                val event = data.result
                val handler = captured as FaceCheckResultHandler
                val details = data.extra
                // A finished face check is reported with the flow id and source from extra. Any
                // other result reports its status when present and then, independently, opens the
                // URL held in tag, so one result can do both.
                if (event is FaceCheckFinished) {
                    CommonHelpers.reportFaceCheck(
                        handler.tracker.value,
                        event, details?.flowId, details?.source
                    )
                } else {
                    val status = event.status
                    if (status != null) {
                        // The process id and the params array go along with the status; a null
                        // extra gives a null process id.
                        handler.reporter.report(status, details?.processId,
                            *data.params)
                    }
                    val url = data.tag
                    if (url != null) {
                        handler.reporter.openUrl(UrlConfig(url, true))
                    }
                }
                Unit
            }
            23 -> {
                // Maps SMS process states to report statuses: Pending reports FAILED with code and
                // message, Started reports FINISHED, and Idle reports CANCELLED.
                // Sent to the mini-app page (ClickHandler kind 12's holder) under the process key it keeps in url.
                val result = arg as SmsProcessResult
                // with exposes the handler's fragment and url. A result type other than the three
                // listed throws NoWhenBranchMatchedException.
                with(captured as SmsResultHandler) {
                    when (result) {
                        is SmsProcessPending -> fragment.sendParamsToJs("FAILED",
                            url,
                            "id" to result.processId,
                            "code" to result.errorCode,
                            "message" to result.errorMessage
                        )
                        is SmsProcessStarted -> fragment.sendParamsToJs("FINISHED",
                            url, "id" to result.processId)
                        is SmsProcessIdle -> fragment.sendParamsToJs("CANCELLED",
                            url, "id" to result.processId)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    Unit
                }
            }
            24 -> {
                // Case 24 passes an activity result's code and data to the SMS finish reporter
                // together with the pending id.
                val result = arg as OperationResult
                val holder = captured as SmsFinishHandler
                holder.reporter.finish(
                    result.resultCode,
                    result.data,
                    holder.pendingId
                )
                // The pending id is cleared after finish, so the same id is not passed again from
                // this handler.
                holder.pendingId = null
                Unit
            }
            25 -> {
                // Case 25 handles a button of the SMS code check dialog. A ButtonClickAction is
                // executed through the dialog's actor as DialogAction(20) with the action; that
                // actor must be a non-null ActorImpl.
                val action = arg as ButtonAction
                val dialog = captured as SmsCodeCheckDialog
                if (action is ButtonClickAction) {
                    val actor = dialog.actor
                    (actor as ActorImpl).execute(DialogAction(20, dialog, action))
                } else {
                    FragmentUtils.dismiss(dialog)
                }
                // The dialog is dismissed after either path.
                FragmentUtils.dismiss(dialog)
                Unit
            }
            26 -> {
                // Case 26 registers AppNavigator and PlaceholderService2 as root-scope factories
                // over the captured holder, using FactoryLambda indexes 0 and 1. Each lookup
                // creates a new instance.
                val module = arg as Module
                val converters = captured as EntityConverters
                val factoryAppNavigator = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, AppNavigator::class,
                        null,
                        FactoryLambda(converters, 0),
                        Kind.Factory, emptyList())
                )
                module.indexPrimaryType(factoryAppNavigator)
                val factoryPlaceholderService = FactoryInstanceFactory(
                    BeanDefinition(ScopeRegistry.rootScopeQualifier, PlaceholderService2::class,
                        null, FactoryLambda(converters, 1),
                        Kind.Factory,
                        emptyList())
                )
                module.indexPrimaryType(factoryPlaceholderService)
                Unit
            }
            27 -> {
                // Case 27 builds a DsUnavailable view for the context, fills it with the captured
                // model and returns the view.
                val context = arg as Context
                DsUnavailable(
                    context
                ).apply { setUnavailableData(captured as UnavailableUiModel) }
            }
            // Same mapping as case 23, except that Started is reported as SUCCESS through
            // the entrance page's sendJsEvent (the process key, hint, as the callback id).
            28 -> {
                val result = arg as SmsProcessResult
                // with exposes the handler's fragment and hint. A result type other than the three
                // listed throws NoWhenBranchMatchedException.
                with(captured as TransferSmsHandler) {
                    when (result) {
                        is SmsProcessPending -> fragment.sendJsEvent("FAILED", hint,
                            "id" to result.processId,
                            "code" to result.errorCode,
                            "message" to result.errorMessage
                        )
                        is SmsProcessStarted -> fragment.sendJsEvent("SUCCESS", hint,
                            "id" to result.processId)
                        is SmsProcessIdle -> fragment.sendJsEvent("CANCELLED",
                            hint, "id" to result.processId)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    Unit
                }
            }
            else -> {
                // Any other caseId lands here and mirrors case 24 for transfers: complete gets the
                // result code, data and pending id.
                val result = arg as OperationResult
                val holder = captured as TransferFinishHandler
                holder.reporter.complete(
                    result.resultCode,
                    result.data,
                    holder.pendingId
                )
                // The pending id is cleared after complete, so the same id is not passed again
                // from this handler.
                holder.pendingId = null
                Unit
            }
        }
    }
}
