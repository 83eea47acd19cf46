package app.coroutines4

import app.analytics.wrapper.AnalyticsWrapper
import app.appsettings.updater.AppConfigManager
import app.callback.ErrorLogger
import app.callback2.Placeholder2
import app.chat.model2.DeepLink2
import app.collect.UnitEventCollector
import session.UserSessionEvents
import app.functions2.TriFunction
import app.kid.SessionFlagSupplier
import app.loader.WebStorageHolder
import kz.garroro.mobile.core.navigation.NavigationManager
import app.services.ui.ServiceFactory
import cookies.UrlResolver
// Chosen: Q_2 is generic, so the SharedFlow that AppBootstrapper's userSessionEvents (ReadOnlySharedFlow) is.
import kotlinx.coroutines.flow.SharedFlow as Q_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kz.garroro.mobile.utils.UrlWrap
import kotlinx.coroutines.launch

/**
 * Holds the collaborators and callbacks handed in at construction; only the optional flow is acted
 * on at creation.
 */
internal class UnitComponent (
    val analyticsWrapper: AnalyticsWrapper,
    val awsManager: AnalyticsWrapper,
    val appSettings: AppConfigManager,
    val targetProvider: NavigationManager,
    val cookieProvider: UrlResolver,
    val extInstallId: String,
    val authorizedChecker: Function0<*>?,
    val isAuthorized: ServiceFactory,
    val isKidUser: SessionFlagSupplier,
    val appEvents: UserSessionEvents?,
    val webPreferencesGateway: WebStorageHolder,
    val userSessionEventsFlow: Q_2<*>,
    val webConfReader: Function1<*, *>,
    val flowConfReader: Function1<*, *>,
    val chatStore: AnalyticsWrapper?,
    authContext: Placeholder2,
    val onNavigate: Function1<*, *>?,
    val analyticsConfig: AnalyticsWrapper,
    val websocketApi: AnalyticsWrapper,
    flow: Flow<*>?,
    val authType: SessionFlagSupplier,
    val phoneCallState: Function0<*>,
    val getBadgesCount: Function0<*>?,
    val getBadgesMiniAppIds: Function0<*>,
    val getBadgesMiniappCount: Function1<*, *>,
    val cancelNotification: Function1<*, *>,
    val clearGroupBadges: Function2<*, *, *>,
    val addBadges: TriFunction,
    // The web pages' analytics repository provider (DravoLixChromeClient's cookie-control event).
    val analyticsProvider: AnalyticsWrapper
) {

    // Errors of the unit's web pages (SocketEventQueue) are reported here, as in FeatureCallHolder.
    val errorLogger: ErrorLogger = ErrorLogger()

    /**
     * Whether the unit's web pages may load [url] in place: the app's trusted-URL rule
     * (UrlWrap.isTrusted), the check the older web page delegate makes before loading.
     */
    fun isTrustedUrl(url: DeepLink2): Boolean = UrlWrap(url.uri).isTrusted(null)

    /**
     * A null flow launches nothing; otherwise each emitted value goes to a collector bound to this
     * instance.
     */
    init {
        // Collect the optional flow on the IO dispatcher
        val scope = CoroutineScope(Dispatchers.IO)
        // The scope is never cancelled here, so collection lasts as long as the flow keeps
        // emitting, whatever the lifetime of this component.
        flow?.let { fl -> scope.launch { fl.collect(UnitEventCollector(this@UnitComponent, 22)) } }
    }

}
