/*
 * Stores the last update time in AppPreferences and compares it against a TTL read from the
 * current PCM config on every check.
 */
package kz.garroro.mobile.core.pcm

import java.util.concurrent.TimeUnit

import kz.garroro.mobile.core.AppPreferences
import kz.garroro.mobile.core.pcm.config.model.PcmCommonConfig

class PcmCacheTimerImpl : PcmCacheTimer {

    override fun isExpired(): Boolean {
        val ttlSecs = getCacheTtlSecs()
        // A negative TTL means the cache never expires.
        if (ttlSecs < 0) return false
        val lastUpdatedMillis = AppPreferences.pcmModuleUpdateTime
        val nowMillis = System.currentTimeMillis()

        // For example, with a TTL of 300 s and an update at 1,000,000 ms, the cache is expired
        // once now exceeds 1,300,000 ms.
        return nowMillis > lastUpdatedMillis + TimeUnit.SECONDS.toMillis(ttlSecs)
    }

    override fun setUpdatedMillis(updatedMillis: Long) {
        AppPreferences.pcmModuleUpdateTime = updatedMillis
    }

    fun clear() {
        // A stored time of 0 makes the cache look expired for any non-negative TTL.
        AppPreferences.pcmModuleUpdateTime = 0
    }

    private fun getCacheTtlSecs(): Long {
        val unit = pcmUnit
        val config = unit?.pcmConfigController?.pcmConfig
        return PcmCommonConfig(config).cacheTtlSecs
    }
}
