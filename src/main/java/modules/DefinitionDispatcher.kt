/*
 * Builds one Koin dependency per dispatcher instance, choosing the object by the integer index
 * given at construction, so a module can register many definitions through one class. Each call
 * resolves the object's collaborators from the scope by type, so the definitions they rely on must
 * be registered in the same scope. Case 6 feeds cases 7 and 12, cases 3 and 4 feed 8 and 9, which
 * feed the transfer use cases, and cases 24 and 25 feed the gateways from 26 to the end.
 */
package modules

import analytics.reporting.CacheDataSourceHolder
import analytics.reporting.ConfigDataSourceHolder
import analytics.reporting.MultiProviderEventTracker
import amount.validation.AmountValidator
import amount.validation.PreferencesHolder
import transfer.api.TransferApi
import app.network.api3.ViewState
import app.appsettings.updater.AppConfigManager
import app.appsettings.updater.SettingsActionHandler
import app.callback.ErrorLogger
import app.chat.copy.ChatStateCopier
import app.chat.copy.LabelFormatter
import client.ClientFactory
import app.net.headers.RequestHeaders as ClientFactoryImpl
import app.client.config.ServiceConfig
import app.data.DataManager
import app.deps.AppDependencies
import app.gateway.CheckoutRemoteGateway
import app.gateway.SmsGateway
import app.gateway2.SmsGateWayHolder
import app.gateway2.TransferTransactionGateWayHolder
import app.international.ui.InternationalTransferUiModel
import app.markers.ApiGateway
import app.markers.ApiGatewayAlt
import app.miniapp4.MiniAppConfig
import app.network.TimedUploadService
import app.network.UploadService
import app.util.date.PreferenceCache
import app.streaming.StreamingService
import app.transfer.phone.AmountCalculations
import usecases.GetPaySystemIconUseCase as CountriesGateway
import app.transfer.phone.ErrorMapper
import app.transfer.phone.PhoneValidationUseCase
import usecases.CalculationFeeUseCase as ProvidersGateway
import app.transfer.phone.RegisterTransferUseCase
import app.transfer.phone.TransferCheckUseCase
import app.transfer.phone.PreferencesHolder as UserSettingsGateway
import app.transfers.viewmodel.TransfersViewModel
import org.koin.android.ext.koin.androidContext
import mappers.ViewsMapper as UserInfoGateway
import analytics11.TransferAnalyticsData
import androidx.lifecycle.SavedStateHandle
import files2.FileDownloader
import international.transfers.common.ResourceManager2
import international.transfers.common.SafeCallExecutor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import transfer.ui.TransferViewModel

/**
 * Implements Koin's definition signature, mapping a scope and parameters to an instance; the index
 * is fixed per instance, so each registration needs its own dispatcher.
 */
