/*
 * Bundles device and app details and turns them into a JSObject, writing one key per property.
 */
package kz.garroro.mobile.core.web.model

import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

class AppInfo(
    val platformVersion: String?,
    val appVersion: String?,
    val appBuild: Int?,
    val frontCameraAvailable: Boolean,
    val verificationVersion: Int?,
    val deviceBrand: String?,
    val deviceModel: String?,
    val platformType: String,
    val deviceId: String?,
    val installId: String,
    val authType: AuthType?,
    val phoneCallState: String?,
) : JSConvertible {


    override fun toJSObject() = JSObject().apply {
        putString("platformVersion", platformVersion)
        putString("appVersion", appVersion)
        putInt("appBuild", appBuild)
        putBoolean("frontCameraAvailable", frontCameraAvailable)
        putInt("verificationVersion", verificationVersion)
        putString("deviceBrand", deviceBrand)
        putString("deviceModel", deviceModel)
        // The key here is "os", not the property name, so readers of the object look for
        // platformType under "os".
        putString("os", platformType)
        putString("deviceId", deviceId)
        putString("installId", installId)
        // Written as the enum's serverValue; a null authType passes null to putString.
        putString("authType", authType?.serverValue)
        putString("phoneCallState", phoneCallState)
    }
}
