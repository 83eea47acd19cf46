/*
 * Runs one of many small callback behaviours, picked by the integer kind fixed at construction, on
 * the captured target and the single argument passed to invoke. Each branch first casts target and
 * argument to the types that branch expects, so a kind paired with the wrong target type fails at
 * its first cast with a ClassCastException. Most branches forward to a flow action, a dialog
 * helper, a view model or a listener. Two branches fill a Koin module with definitions, one maps a
 * history record into a display model, and one filters expired promo items. No state is kept
 * between calls beyond the two fields, and any kind without its own branch falls through to the
 * tagged click listener.
 */
package app.navigation3

import app.agreement.JsonMapper
import app.analytics2.AnalyticsTracker
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.fetch.AuthToken
import app.fetch.Cancellable
import app.payments.history.HistoryBillDialog
import app.binding2.ScrollFormBinding
import org.koin.dsl.bind
import app.document.tasks.CacheDirectory
import analytics4.ResultCallback
import ui.promo.Carousel
import app.fennodex.FennoDexViewModel
import client.ClientFactory
import app.net.headers.HttpClient2 as ClientSettings
import ui.listeners2.TaggedClickListener
import cloud.AwsManager
import mapping.PositionMapper
import androidx.core.content.ContextCompat as ResourceCompat
import app.appsettings.updater.AppConfigManager
import app.di.modules.KoinDefinitionFunction as CoreDefinitions
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import app.currency2.Currency
import app.currency2.CurrencyFormatter
import transfers.ui.CvvExplainDialog
import analytics.reporting.CacheDataSourceHolder
import analytics.reporting.ConfigDataSourceHolder
import analytics.reporting.MultiProviderEventTracker
import dates.DateParsing
import app.chat.model2.AppUtils
import org.koin.core.definition.BeanDefinition as Definition
import org.koin.core.definition.KoinDefinition as DefinitionBinding
import org.koin.core.definition.Kind as DefinitionKind
import app.deps.AppDependencies
import org.koin.core.module.Module as DiModule
import app.download3.FileDownloadHolder as DocumentCache
import app.download3.FileTransferManagerImpl as DocumentLoader
import app.download3.FieldType as DocumentRepository
import app.transfer.model.TransferTransactionData
import app.model9.Push
import feature.FeatureComponent
import payments.model.FeeUiModel
import files2.FileDownloader
import files2.FileManager
import files2.FileStorage
import flow.FlowController
import app.fragment3.ExecuteScope
import app.chat.copy.ChatStateCopier
import app.chat.copy.LabelFormatter as TitleFormatter
import app.markers.ApiGateway
import app.markers.ApiGatewayAlt
import gateway.GatewayTag
import app.barcode.HistoryGroupItem
import app.card.view.TransferHistoryItem
import app.gateway2.SmsGateWayHolder
import app.gateway2.TransferTransactionGateWayHolder
import app.core2.FaceCheckController as FeatureHost
import app.input.model.ProcessedInput
import org.koin.core.instance.FactoryInstanceFactory as FactoryProvider
import org.koin.core.instance.SingleInstanceFactory as SingletonProvider
import app.transfer7.TransferTransactionData as InternationalTransferResult
import java.math.BigDecimal
import java.util.Calendar
import java.util.Locale
import kz.garroro.domestic_transfers.config.navigations.DsDomesticFlow
import kz.garroro.mobile.feature_public_services.impl.flow.PublicServicesSearchFlow
import kz.garroro.mobile.international_transfers.config.navigations.DsInternationalTransferFlow
import kz.garroro.mobile.payments.main_redesign.history_redesign.presentation.views.groups.HistoryGroupsRedesignFragment
import kz.garroro.mobile.transfers.main.steps.HistoryListFragment
import kz.garroro.qr_payment.flow.QrPaymentFlow
import launcher.CoroutineLauncher
import auth.core.LocaleManager
import app.callback.ErrorLogger
import app.flow.viewmodel.MainNativeFragment
import fileusecases.LocalFileUseCase as MediaCache
import fileusecases.CachedFileUseCase as MediaLoader
import app.coroutines6.DownloadResolver as MediaRepository
import fileusecases.UploadFileUseCase as MediaUploader
import app.miniapp4.MiniAppConfig
import app.miniapp.domain.MissingVariable
import app.module.factory.ModuleFactory
import modules.AppConfig
import modules.ServiceDefinition as HostDefinitions
import modules.DefinitionDispatcher as SharedDefinitions
import app.navigation.BackTargetKey
import app.call.status.UiHelpers
import app.payments2.PaymentHelpers
import picker.PickerResult
import ui.promo.PromoBanner
import provider.ConnectionProvider
import camera.FrameActorProcessor
import transfer.bill.models.AmountCheckData
import app.receipt.dialog.ReceiptDialog
import app.gateway.CheckoutRemoteGateway
import app.gateway.SmsGateway
import mappers.ViewsMapper as TransferRepository
import websocket.internal.SocketRequest
import international.transfers.common.ErrorMapper
import international.transfers.common.ResourceManager
import international.transfers.common.SafeCallExecutor
import miniapp.core.ScanFactory
import app.scanqr.OnQrDetected
import org.koin.core.registry.ScopeRegistry
import scrollcallback.ScrollCallback
import app.chat.scroll.ModeHolder
import scrolling.ScrollBehaviors
import app.user.session.UserSession
import app.payment.util2.SessionHolder
import socket.Connection
import socket.SocketDefinitions
import app.streaming.StreamingService as NetworkStreamingService
import app.chooseimage.camera.CloseOverviewCoroutine
import app.chooseimage.camera.PictureOverviewFragment
import app.chooseimage.camera.TakePictureFragment
import app.textfield.TextFieldView
import transfer.ui.TransferViewModel
import app.di.modules2.ModuleFactories as TransferDefinitions
import app.di.modules2.FactoryDispatcher as TransferFactories
import app.transfer8.HistoryItem
import app.miniapp2.MiniAppPaymentsBinding as TransferDependencies
import app.transfers.viewmodel.TransfersViewModel
import app.serializers.ProcessingState
import app.network.TimedUploadService
import app.network.UploadService
import app.core.auth.UriResultHandler
import usecases.CalculationFeeUseCase as ConfigDataSource
import app.transfer.phone.ErrorMapper as ErrorMessageMapper
import app.chat.copy.LabelFormatter
import app.transfer.phone.PhoneValidationUseCase
import usecases.GetPaySystemIconUseCase as PreferencesHolder
import app.transfer.phone.PreferencesHolder as PreferencesReader
import app.transfer.phone.RegisterTransferUseCase
import app.transfer.phone.TransferCheckUseCase
import amount.validation.AmountValidator as AmountInputValidator
import amount.validation.AmountValidator
import app.network.api3.ViewState
import viewstate.ViewStateMapper
import app.socket2.WebSocketManager

