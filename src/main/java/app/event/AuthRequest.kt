/*
 * Stores one of two JSON payload shapes in a single set of shared fields, chosen by the
 * constructor and recorded in kind. The device-info constructor sets kind to 0 and the
 * full-request constructor sets it to 1. getState reads kind to decide how to cast each field back
 * and which keys to write. A full request nests another AuthRequest as deviceInfo, and that nested
 * object's own getState builds its part.
 */
package app.event

import app.auth4.SignedData
import app.json.JSObject
import app.json.StateHolder
import org.json.JSONObject

/**
 * Serialisable auth payload. [kind] 0 holds the device info fields,
 * any other value holds the full request that embeds a device info instance.
 */
class AuthRequest : StateHolder {
    /**
     * Only 0 and 1 are ever assigned, but getState treats any value other than 0 as a full
     * request.
     */
    @JvmField val kind: Int
    /**
     * In each field name, the part before "Or" is its meaning when kind is 0 and the part after is
     * its meaning otherwise.
     */
    @JvmField val appVersionOrSigned: Any?
    @JvmField val deviceBrandOrDeviceInfo: Any?
    @JvmField val deviceModelOrAuthOffers: Any?
    @JvmField val installIdOrRemoteAddress: String?
    @JvmField val deviceIdOrRetrieverId: String?
    @JvmField val platformVersionOrTypingSignature: String?
    @JvmField val frontCameraOrLocationInfo: Any?

    constructor(
        installId: String?,
        deviceId: String?,
        platformVersion: String?,
        appVersion: String?,
        deviceBrand: String?,
        deviceModel: String?,
        frontCameraAvailable: Boolean?,
    ) {
        kind = 0
        installIdOrRemoteAddress = installId
        deviceIdOrRetrieverId = deviceId
        platformVersionOrTypingSignature = platformVersion
        appVersionOrSigned = appVersion
        deviceBrandOrDeviceInfo = deviceBrand
        deviceModelOrAuthOffers = deviceModel
        frontCameraOrLocationInfo = frontCameraAvailable
    }

    constructor(
        signed: SignedData,
        deviceInfo: AuthRequest,
        authOffers: Map<String, Int>,
        remoteAddress: String?,
        retrieverId: String,
        typingSignature: String?,
        locationInfo: JSObject?,
    ) {
        kind = 1
        appVersionOrSigned = signed
        deviceBrandOrDeviceInfo = deviceInfo
        deviceModelOrAuthOffers = authOffers
        installIdOrRemoteAddress = remoteAddress
        deviceIdOrRetrieverId = retrieverId
        platformVersionOrTypingSignature = typingSignature
        frontCameraOrLocationInfo = locationInfo
    }

    @Suppress("UNCHECKED_CAST")
    override fun getState(): JSObject {
        when (kind) {
            0 -> {
                val result = JSObject(null as String?)
                result.putNonBlankString("installId", installIdOrRemoteAddress)
                result.putNonBlankString("deviceId", deviceIdOrRetrieverId)
                // platformType is always "ANDROID" and appBuild is always the text 731, whatever
                // arguments the constructor received.
                result.putNonBlankString("platformType", "ANDROID")
                result.putNonBlankString("platformVersion", platformVersionOrTypingSignature)
                result.putNonBlankString("appVersion", appVersionOrSigned as String?)
                result.putNonBlankString("appBuild", 731.toString())
                result.putNonBlankString("deviceBrand", deviceBrandOrDeviceInfo as String?)
                result.putNonBlankString("deviceModel", deviceModelOrAuthOffers as String?)
                // The Boolean may be null when the caller passed null for frontCameraAvailable.
                result.putBoolean("frontCameraAvailable", frontCameraOrLocationInfo as Boolean?)
                return result
            }
            else -> {
                val result = JSObject(null as String?)
                result.putObject((appVersionOrSigned as SignedData).getState(), "signed")
                // Any AuthRequest is accepted here, so the nested object's own kind decides the
                // shape of "deviceInfo".
                result.putObject((deviceBrandOrDeviceInfo as AuthRequest).getState(), "deviceInfo")
                // Offers are copied into a plain JSONObject, one integer per key, and attached
                // straight to the underlying json.
                val offers = JSONObject()
                // This unchecked cast holds because the only constructor that sets kind to 1 takes
                // a Map<String, Int>.
                for ((key, value) in deviceModelOrAuthOffers as Map<String, Int>) {
                    offers.put(key, value)
                }
                result.json.put("authOffers", offers)
                result.putNonBlankString("remoteAddress", installIdOrRemoteAddress)
                result.putNonBlankString("retrieverId", deviceIdOrRetrieverId)
                result.putNonBlankString("typingSignature", platformVersionOrTypingSignature)
                result.putObject(frontCameraOrLocationInfo as JSObject?, "locationInfo")
                return result
            }
        }
    }
}
