package app.platform2

import app.dispatch.ActionDispatcher
import app.network3.ComponentHolder

class PlatformInfo(
		val platformVersion: String?,
		val appVersion: String?,
		val installId: String,
		val extInstallId: String,
		val deviceId: String?,
		val deviceBrand: String?,
		val deviceModel: String?,
		val messengerVersion: Int,
		val mobappVersion: Int,
		val isEmulator: Boolean,
		val getIsFirstRun: ActionDispatcher
) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PlatformInfo) return false
		if (platformVersion != other.platformVersion) return false
		if (appVersion != other.appVersion) return false
		// This compares the build number with itself, so it never rejects; only the fields below
		// decide equality.
		if (731 != 731) return false
		if (installId != other.installId) return false
		if (extInstallId != other.extInstallId) return false
		if (deviceId != other.deviceId) return false
		if (deviceBrand != other.deviceBrand) return false
		if (deviceModel != other.deviceModel) return false
		if (messengerVersion != other.messengerVersion) return false
		if (mobappVersion != other.mobappVersion) return false
		if (isEmulator != other.isEmulator) return false
		if (getIsFirstRun != other.getIsFirstRun) return false
		return true
	}

	override fun hashCode(): Int {
		// the platform type is always "ANDROID"
		var result = "ANDROID".hashCode()
		result = 31 * result + (platformVersion?.hashCode() ?: 0)
		result = 31 * result + (appVersion?.hashCode() ?: 0)
		result = 31 * result + 731
		result = 31 * result + installId.hashCode()
		result = 31 * result + extInstallId.hashCode()
		result = 31 * result + (deviceId?.hashCode() ?: 0)
		result = 31 * result + (deviceBrand?.hashCode() ?: 0)
		result = 31 * result + (deviceModel?.hashCode() ?: 0)
		result = 31 * result + messengerVersion
		result = 31 * result + mobappVersion
		result = 31 * result + isEmulator.hashCode()
		// getIsFirstRun takes part in both equals and hashCode, so two infos with different
		// dispatchers are unequal even if every other field matches.
		result = 31 * result + getIsFirstRun.hashCode()
		return result
	}

	/** The install id under the name the analytics and chat readers use (britelin.AnalyticsEventTracker reads it as appId). */
	val appId: String
		get() = installId

	/** The app version under the name AnalyticsConfigCollector reads it by (the aws meta info's version_name). */
	val versionName: String?
		get() = appVersion

	/** The platform type, always "ANDROID" (as hashCode and toString take it). */
	val platformType: String
		get() = "ANDROID"

	/**
	 * Multi-line dump of the fields for logging; getIsFirstRun is left out of the text.
	 */
	override fun toString(): String {
		return "platformType = ANDROID " +
		"\nplatformVersion = $platformVersion " +
		"\nappVersion = $appVersion " +
		"\nappBuild = ${731}" +
		" \ninstallId = $installId" +
		" \nextInstallId = $extInstallId" +
		" \ndeviceId = $deviceId" +
		" \ndeviceModel = $deviceModel" +
		" \ndeviceBrand = $deviceBrand" +
		" \nmessengerVersion = $messengerVersion" +
		" \nmobappVersion = $mobappVersion" +
		" \nisEmulator = " + isEmulator + " \n"
	}

	companion object {
		/** The app's platform info, as the component container hands it out. */
		@JvmStatic
		fun getInstance(): PlatformInfo = ComponentHolder.getComponent()
	}
}
