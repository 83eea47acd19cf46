/*
 * Checks whether the current time lies in the date window of the "zhuma" app config, and gives
 * false when that config is missing or cannot be parsed.
 */
package kz.garroro.mobile.common.navigation.zhuma

import java.util.Date

import kz.garroro.mobile.core.app.AppConfigController
import kz.garroro.mobile.utils.between

object ZhumaNavManager {

    private const val ZHUMA_CONFIG_ID = "zhuma"
    val reader = ZhumaConfig.READER

    /**
     * A new Date on each read, so every check uses the time of the call.
     */
    private val currentDate: Date
        get() {
            return Date()
        }

    fun isZhumaAvailable(): Boolean {
        val zhumaConfig =
            AppConfigController.getConfig(ZHUMA_CONFIG_ID)?.let { reader(it) } ?: return false
        return currentDate.between(zhumaConfig.dateFrom, zhumaConfig.dateTo)
    }
}
