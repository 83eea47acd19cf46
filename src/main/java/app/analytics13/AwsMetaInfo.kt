/*
 * Holds the device and app metadata sent with analytics uploads: five values come from the caller
 * and five are fixed at construction from constants or android.os.Build. equals, hashCode and
 * toString all cover the same ten fields.
 */
package app.analytics13

import android.os.Build

class AwsMetaInfo(val installId: String?, val deviceId: String?, val versionBuild: String?, val versionName: String?, val ipAddress: String?) {
    /**
     * These five fields are filled the same way on every instance, so two instances built on one
     * device differ only in their constructor values.
     */
    val platform: String? = "ANDROID"
    val osName: String = "ANDROID"
    val osVersion: String = Build.VERSION.RELEASE
    val deviceModel: String = Build.MODEL
    val deviceManufacturer: String = Build.MANUFACTURER
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AwsMetaInfo) return false
        val u = other
        if (installId != u.installId) return false
        if (deviceId != u.deviceId) return false
        if (platform != u.platform) return false
        if (osName != u.osName) return false
        if (osVersion != u.osVersion) return false
        if (deviceModel != u.deviceModel) return false
        if (deviceManufacturer != u.deviceManufacturer) return false
        if (versionBuild != u.versionBuild) return false
        if (versionName != u.versionName) return false
        if (ipAddress != u.ipAddress) return false
        return true
    }
    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so null fields add 0 before each
        // multiply by 31 and do not throw.
        var result = installId.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + osName.hashCode()
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + deviceManufacturer.hashCode()
        result = 31 * result + versionBuild.hashCode()
        result = 31 * result + versionName.hashCode()
        result = 31 * result + ipAddress.hashCode()
        return result
    }
    override fun toString(): String {
        return "AwsMetaInfo(installId=$installId, deviceId=$deviceId, platform=$platform, osName=$osName, osVersion=$osVersion, deviceModel=$deviceModel, deviceManufacturer=$deviceManufacturer, versionBuild=$versionBuild, versionName=$versionName, ipAddress=$ipAddress)"
    }
}
