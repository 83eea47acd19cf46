package app.util2

import analytics9.TargetAnalyticData
import android.app.Activity
import app.di3.AppKoinProvider
import environment.AppDomainEnvironment
import kk.FlowUtils
import kz.garroro.flow.activity.FlowActivity
import links.parseDeepLink
import miniapp.core.ScanFactory

/**
 * Opens the app's main page: the route the scanner factory makes of the app domain's main url, as
 * ElveRaFlow and ElveRaTarget open it. [context] is the DI binding it is made with
 * (DependencyFactory kind 10); the lookups go through the app's Koin.
 */
class MainPageRouter(private val context: Any?) {

    /** Nothing opens when no route stands for the main url. */
    fun navigateToApp(activity: Activity, replaceFlow: Boolean, targetAnalyticData: TargetAnalyticData) {
        val scanFactory = AppKoinProvider.get().get<ScanFactory>()
        val appDomainEnvironment = AppKoinProvider.get().get<AppDomainEnvironment>()
        scanFactory.createScanner(parseDeepLink(appDomainEnvironment.mainUrl()))?.open(
            caller = activity,
            forResult = replaceFlow,
            item = (activity as? FlowActivity)?.let { FlowUtils.findActivityCallerMode(it) },
            analyticData = targetAnalyticData,
            bundle = null,
        )
    }
}
