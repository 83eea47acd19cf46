/*
 * Builds a MiniAppLogger from the URL the environment resolves for its logger path, and on
 * initLogger collects the config flow named "logger" on a background IO scope. Each value that
 * flow emits is passed to a fresh CountingCollector together with the user session, this manager,
 * the app and the platform info.
 */
package app.analytics19

import app.appsettings.updater.AppConfigManager
import app.flow.collect2.CountingCollector
import app.welvolin.WelvoLinEnvironmentImpl
import app.platform2.PlatformInfo
import app.user.session.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kz.garroro.mobile.GarroroKzApp

class WelvoLinManager(kbAnalyticsEnvironment: WelvoLinEnvironmentImpl) {
    internal val logger = MiniAppLogger(kbAnalyticsEnvironment.urlProvider.resolve("Kb Logger Path"))
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun initLogger(
        context: GarroroKzApp,
        meta: PlatformInfo,
        serviceLocator: AppConfigManager,
        userController: UserSession
    ) {
        scope.launch {
            serviceLocator.getOrCreateFlow("logger").collect {
                CountingCollector(userController, this@WelvoLinManager, context, meta, 3).emit(it)
            }
        }
    }
}
