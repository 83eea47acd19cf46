/*
 * Collects the "analyticsConf" config flow and passes every emission to a new
 * AnalyticsConfigCollector, so the analytics session follows config changes as they arrive.
 */
package app.analytics13

import app.appsettings.updater.AppConfigManager
import app.user.session.UserSession
import app.platform2.PlatformInfo
import kz.garroro.mobile.GarroroKzApp

class AnalyticsConfigLoader(private val configRepository: AppConfigManager, private val userController: UserSession, private val analytics: AwsAnalytics, private val app: GarroroKzApp, private val meta: PlatformInfo, private val ipAddress: () -> String) {
    suspend operator fun invoke() {
        val key = "analyticsConf"
        val flow = configRepository.getOrCreateFlow(key)
        val collector = AnalyticsConfigCollector(userController, analytics, app, meta, ipAddress)
        // Suspends for as long as the flow keeps emitting, so the caller's coroutine stays busy
        // for that whole time.
        flow.collect(collector)
    }
}
