/*
 * Builds the JSON body for a sign-in call. create splits its inputs into two nested objects: the
 * fields of the domain SignInRequest go into SignInData, and the MetaInfo fields plus the
 * front-camera flag go into DeviceInfo. The ticket, session id and IP address stay at the top
 * level. toJSObject then writes ticket, data, deviceInfo, mobileSessionId and remoteAddress, with
 * the two nested objects written through putObject.
 */
package kz.garroro.mobile.modules.entrance.data.http.model

import kz.garroro.mobile.core.app.MetaInfo
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

/**
 * Only create can build an instance, since the constructor is private.
 */
public class SignInHttpRequest private constructor(
    public val ticket: String?,
    public val signInData: SignInData,
    public val deviceInfo: DeviceInfo,
    public val mobileSessionId: String?,
    public val remoteAddress: String?,
) : JSConvertible {

    override fun toJSObject(): JSObject = JSObject().apply {
        putString("ticket", ticket)
        // The JSON key is data, not signInData.
        putObject("data", signInData)
        putObject("deviceInfo", deviceInfo)
        putString("mobileSessionId", mobileSessionId)
        putString("remoteAddress", remoteAddress)
    }

    public companion object {

        /**
         * ticket, sessionId and ipAddress are used as given; sessionId goes out as mobileSessionId
         * and ipAddress as remoteAddress.
         */
        public fun create(
            request: SignInRequest,
            ticket: String?,
            meta: MetaInfo,
            sessionId: String?,
            hasFrontCamera: Boolean,
            ipAddress: String?,
        ): SignInHttpRequest = SignInHttpRequest(
            ticket = ticket,
            signInData = SignInData(
                login = request.login,
                password = request.password,
                authType = request.authType,
                smsCode = request.smsCode,
                smsInputType = request.smsInputType,
                retrieverId = request.retrieverId,
                garroroId = request.garroroId,
            ),
            deviceInfo = DeviceInfo(
                installId = meta.installId,
                deviceId = meta.deviceId,
                platformType = meta.platformType,
                platformVersion = meta.platformVersion,
                appVersion = meta.appVersion,
                appBuild = meta.appBuild,
                deviceBrand = meta.deviceBrand,
                deviceModel = meta.deviceModel,
                frontCameraAvailable = hasFrontCamera,
            ),
            mobileSessionId = sessionId,
            remoteAddress = ipAddress,
        )
    }
}
