/*
 * Combines identifiers supplied by the caller with fixed platform names and device strings read
 * from android.os.Build when the object is built. equals, hashCode and toString are written by
 * hand over all nine properties. Two instances are therefore equal only when the supplied
 * identifiers and the captured device details both match.
 */
package app.analytics19

import android.os.Build

class LoggerMetaInfo(
    val installId: String?,
    val deviceId: String?,
    val versionBuild: String?,
    val versionName: String?
) {
    /**
     * The type is nullable but the value is always set, and hashCode handles it like the other
     * optional fields.
     */
    val platform: String? = "ANDROID"
    val osName: String = "ANDROID"
    /**
     * Read from Build once per instance, so every instance in one process carries the same OS and
     * device strings.
     */
    val osVersion: String = Build.VERSION.RELEASE
    val deviceModel: String = Build.MODEL
    val deviceManufacturer: String = Build.MANUFACTURER

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoggerMetaInfo) return false
        return installId == other.installId &&
            deviceId == other.deviceId &&
            platform == other.platform &&
            osName == other.osName &&
            osVersion == other.osVersion &&
            deviceModel == other.deviceModel &&
            deviceManufacturer == other.deviceManufacturer &&
            versionBuild == other.versionBuild &&
            versionName == other.versionName
    }

    /**
     * Combines fields in the same order as equals, using multiplier 31. A null field adds 0, so
     * equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = installId?.hashCode() ?: 0
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        result = 31 * result + (platform?.hashCode() ?: 0)
        result = 31 * result + osName.hashCode()
        result = 31 * result + osVersion.hashCode()
        result = 31 * result + deviceModel.hashCode()
        result = 31 * result + deviceManufacturer.hashCode()
        result = 31 * result + (versionBuild?.hashCode() ?: 0)
        result = 31 * result + (versionName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "LoggerMetaInfo(installId=$installId, deviceId=$deviceId, platform=$platform, osName=$osName, " +
            "osVersion=$osVersion, deviceModel=$deviceModel, deviceManufacturer=$deviceManufacturer, " +
            "versionBuild=$versionBuild, versionName=$versionName)"
}