class DefinitionDispatcher(private val caseIndex: Int) : Function2<Scope, ParametersHolder, Any?> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        // Any index without its own branch, such as 29 or -1, falls through to the final branch
        // and builds TransferTransactionGateWayHolder.
        return when (caseIndex) {
            0 -> DataManager(scope, 7)

            // Needs an Android context registered in the Koin application; androidContext throws
            // if none was set.
            1 -> FileDownloader(
                context = scope.androidContext(),
                appSettings = scope.get<AppConfigManager>(),
                networkService = scope.get<StreamingService>(),
                logger = scope.get<ErrorLogger>()
            )

            2 -> {
                val clientFactory = scope.get<ClientFactory>()
                val baseUrl = scope.get<AppDependencies>().environment.baseUrl
                // The requested service type has no implementation, so any non-null instance fails the cast
                if ((clientFactory as ClientFactoryImpl).createService(baseUrl, ServiceConfig(3)).value != null) {
                    throw ClassCastException()
                }
                null
            }

            // Cases 3 and 4 take the same three collaborators but build different gateway types,
            // each later resolved by its own type.
            3 -> ApiGateway(
                api = scope.get<ViewState>(),
                remoteConfig = scope.get<MiniAppConfig>(),
                apiCaller = scope.get<SafeCallExecutor>()
            )

            4 -> ApiGatewayAlt(
                api = scope.get<ViewState>(),
                remoteConfig = scope.get<MiniAppConfig>(),
                apiCaller = scope.get<SafeCallExecutor>()
            )

            5 -> {
                scope.get<TransferApi>()
                // The resolved instance never matches the expected type
                throw ClassCastException()
            }

            // The preference store is built inline rather than resolved, so each run of this case
            // creates a new PreferenceCache over the named preferences.
            6 -> PreferencesHolder(
                preferences = PreferenceCache(
                    context = scope.androidContext(),
                    preferencesName = "kz.garroro.mobile.user"
                )
            )

            7 -> SettingsActionHandler(
                preferencesGateway = scope.get<PreferencesHolder>()
            )

            8 -> ConfigDataSourceHolder(
                apiGateway = scope.get<ApiGateway>()
            )

            9 -> CacheDataSourceHolder(
                apiGatewayAlt = scope.get<ApiGatewayAlt>()
            )

            10 -> AmountValidator(
                resourceManager = scope.get<ResourceManager2>()
            )

            11 -> CountriesGateway()

            // UserSettingsGateway is the imported alias of app.transfer.phone.PreferencesHolder;
            // it wraps the amount.validation.PreferencesHolder from case 6, a different type with
            // the same simple name.
            12 -> UserSettingsGateway(
                preferencesGateway = scope.get<PreferencesHolder>()
            )

            13 -> ProvidersGateway()

            14 -> AmountCalculations()

            // ErrorMapper is an object, so this case returns the same shared instance on every
            // call instead of constructing one; case 20 does the same with LabelFormatter.
            15 -> ErrorMapper

            // Cases 16 and 17 take identical collaborators: the validation gateway from case 8,
            // the error mapper from case 15 and the calculations from case 14.
            16 -> TransferCheckUseCase(
                fieldsValidationGateway = scope.get<ConfigDataSourceHolder>(),
                handleBaseErrorUseCase = scope.get<ErrorMapper>(),
                amountCalculationUseCase = scope.get<AmountCalculations>(),
                resourceManager = scope.get<ResourceManager2>()
            )

            17 -> PhoneValidationUseCase(
                fieldsValidationGateway = scope.get<ConfigDataSourceHolder>(),
                handleBaseErrorUseCase = scope.get<ErrorMapper>(),
                amountCalculationUseCase = scope.get<AmountCalculations>(),
                resourceManager = scope.get<ResourceManager2>()
            )

            // The gateway comes through the holder from case 9, so ApiGatewayAlt from case 4 must
            // also be registered.
            18 -> RegisterTransferUseCase(
                registerTransferGateway = scope.get<CacheDataSourceHolder>(),
                handleBaseErrorUseCase = scope.get<ErrorMapper>()
            )

            19 -> UserInfoGateway()

            20 -> LabelFormatter

            21 -> ChatStateCopier()

            // The first three arguments come by position from the parameters passed when the view
            // model is requested: a UI model, analytics data and a SavedStateHandle, in that
            // order, and a missing or wrongly typed value fails at this lookup. The rest are
            // resolved by type, where aliased names stand for their real classes, for example
            // CountriesGateway resolves GetPaySystemIconUseCase and ProvidersGateway resolves
            // CalculationFeeUseCase.
            22 -> TransfersViewModel(
                transfersModel = parameters.component1<InternationalTransferUiModel>(),
                settings = parameters.component2<TransferAnalyticsData>(),
                savedStateHandle = parameters.component3<SavedStateHandle>(),
                getPaySystemIcon = scope.get<CountriesGateway>(),
                dynamicBottomSheetUseCase = scope.get<UserSettingsGateway>(),
                calculationFeeUseCase = scope.get<ProvidersGateway>(),
                amountCalculationUseCase = scope.get<AmountCalculations>(),
                cardValidationUseCase = scope.get<TransferCheckUseCase>(),
                phoneValidationUseCase = scope.get<PhoneValidationUseCase>(),
                registerTransferUseCase = scope.get<RegisterTransferUseCase>(),
                localValidatorGateway = scope.get<AmountValidator>(),
                labelFormatter = scope.get<LabelFormatter>(),
                viewsMapper = scope.get<UserInfoGateway>(),
                targetStateUpdater = scope.get<ChatStateCopier>(),
                analyticsGateway = scope.get<MultiProviderEventTracker>()
            )

            23 -> TransferViewModel()

            24 -> {
                // The ClientFactory registered in the scope must actually be a RequestHeaders, the
                // class imported as ClientFactoryImpl, or this cast throws ClassCastException.
                val clientFactory = scope.get<ClientFactory>()
                val baseUrl = scope.get<AppDependencies>().environment.baseUrl
                (clientFactory as ClientFactoryImpl).createService(baseUrl, ServiceConfig(6)).value as UploadService
            }

            // Works like case 24 with a different config argument, but the value must be a
            // TimedUploadService or the cast throws.
            25 -> {
                val clientFactory = scope.get<ClientFactory>()
                val baseUrl = scope.get<AppDependencies>().environment.baseUrl
                (clientFactory as ClientFactoryImpl).createService(baseUrl, ServiceConfig(5)).value as TimedUploadService
            }

            26 -> SmsGateway(
                api = scope.get<UploadService>(),
                safeCallExecutor = scope.get<SafeCallExecutor>(),
                appConfig = scope.get<MiniAppConfig>(),
                context = scope.androidContext()
            )

            27 -> CheckoutRemoteGateway(
                api = scope.get<TimedUploadService>(),
                appConfig = scope.get<MiniAppConfig>(),
                safeCallExecutor = scope.get<SafeCallExecutor>()
            )

            // Case 28 wraps the gateway from case 26 and the final branch wraps the one from case
            // 27, so each holder depends on the full chain back to its service in case 24 or 25.
            28 -> SmsGateWayHolder(
                checkoutGateway = scope.get<SmsGateway>()
            )

            else -> TransferTransactionGateWayHolder(
                checkoutGateway = scope.get<CheckoutRemoteGateway>()
            )
        }
    }
}
