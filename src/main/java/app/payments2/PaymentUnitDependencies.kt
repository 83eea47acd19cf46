package app.payments2

import alipay.environment.AlipayEnvironmentImpl
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.appsettings.updater.AppConfigManager
import app.net.headers.RequestHeaders
import app.user.session.UserSession
import app.zenrador.ResponseMapper
import kz.garroro.mobile.core.navigation.NavigationManager

/**
 * The Alipay payment unit's dependencies, set once for [PaymentDependencies] (R8 merged this bundle into
 * app.core.SessionStateBinding as its variant 10: retrofitProvider was primary, userSession job,
 * navigationManager state, appConfig scope, awsManager sessions, analyticsWrapper metadataMap,
 * environment targetProvider, locationGateway signalFlow, flowConfReader valueFlow, webConfReader extra).
 */
internal class PaymentUnitDependencies(
    val retrofitProvider: RequestHeaders,
    val userSession: UserSession,
    val navigationManager: NavigationManager,
    val appConfig: AppConfigManager,
    val awsManager: AwsAnalytics,
    val analyticsWrapper: AnalyticsTracker,
    val environment: AlipayEnvironmentImpl,
    val locationGateway: ResponseMapper,
    val flowConfReader: Function1<Any?, Any?>,
    val webConfReader: Function1<Any?, Any?>,
) {
    /** The config manager under the bundle's field name that AlipayFlow reads its features by. */
    val scope: AppConfigManager get() = appConfig

    /** The analytics tracker under the bundle's field name that AlipayFlow builds its logger from. */
    val metadataMap: AnalyticsTracker get() = analyticsWrapper

    /** The AWS analytics under the bundle's field name that AlipayFlow builds its logger from. */
    val sessions: AwsAnalytics get() = awsManager
}