/**
 * One callback object for many small callbacks: [kind] selects the behaviour,
 * [target] is the captured object that behaviour works on.
 */
class DispatchFunction(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    /**
     * The return value depends on the branch: side-effect branches return Unit, delegating
     * branches return whatever the delegate returns, and the mapping branches return the object
     * they build.
     */
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            // Kind 0 takes the "data" entry of the push payload and passes it to the JsonMapper
            // target; the mapper's result is dropped and Unit is returned.
            0 -> {
                val push = argument as Push
                // When the payload has no "data" key, whatever the payload's get returns for a
                // missing key is passed on to the mapper unchanged.
                val data = push.payload.get("data")
                (target as JsonMapper).invoke(data)
                Unit
            }
            // Kind 1 treats the argument as a deep link string and the target as the bill dialog
            // whose flow is used for navigation.
            1 -> {
                val deepLink = argument as String
                val dialog = target as HistoryBillDialog
                // The flow is null-checked before popLast and read and checked again before the
                // launch, so a dialog without a flow skips both steps and still returns Unit.
                val flow = dialog.flow
                if (flow != null) {
                    // popLast runs before launchPayment, so the last flow entry is removed before
                    // the payment launched from the deep link is added.
                    flow.popLast()
                }
                val flow2 = dialog.flow
                if (flow2 != null) {
                    // The raw string goes through AppUtils.parseDeepLink first, and
                    // PAYMENTS_RECEIPT is passed as the back target for the launched payment.
                    flow2.launchPayment(AppUtils.parseDeepLink(deepLink), BackTargetKey.PAYMENTS_RECEIPT)
                }
                Unit
            }
            // Kind 2 forwards only results that are an AuthToken; any other Cancellable is
            // ignored.
            2 -> {
                val result = argument as Cancellable
                if (result is AuthToken) {
                    val fragment = (target as FrameActorProcessor).callback
                    val data = result.token
                    // The token string is wrapped in an OnQrDetected intent and sent to the view
                    // model of the processor's callback fragment.
                    fragment.viewModel.onIntent(OnQrDetected(data))
                }
                // Both paths return the coroutine suspension marker instead of Unit, so a caller
                // that checks for it treats this call as suspended.
                COROUTINE_SUSPENDED
            }
            3 -> {
                // Kind 3 shows the captured CVV explanation dialog through PaymentHelpers, using
                // the execute scope passed as the argument.
                PaymentHelpers.showDialog(argument as ExecuteScope, target as CvvExplainDialog)
                Unit
            }
            // Kinds 4 and 5 pass the captured transfer data or fee model, together with the scope,
            // to the domestic flow actions and return their result.
            4 -> DsDomesticFlow.requestPaymentAction(target as TransferTransactionData, argument as ExecuteScope)
            5 -> DsDomesticFlow.paySystemPaymentAction(target as FeeUiModel, argument as ExecuteScope)
            6 -> {
                // Kind 6 needs a boxed Int argument; a null or non-Int argument fails at this cast
                // before the mapper is called.
                val position = argument as Int
                (target as PositionMapper).map(position)
            }
            7 -> {
                // Kind 7 reads the photo URI from the overview fragment's arguments and launches
                // the close-overview coroutine.
                val fragment = target as PictureOverviewFragment
                val photoArgument = fragment.requireArguments()
                    .get("kz.garroro.mobile.choose_image.mvvm.take_picture.PictureOverviewFragment#argPhotoUri")
                // The safe cast turns a missing or non-Uri argument into null, so
                // CloseOverviewCoroutine receives null instead of the call throwing.
                val uri = photoArgument as? Uri
                // Launching in the fragment's lifecycleScope cancels the coroutine when the
                // fragment's lifecycle is destroyed.
                CoroutineLauncher.launch(fragment.lifecycleScope, null, null, CloseOverviewCoroutine(fragment, uri, null), 3)
                Unit
            }
            // Kind 8 only asks the take-picture view model to handle back; nothing is read from
            // the argument.
            8 -> {
                (target as TakePictureFragment).viewModel.onBack()
                Unit
            }
            // Kinds 9, 10 and 11 forward to static helpers and return their results; kind 9 hands
            // the fragment itself over together with the clicked group item.
            9 -> HistoryGroupsRedesignFragment.onHistoryItemClick(target as HistoryGroupsRedesignFragment, argument as HistoryGroupItem)
            10 -> QrPaymentFlow.startAction(target as QrPaymentFlow, argument as ExecuteScope)
            11 -> QrPaymentFlow.gatewayDetailsAction(target as AmountCheckData, argument as ExecuteScope)
            // Kind 12 registers definitions in the Koin module passed as the argument. All are in
            // the root scope, with no qualifier and no secondary types, so each is looked up by
            // its class alone. Singleton providers build one instance and then reuse it; the
            // factory provider builds a new one on every lookup.
            12 -> {
                val module = argument as DiModule
                // The ErrorLogger singleton uses CoreDefinitions entry 26; the other
                // CoreDefinitions entries in this branch are 20 to 25 and 27 to 29.
                val errorLoggerFactory = CoreDefinitions(26)
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val singleton = DefinitionKind.Singleton
                val noSecondaryTypes = emptyList<kotlin.reflect.KClass<*>>()
                val errorLoggerProvider = SingletonProvider(
                    Definition(rootQualifier, ErrorLogger::class, null, errorLoggerFactory, singleton, noSecondaryTypes)
                )
                module.register(errorLoggerProvider)
                val host = target as FeatureHost
                // HostDefinitions captures the host, so the AppConfigManager factory and the
                // streaming singleton can build their values from it at lookup time.
                val configManagerFactory = HostDefinitions(host, 0)
                val factory = DefinitionKind.Factory
                // AppConfigManager is the only factory here, so each lookup gets a fresh instance;
                // every other definition in this branch is a singleton.
                val configManagerProvider = FactoryProvider(
                    Definition(rootQualifier, AppConfigManager::class, null, configManagerFactory, factory, noSecondaryTypes)
                )
                module.register(configManagerProvider)
                val streamingFactory = HostDefinitions(host, 1)
                val streamingProvider = SingletonProvider(
                    Definition(rootQualifier, NetworkStreamingService::class, null, streamingFactory, singleton, noSecondaryTypes)
                )
                module.register(streamingProvider)
                // SharedDefinitions entry 1 builds the FileDownloader and entry 0 builds the
                // FlowController further down; neither captures the host.
                val downloaderFactory = SharedDefinitions(1)
                val downloaderProvider = SingletonProvider(
                    Definition(rootQualifier, FileDownloader::class, null, downloaderFactory, singleton, noSecondaryTypes)
                )
                module.register(downloaderProvider)
                val fileManagerFactory = CoreDefinitions(20)
                val fileManagerProvider = SingletonProvider(
                    Definition(rootQualifier, FileManager::class, null, fileManagerFactory, singleton, noSecondaryTypes)
                )
                module.register(fileManagerProvider)
                val fileStorageFactory = CoreDefinitions(21)
                val fileStorageProvider = SingletonProvider(
                    Definition(rootQualifier, FileStorage::class, null, fileStorageFactory, singleton, noSecondaryTypes)
                )
                module.register(fileStorageProvider)
                val mediaCacheFactory = CoreDefinitions(22)
                val mediaCacheProvider = SingletonProvider(
                    Definition(rootQualifier, MediaCache::class, null, mediaCacheFactory, singleton, noSecondaryTypes)
                )
                module.register(mediaCacheProvider)
                val mediaLoaderFactory = CoreDefinitions(23)
                val mediaLoaderProvider = SingletonProvider(
                    Definition(rootQualifier, MediaLoader::class, null, mediaLoaderFactory, singleton, noSecondaryTypes)
                )
                module.register(mediaLoaderProvider)
                val mediaRepositoryFactory = CoreDefinitions(24)
                val mediaRepositoryProvider = SingletonProvider(
                    Definition(rootQualifier, MediaRepository::class, null, mediaRepositoryFactory, singleton, noSecondaryTypes)
                )
                module.register(mediaRepositoryProvider)
                val mediaUploaderFactory = CoreDefinitions(25)
                val mediaUploaderProvider = SingletonProvider(
                    Definition(rootQualifier, MediaUploader::class, null, mediaUploaderFactory, singleton, noSecondaryTypes)
                )
                module.register(mediaUploaderProvider)
                val documentCacheFactory = CoreDefinitions(27)
                val documentCacheProvider = SingletonProvider(
                    Definition(rootQualifier, DocumentCache::class, null, documentCacheFactory, singleton, noSecondaryTypes)
                )
                module.register(documentCacheProvider)
                val documentRepositoryFactory = CoreDefinitions(28)
                val documentRepositoryProvider = SingletonProvider(
                    Definition(rootQualifier, DocumentRepository::class, null, documentRepositoryFactory, singleton, noSecondaryTypes)
                )
                module.register(documentRepositoryProvider)
                val documentLoaderFactory = CoreDefinitions(29)
                val documentLoaderProvider = SingletonProvider(
                    Definition(rootQualifier, DocumentLoader::class, null, documentLoaderFactory, singleton, noSecondaryTypes)
                )
                module.register(documentLoaderProvider)
                // the document loader is also exposed as the feature component
                (DefinitionBinding(module, documentLoaderProvider) as DefinitionBinding<FeatureComponent>).bind(FeatureComponent::class)
                val flowControllerFactory = SharedDefinitions(0)
                val flowControllerProvider = SingletonProvider(
                    Definition(rootQualifier, FlowController::class, null, flowControllerFactory, singleton, noSecondaryTypes)
                )
                module.register(flowControllerProvider)
                // The connection provider is invoked now, while the module is being filled, not
                // when AppConfig is first looked up; the Connection it returns is captured in
                // SocketDefinitions for the AppConfig factory.
                val connection = (host.connectionProvider as ConnectionProvider).invoke() as Connection
                val appConfigFactory = SocketDefinitions(connection, 4)
                val appConfigProvider = SingletonProvider(
                    Definition(rootQualifier, AppConfig::class, null, appConfigFactory, singleton, noSecondaryTypes)
                )
                module.register(appConfigProvider)
                // The AppConfig provider is registered normally and is then passed to
                // registerAtStart as well; the other providers in this branch get only the normal
                // registration.
                module.registerAtStart(appConfigProvider)
                Unit
            }
            // Kind 13 starts the public services search flow with the captured flow and the given
            // scope and returns the action's result.
            13 -> PublicServicesSearchFlow.startAction(target as PublicServicesSearchFlow, argument as ExecuteScope)
            // Kind 14 fills the module with the transfer feature's definitions, all in the root
            // scope with no qualifier. The first twelve are factories from TransferFactories,
            // which capture the dependencies object; after them come the TransferDefinitions and
            // SharedDefinitions entries.
            14 -> {
                val module = argument as DiModule
                val dependencies = target as TransferDependencies
                val rootQualifier = ScopeRegistry.rootScopeQualifier
                val factory = DefinitionKind.Factory
                val noSecondaryTypes = emptyList<kotlin.reflect.KClass<*>>()
                // The TransferFactories indices are not registered in order (1, 0, 2, 4, 6 to 11,
                // then 3 and 5), so the index given to each type has to be kept as written when
                // the list is edited.
                module.register(FactoryProvider(
                    Definition(rootQualifier, ScanFactory::class, null, TransferFactories(dependencies, 1), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, UserSession::class, null, TransferFactories(dependencies, 0), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, ClientFactory::class, null, TransferFactories(dependencies, 2), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, ClientSettings::class, null, TransferFactories(dependencies, 4), factory, noSecondaryTypes)
                ))
                // AppConfigManager and FlowController are also declared in kind 12 with other
                // factories; when both modules are loaded into one Koin context, Koin's override
                // rules decide which declaration a lookup gets.
                module.register(FactoryProvider(
                    Definition(rootQualifier, AppConfigManager::class, null, TransferFactories(dependencies, 6), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, LocaleManager::class, null, TransferFactories(dependencies, 7), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, AnalyticsTracker::class, null, TransferFactories(dependencies, 8), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, AwsManager::class, null, TransferFactories(dependencies, 9), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, AppDependencies::class, null, TransferFactories(dependencies, 10), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, MiniAppConfig::class, null, TransferFactories(dependencies, 11), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, CacheDirectory::class, null, TransferFactories(dependencies, 3), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, SessionHolder::class, null, TransferFactories(dependencies, 5), factory, noSecondaryTypes)
                ))
                // The five TransferDefinitions entries 1 to 5 are singletons; entry 6, ViewState,
                // is a factory.
                val singleton = DefinitionKind.Singleton
                module.register(SingletonProvider(
                    Definition(rootQualifier, ResourceManager::class, null, TransferDefinitions(1), singleton, noSecondaryTypes)
                ))
                module.register(SingletonProvider(
                    Definition(rootQualifier, ErrorMapper::class, null, TransferDefinitions(2), singleton, noSecondaryTypes)
                ))
                module.register(SingletonProvider(
                    Definition(rootQualifier, SafeCallExecutor::class, null, TransferDefinitions(3), singleton, noSecondaryTypes)
                ))
                module.register(SingletonProvider(
                    Definition(rootQualifier, MultiProviderEventTracker::class, null, TransferDefinitions(4), singleton, noSecondaryTypes)
                ))
                module.register(SingletonProvider(
                    Definition(rootQualifier, ResultCallback::class, null, TransferDefinitions(5), singleton, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, ViewState::class, null, TransferDefinitions(6), factory, noSecondaryTypes)
                ))
                // SharedDefinitions entries 2 to 29 follow in order; entries 6 and 7 are
                // singletons and every other entry is a factory.
                module.register(FactoryProvider(
                    Definition(rootQualifier, ViewStateMapper::class, null, SharedDefinitions(2), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, ApiGateway::class, null, SharedDefinitions(3), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, ApiGatewayAlt::class, null, SharedDefinitions(4), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, GatewayTag::class, null, SharedDefinitions(5), factory, noSecondaryTypes)
                ))
                // AmountValidator and AmountInputValidator are the same imported class, so it is
                // registered twice: once as a singleton from entry 6 and once as a factory from
                // entry 10.
                module.register(SingletonProvider(
                    Definition(rootQualifier, AmountValidator::class, null, SharedDefinitions(6), singleton, noSecondaryTypes)
                ))
                module.register(SingletonProvider(
                    Definition(rootQualifier, FlowController::class, null, SharedDefinitions(7), singleton, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, ConfigDataSourceHolder::class, null, SharedDefinitions(8), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, CacheDataSourceHolder::class, null, SharedDefinitions(9), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, AmountInputValidator::class, null, SharedDefinitions(10), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, PreferencesHolder::class, null, SharedDefinitions(11), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, PreferencesReader::class, null, SharedDefinitions(12), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, ConfigDataSource::class, null, SharedDefinitions(13), factory, noSecondaryTypes)
                ))
                // LabelFormatter and TitleFormatter are also one class under two import names,
                // registered as factories from entries 14 and 20.
                module.register(FactoryProvider(
                    Definition(rootQualifier, LabelFormatter::class, null, SharedDefinitions(14), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, ErrorMessageMapper::class, null, SharedDefinitions(15), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, TransferCheckUseCase::class, null, SharedDefinitions(16), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, PhoneValidationUseCase::class, null, SharedDefinitions(17), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, RegisterTransferUseCase::class, null, SharedDefinitions(18), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, TransferRepository::class, null, SharedDefinitions(19), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, TitleFormatter::class, null, SharedDefinitions(20), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, ChatStateCopier::class, null, SharedDefinitions(21), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, TransfersViewModel::class, null, SharedDefinitions(22), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, TransferViewModel::class, null, SharedDefinitions(23), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, UploadService::class, null, SharedDefinitions(24), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, TimedUploadService::class, null, SharedDefinitions(25), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, SmsGateway::class, null, SharedDefinitions(26), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, CheckoutRemoteGateway::class, null, SharedDefinitions(27), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, SmsGateWayHolder::class, null, SharedDefinitions(28), factory, noSecondaryTypes)
                ))
                module.register(FactoryProvider(
                    Definition(rootQualifier, TransferTransactionGateWayHolder::class, null, SharedDefinitions(29), factory, noSecondaryTypes)
                ))
                // FennoDexViewModel is a factory, so every lookup yields a new view model.
                // It uses TransferDefinitions(0) while the other TransferDefinitions entries use 1
                // to 6.
                module.register(FactoryProvider(
                    Definition(rootQualifier, FennoDexViewModel::class, null, TransferDefinitions(0), factory, noSecondaryTypes)
                ))
                Unit
            }
            // Kind 15 runs the international transfer thank-you page action with the captured
            // transfer result and returns the action's result.
            15 -> DsInternationalTransferFlow.thankYouPageAction(target as InternationalTransferResult, argument as ExecuteScope)
            // Kind 16 maps a HistoryItem into the TransferHistoryItem shown by the history list
            // fragment, using the fragment's context for drawables, strings and colors.
            16 -> {
                val history = argument as HistoryItem
                val context = (target as HistoryListFragment).requireContext()
                // The drawable, string and color are chosen by the ordinal of processingState, so
                // reordering or inserting ProcessingState constants changes which resources each
                // state gets. Ordinals 1, 3 and 5 share one drawable, and 4 shares its drawable
                // with the else branch.
                val drawable = when (history.processingState.ordinal) {
                    0 -> ResourceCompat.getDrawable(context, 2131231548)
                    1 -> ResourceCompat.getDrawable(context, 2131231327)
                    2 -> ResourceCompat.getDrawable(context, 2131231547)
                    3 -> ResourceCompat.getDrawable(context, 2131231327)
                    4 -> ResourceCompat.getDrawable(context, 2131231628)
                    5 -> ResourceCompat.getDrawable(context, 2131231327)
                    else -> ResourceCompat.getDrawable(context, 2131231628)
                }
                val processingState = history.processingState
                // Ordinals 1 and 5, and any ordinal above 5, show the platform's untitled string;
                // the others get their own app string.
                val string = when (processingState.ordinal) {
                    0 -> context.getString(2131953273)
                    1 -> context.getString(android.R.string.untitled)
                    2 -> context.getString(2131953272)
                    3 -> context.getString(2131953274)
                    4 -> context.getString(2131953271)
                    5 -> context.getString(android.R.string.untitled)
                    else -> context.getString(android.R.string.untitled)
                }
                // 8 is View.GONE
                val visibility = if (processingState == ProcessingState.PROCESSED) 8 else 0
                // Only ordinals 1 and 2 get their own color; every other state, including unknown
                // ordinals, uses the shared default color.
                val color = when (processingState.ordinal) {
                    0 -> ResourceCompat.getColor(context, 2131100575)
                    1 -> ResourceCompat.getColor(context, 2131100579)
                    2 -> ResourceCompat.getColor(context, 2131100012)
                    3 -> ResourceCompat.getColor(context, 2131100575)
                    4 -> ResourceCompat.getColor(context, 2131100575)
                    5 -> ResourceCompat.getColor(context, 2131100575)
                    else -> ResourceCompat.getColor(context, 2131100575)
                }
                // When pairIfNotNull returns null, formatCurrency stays null and no foreign amount
                // is formatted; otherwise the pair's amount and currency are passed to
                // CurrencyFormatter.
                val pair = UiHelpers.pairIfNotNull(history.foreignAmount, history.foreignAmountCurrency)
                val formatCurrency = if (pair != null) {
                    CurrencyFormatter.formatCurrency(pair.first as BigDecimal, pair.second as Currency, true)
                } else {
                    null
                }
                // non-breaking spaces keep the titles on one line
                val sourceTitle = history.sourceTitle
                val str = if (sourceTitle != null) sourceTitle.replace(" ", "\u00a0", false) else null
                val targetTitle = history.targetTitle
                val str2 = if (targetTitle != null) targetTitle.replace(" ", "\u00a0", false) else null
                // categoryTitle is forced with !!, so a history item without a category title
                // throws a NullPointerException here, unlike the optional source and target
                // titles.
                val categoryTitle = history.categoryTitle!!.replace(" ", "\u00a0", false)
                val note = history.note
                // A null, empty or whitespace-only note becomes null, so only notes with visible
                // text are passed on.
                val str3 = if (note != null && !note.isBlank()) note else null
                val error = history.error
                // Error title and description are both null when the item has no error, and both
                // are taken from the same error object when it has one.
                val str4 = if (error != null) error.title else null
                val str5 = if (error != null) error.description else null
                // The constructor arguments are positional, so their order must match
                // TransferHistoryItem's parameters; the amount, currency, state, date, icon and
                // receipt URL are passed through unchanged.
                TransferHistoryItem(
                    drawable, string, visibility, color, formatCurrency, str, str2, categoryTitle,
                    history.iconUrl, str3, history.transferAmount, history.transferCurrency,
                    history.processingState, history.createDateTime, str4, str5, history.receiptLaunchUrl
                )
            }
            // Kind 17 ignores its argument and only resets the input field's background to a fixed
            // drawable resource.
            17 -> {
                (target as ScrollFormBinding).inputField.setBackgroundResource(2131231012)
                Unit
            }
            // Kind 18 sends the request's message through the config's client, which must be a
            // WebSocketManager.
            18 -> {
                val appConfig = target as AppConfig
                val request = argument as SocketRequest
                // Any Exception from the cast or the send is caught here, so this branch returns
                // Unit whether or not the message went out.
                try {
                    (appConfig.client as WebSocketManager).sendMessage(request.message)
                } catch (e: Exception) {
                }
                Unit
            }
            // Kind 19 passes the view to a plain View.OnClickListener; the else branch does the
            // same for a TaggedClickListener.
            19 -> {
                (target as View.OnClickListener).onClick(argument as View)
                Unit
            }
            // Kind 20 attaches the default scroll behaviour to the fragment's list in primary
            // mode, with a ScrollCallback built from the fragment.
            20 -> {
                val mainNativeFragment = target as MainNativeFragment
                val binding = mainNativeFragment.binding
                // When the binding is null, for example before the view is created, nothing is
                // attached and Unit is still returned.
                if (binding != null) {
                    val list = binding.list as RecyclerView
                    val behavior = ScrollBehaviors.DEFAULT
                    val callback = ScrollCallback(mainNativeFragment)
                    behavior.attach(list, ModeHolder.PRIMARY, callback)
                }
                Unit
            }
            // Kind 21 returns a new PromoBanner holding only the carousel items that have not
            // expired; the input banner is not changed.
            21 -> {
                val promoBanner = argument as PromoBanner
                val carousel = promoBanner.carousel
                val id = carousel.id
                val items = carousel.items as Iterable<PromoBanner>
                val arrayList = ArrayList<PromoBanner>()
                // drops items whose finish date has passed
                for (item in items) {
                    val finishDate = item.finishDate
                    // A finish date that does not match the pattern gives a null finishTime, which
                    // the check below treats as 0; that is never later than the current time, so
                    // such items are dropped.
                    val finishTime: Long? = if (finishDate != null) {
                        DateParsing.parseDateOrNull(finishDate, "yyyy-MM-dd'T'HH:mm:ss")?.time
                    } else {
                        null
                    }
                    // The current time is read again for each item, not once per call.
                    val timeInMillis = Calendar.getInstance(Locale.getDefault()).timeInMillis
                    // Items without a finish date are always kept. An item is dropped when its
                    // parsed finish time is at or before now, so an item ending exactly now is
                    // removed.
                    val activeItem = if (item.finishDate != null && (finishTime ?: 0L) <= timeInMillis) null else item
                    if (activeItem != null) {
                        arrayList.add(activeItem)
                    }
                }
                val source = promoBanner.carousel
                // Only the item list is replaced; the carousel id, autoRotate, size and analytics
                // are copied from the source, and the banner's style and ratio are kept.
                val filtered = Carousel(id, arrayList, source.autoRotate, source.size, source.analytics)
                PromoBanner(filtered, promoBanner.style, promoBanner.ratio)
            }
            22 -> {
                // Kind 22 shows the captured receipt dialog through PaymentHelpers with the given
                // scope.
                PaymentHelpers.showDialog(argument as ExecuteScope, target as ReceiptDialog)
                Unit
            }
            // Kind 23 looks up a named variable in the module factory's variables map and returns
            // it as a map.
            23 -> {
                val name = argument as String
                // A value stored under the name that is not a Map fails this cast with a
                // ClassCastException; an absent name gives null.
                val map = (target as ModuleFactory).variables.get(name) as Map<*, *>?
                if (map == null) {
                    // A missing variable is reported by throwing MissingVariable with the
                    // requested name, so callers never receive null from this branch.
                    throw MissingVariable(name)
                }
                map
            }
            // Kind 24 passes the processed input to the text field's value-change handler and
            // returns its result.
            24 -> TextFieldView.handleValueChange(target as TextFieldView, argument as ProcessedInput)
            // Kind 25 turns a picker result into a Uri for the handler; a null result, file or
            // path each gives null, and the handler is still called with it.
            25 -> {
                val result = argument as PickerResult?
                val file = result?.file
                val path = file?.path
                // Uri.parse keeps the path string as given; a plain file path such as
                // "/files/a.jpg" gives a Uri with no scheme.
                val uri = if (path != null) Uri.parse(path) else null
                (target as UriResultHandler).invoke(uri)
                Unit
            }
            else -> {
                (target as TaggedClickListener).onClick(argument as View)
                Unit
            }
        }
    }
}
