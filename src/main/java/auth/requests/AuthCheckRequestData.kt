/*
 * Holds the fields of an authentication check request and turns them into a JSObject through
 * getState. The time is written with the pattern "yyyy-MM-dd'T'HH:mm:ss.SSSZ", and each security
 * entry is added as its own top-level key. copyWith is the only way to swap security parameters,
 * and it returns a new object. equals and hashCode compare all six fields, including the
 * timestamp.
 */
package auth.requests

import app.auth6.AuthType
import app.json.JSObject
import app.json.MutableStateHolder
import java.util.Date

class AuthCheckRequestData(
    val installId: String?,
    val userIdHash: String?,
    val authType: AuthType,
    val authValue: String,
    val time: Date,
    val securityParams: Map<String, String>?
) : MutableStateHolder {

    /**
     * Stamps the current time and an empty security map. Because time takes part in equals, two
     * objects built this way with the same arguments differ whenever their creation times differ.
     */
    constructor(installId: String?, userIdHash: String?, authType: AuthType, authValue: String) : this(
        installId,
        userIdHash,
        authType,
        authValue,
        Date(),
        emptyMap()
    )

    /**
     * Keeps the original time, so the copy differs from its source only in securityParams.
     */
    override fun copyWith(securityParams: Map<String, String>?): MutableStateHolder {
        return AuthCheckRequestData(installId, userIdHash, authType, authValue, time, securityParams)
    }

    override fun getState(): JSObject {
        val json = JSObject(null as String?)
        json.putNonBlankString("installId", installId)
        json.putNonBlankString("userIdHash", userIdHash)
        json.putNonBlankString("type", authType.code)
        json.putNonBlankString("value", authValue)
        json.putDate("time", time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        // Security entries are added after the fixed fields, in the same object. A null map adds
        // nothing.
        securityParams?.entries?.forEach {
            json.putNonBlankString(it.key, it.value)
        }
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthCheckRequestData) return false

        if (installId != other.installId) return false
        if (userIdHash != other.userIdHash) return false
        if (authType != other.authType) return false
        if (authValue != other.authValue) return false
        if (time != other.time) return false
        if (securityParams != other.securityParams) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same six fields as equals, with null counting as 0, so objects that are equal
        // also hash alike.
        var result = installId?.hashCode() ?: 0
        result = 31 * result + (userIdHash?.hashCode() ?: 0)
        result = 31 * result + authType.hashCode()
        result = 31 * result + authValue.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + (securityParams?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthCheckRequestData(installId=$installId, userIdHash=$userIdHash, authType=$authType, authValue=$authValue, time=$time, securityParams=$securityParams)"
    }
}
