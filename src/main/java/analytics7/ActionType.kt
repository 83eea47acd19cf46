/*
 * Builds one object per dependency definition, with the integer `id` choosing which definition
 * `invoke` runs. The outputs include analytics loggers, a Room database and its DAOs, payment
 * repositories, mappers, view models and a network service. In most branches `p1` is a Koin
 * `Scope` used to resolve dependencies, and `p2` carries arguments such as a `ParametersHolder`, a
 * `HashSet` or a `Bundle`. Several branches resolve a dependency, throw the result away, and then
 * construct something else. Each branch casts its arguments to the types it needs, so the caller
 * must pair every `id` with matching argument types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package analytics7

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.room.Room
import app.accounts.ui.LogEventViewModel
import app.accounts.ui.OPayCheckoutViewModel
import app.certificate.mapping.CertificateMapper
import app.certificate.mapping.ResponseMapper
import app.checks.CheckSubmitter
import app.download.api.ApiService
import client.ClientFactory
import app.net.headers.RequestHeaders as ClientFactoryImpl
import app.client.config.ServiceConfig as ClientSetup
import app.payment.PaymentRepository
import app.payment.PreferencesRepository
import app.results.ResultFormat
import app.ui.helpers.resolveContext
import app.upload.AnalyticsRepository
import account.mapping.AccountMapperKt
import analytics9.TargetAnalyticData
import contextholder.AnalyticsGateway
import kz.garroro.analytics.logger.data.db.LoggerDatabase
import lookup.findByClass
import oPay.usecases.EventLogger
import oPay.usecases.OPayRepositoryHolderA
import oPay.usecases.OPayRepositoryHolderB
import oPay.usecases.OPayRepositoryHolderC
import oPay.usecases.OPayRepositoryHolderE
import oPay.usecases.OPayRepositoryHolderG
import oPay.usecases.OPayRepositoryHolderH
import oPay.usecases.OPayRepositoryHolderJ
import oPay.usecases.UseCaseD
import oPay.usecases.UseCaseI
import opay.environment.OPayEnvironmentImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import scanqr.AnalyticsReporter
import scanqr.ScanQrHolder
import serialization.ErrorDestination
import java.util.HashSet

// Definition bodies shared by one class; `id` selects which one runs.
class ActionType(@JvmField val id: Int,mark:Byte): Function2<Any?, Any?, Any?> {

    // The single-argument form always selects definition 6.
    constructor(ignored: Int) : this(6, 0)

    /**
     * A `p1` or `p2` of the wrong type for the chosen `id` makes the cast fail with
     * `ClassCastException`. Any `id` outside 0 to 28 falls through to the `else` branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (id) {
            0 -> app.analytics8.EventLogger()
            1 -> {
                val context = (p1 as Scope).getKoin().resolveContext()
                // The existing instance is checked inside the lock on the companion, so two
                // threads asking at once still get a single database built.
                synchronized(LoggerDatabase.Companion) {
                    LoggerDatabase.instance ?: Room.databaseBuilder(context, LoggerDatabase::class.java, "garroro-analytics-logger-database")
                        .c()
                        .build()
                        .also {
                            // Storing the built database makes every later run of definition 1
                            // return this same instance.
                            LoggerDatabase.instance = it
                        }
                }

            }
            // Definitions 2 and 3 only work if the scope can resolve a `LoggerDatabase`.
            2 -> (p1 as Scope).get<LoggerDatabase>().getSessionDao()
            3 -> (p1 as Scope).get<LoggerDatabase>().getEventDao()
            4 -> {
                // `serverTime` gets a function reference rather than a value, so that dependency
                // is resolved each time the repository calls it, not at construction.
                AnalyticsRepository(
                    storageRepository = (p1 as Scope).get(),
                    appSettings = p1.get(),
                    serverTime = p1::get,
                )
            }
            // Only `p2` is used; the list follows the set's iteration order, and an empty set
            // yields an empty list.
            5 -> (p2 as HashSet<*>).toList()
            6 -> com.bumptech.glide.e_2.h((p1 as Composer), updateChangedFlags(1))
            7 -> Unit

            8-> CheckSubmitter();
            9-> OPayRepositoryHolderA((p1 as Scope).get());
                10-> OPayRepositoryHolderB((p1 as Scope).get());
                11-> OPayRepositoryHolderJ((p1 as Scope).get());
                12-> OPayRepositoryHolderH((p1 as Scope).get());
                13-> OPayRepositoryHolderG((p1 as Scope).get());
                14-> (p1 as Scope).run {PaymentRepository(get(),get(),get())};

                // No constructor is called here, so every call returns the same object.
                15->    ResponseMapper;
                16->    CertificateMapper;
                17->AccountMapperKt();
                18->{
                    // Destructuring takes the first value in the holder and casts it to
                    // `TargetAnalyticData`.
                    val (analyticData: TargetAnalyticData) = (p2 as ParametersHolder)
                    EventLogger(
                        logger = (p1 as Scope).get(parameters = {
                            parametersOf(analyticData)
                        }),
                        availableLoggers = listOf("aws", "amplitude", "firebase")
                    )
                };
                19->PreferencesRepository();
                // The resolved repository is thrown away; this line only requires that the scope
                // can supply it before the use case is created.
                20->{(p1 as Scope).get<PreferencesRepository>();
                    UseCaseD();
                };
                21->{(p1 as Scope).get<PreferencesRepository>();
                    UseCaseI();
                };
                22->(p1 as Scope).run {
                    val environment = get<OPayEnvironmentImpl>()
                    val clientFactory = get<ClientFactory>()
                    val baseUrl = environment.urlProvider.baseUrl()
                    (clientFactory as ClientFactoryImpl).createService(baseUrl, ClientSetup(15)).value as ApiService
                };
                23->
                {
                    val (analyticData: TargetAnalyticData) = (p2 as ParametersHolder)
                    // Only the event logger is resolved with analyticData as a parameter; the
                    // others come from the scope unparameterized.
                    OPayCheckoutViewModel((p1 as Scope).get(),p1.get(),p1.get(parameters = { parametersOf(analyticData) }),p1.get())
                };
                24->
                    {
                        val (analyticData: TargetAnalyticData) = (p2 as ParametersHolder)
                        // Here too, the event logger is resolved with `analyticData` as its
                        // parameter.
                        LogEventViewModel(  logEvent = (p1 as Scope).get(parameters={ parametersOf(analyticData) }))
                    };
                25->OPayRepositoryHolderC((p1 as Scope).get());
                26->OPayRepositoryHolderE((p1 as Scope).get());
                27->ScanQrHolder((p1 as Scope).get());
                // The gateway is resolved only for its side effect; the reporter itself takes no
                // arguments.
                28->{(p1 as Scope).get<AnalyticsGateway>();
                    AnalyticsReporter();
                };

            else -> {
                // The lookup runs only when the bundle holds a "result" string, its result is
                // discarded, and the branch always returns `Unit`.
                if ((p2 as Bundle).getString("result") != null) {
                    findByClass(ResultFormat.Default.registry, ErrorDestination::class)
                }
                Unit
            }
        }
    }
}
