/*
 * Carries device and app details and turns them into a JSObject state with one key per property,
 * plus fixed build and os entries.
 */
package app.payment.request

import app.json.JSObject
import app.json.StateHolder

class DeviceInfo(
    val platformVersion: String?,
    val appVersion: String?,
    val frontCameraAvailable: Boolean,
    val verificationVersion: Int?,
    val deviceBrand: String?,
    val deviceModel: String?,
    val deviceId: String?,
    val installId: String,
    val authType: String?,
    val phoneCallState: String?,
    val locale: String?
) : StateHolder {
    
    override fun getState(): JSObject {
        val json = JSObject(null)
        json.putNonBlankString("platformVersion", platformVersion)
        json.putNonBlankString("appVersion", appVersion)
        // Here the value comes before the key, the reverse of putNonBlankString. The build value
        // is the fixed 731, not a constructor value.
        json.putInt(731, "appBuild")
        json.putBoolean("frontCameraAvailable", frontCameraAvailable)
        json.putInt(verificationVersion, "verificationVersion")
        json.putNonBlankString("deviceBrand", deviceBrand)
        json.putNonBlankString("deviceModel", deviceModel)
        // os is the literal ANDROID and is not taken from any property.
        json.putNonBlankString("os", "ANDROID")
        json.putNonBlankString("deviceId", deviceId)
        json.putNonBlankString("installId", installId)
        json.putNonBlankString("authType", authType)
        json.putNonBlankString("phoneCallState", phoneCallState)
        json.putNonBlankString("locale", locale)
        return json
    }
}
