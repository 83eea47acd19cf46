/*
 * Builds the JSON body for a pincode check: create takes the domain request, the app metadata, a
 * front-camera flag and an IP address, and copies them into this object and a nested DeviceInfo.
 * toJSObject then writes pincode, deviceInfo and remoteAddress.
 */
package kz.garroro.mobile.modules.entrance.data.http.model

import kz.garroro.mobile.core.app.MetaInfo
import kz.garroro.mobile.modules.entrance.domain.model.PincodeCheckRequest
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * The constructor is private, so instances come only from create.
 */
public class PincodeCheckHttpRequest private constructor(
    public val pincode: String?,
    public val deviceInfo: DeviceInfo,
    public val remoteAddress: String?,
) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("pincode", pincode)
        putObject("deviceInfo", deviceInfo)
        putString("remoteAddress", remoteAddress)
    }

    public companion object {

        /**
         * The pincode comes from the request, every DeviceInfo field except the camera flag comes
         * from meta, and hastFrontCamera fills frontCameraAvailable.
         */
        public fun create(
            request: PincodeCheckRequest,
            meta: MetaInfo,
            hastFrontCamera: Boolean,
            ipAddress: String?,
        ): PincodeCheckHttpRequest = PincodeCheckHttpRequest(
            pincode = request.pincode,
            deviceInfo = DeviceInfo(
                installId = meta.installId,
                deviceId = meta.deviceId,
                platformType = meta.platformType,
                platformVersion = meta.platformVersion,
                appVersion = meta.appVersion,
                appBuild = meta.appBuild,
                deviceBrand = meta.deviceBrand,
                deviceModel = meta.deviceModel,
                frontCameraAvailable = hastFrontCamera,
            ),
            remoteAddress = ipAddress,
        )
    }
}
