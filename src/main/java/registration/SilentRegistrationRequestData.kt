/*
 * Holds the fields of a silent-registration request and turns them into a JSObject. copyWith
 * returns a new instance that differs only in securityParams and leaves this one unchanged.
 */
package registration

import app.json.JSObject
import app.json.MutableStateHolder
import java.util.Date

internal data class SilentRegistrationRequestData(
    private val installId: String?,
    private val userIdHash: String?,
    private val time: Date,
    private val auth: List<String>,
    private val securityParams: Map<String, String>?
) :
    MutableStateHolder {

    override fun copyWith(securityParams: Map<String, String>?): MutableStateHolder =
        SilentRegistrationRequestData(
            installId = installId,
            userIdHash = userIdHash,
            time = time,
            auth = auth,
            securityParams = securityParams
        )

    override fun getState(): JSObject = JSObject().apply {
        putNonBlankString(ParamKey.INSTALL_ID, installId)
        putNonBlankString(ParamKey.USER_ID_HASH, userIdHash)
        // The pattern writes milliseconds and a numeric zone offset, such as +0600.
        putDate(ParamKey.TIME, time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
        putList(ParamKey.AUTH, auth)
        // Each security entry becomes its own top-level key beside the fixed ones. A null map adds
        // nothing.
        securityParams?.forEach { putNonBlankString(it.key, it.value) }
    }

    private object ParamKey {
        const val INSTALL_ID = "installId"
        const val USER_ID_HASH = "userIdHash"
        const val TIME = "time"
        const val AUTH = "auth"
    }
}
