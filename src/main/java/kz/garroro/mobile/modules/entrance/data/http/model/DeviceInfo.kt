/*
 * Holds the device and app details sent with the entrance HTTP requests and writes them as a flat
 * JSON object whose keys match the property names; every property is nullable and defaults to
 * null.
 */
package kz.garroro.mobile.modules.entrance.data.http.model

import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

public class DeviceInfo(public val installId: String? = null,
        public val deviceId: String? = null,
        public val platformType: String? = null,
        public val platformVersion: String? = null,
        public val appVersion: String? = null,
        public val appBuild: Int? = null,
        public val deviceBrand: String? = null,
        public val deviceModel: String? = null,
        public val frontCameraAvailable: Boolean? = null) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("installId", installId)
        putString("deviceId", deviceId)
        putString("platformType", platformType)
        putString("platformVersion", platformVersion)
        putString("appVersion", appVersion)
        // appBuild is the only numeric field, and it is written as text through toString rather
        // than as a number.
        putString("appBuild", appBuild.toString())
        putString("deviceBrand", deviceBrand)
        putString("deviceModel", deviceModel)
        putBoolean("frontCameraAvailable", frontCameraAvailable)
    }
}
