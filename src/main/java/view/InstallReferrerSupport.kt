package view

import android.app.Service
import measurement.AppLogger
import measurement.AppMeasurementComponent
import measurement.AppMeasurementHost
import wrappers.PackageLookup

/**
 * The measurement role that R8 merged into ContentInfoHolder (Google Analytics for Firebase's
 * Install Referrer check on the Play Store's version and its service logger, kind 10), split out
 * as it stood there. No project file builds ContentInfoHolder from a measurement host or a service
 * or calls these members; the measurement SDK keeps its own, so it stays listed.
 */
class InstallReferrerSupport {
    @JvmField
    val kind: Int

    @JvmField
    val value: Any?

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * Holds the host's component rather than the host, so later calls cast value straight to
     * AppMeasurementComponent.
     */
    constructor(host: AppMeasurementHost) {
        kind = 10
        value = host.component
    }

    fun isInstallReferrerSupported(): Boolean {
        val component = value as AppMeasurementComponent
        val versionCode: Int
        try {
            val packages = PackageLookup.forContext(component.context)
            if (packages == null) {
                val logger = component.logger
                AppMeasurementComponent.checkInitialized(logger)
                logger.errorChannel.log("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            }
            // Install Referrer support is judged by the Play Store's own version code; the flag
            // 128 is passed through to the package lookup unchanged.
            versionCode = packages.getPackageInfo(128, "com.android.vending").versionCode
        } catch (e: Exception) {
            val logger = component.logger
            AppMeasurementComponent.checkInitialized(logger)
            logger.errorChannel.logWithValue("Failed to retrieve Play Store version for Install Referrer", e)
            return false
        }
        // The Play Store counts as compatible only at version code 80837300 or above; any failure
        // to look it up yields false.
        return versionCode >= 80837300
    }

    fun getLogger(): AppLogger {
        // Fetches the shared component for this service and checks it is initialized before
        // handing out its logger.
        val logger = AppMeasurementComponent.getInstance(value as Service, null, null).logger
        AppMeasurementComponent.checkInitialized(logger)
        return logger
    }
}
