/*
 * Carries the credentials and the optional SMS and Garroro ID details of a sign-in and writes them
 * as JSON; SignInHttpRequest nests this object under its "data" key.
 */
package kz.garroro.mobile.modules.entrance.data.http.model

import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.entrance.domain.model.GarroroIdData
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.utils.json.JSConvertible
import kz.garroro.mobile.utils.json.JSObject

public class SignInData(public val login: String,
        public val password: String,
        public val authType: AuthType,
        public val smsCode: String? = null,
        public val smsInputType: SmsInputType? = null,
        public val retrieverId: String?,
        public val garroroId: GarroroIdData?) : JSConvertible {

    /**
     * The login and password are always written, while the SMS, retriever and Garroro ID fields may
     * be null.
     */
    override fun toJSObject(): JSObject = JSObject().apply {
        putString("login", login)
        putString("password", password)
        // The auth type goes out under the key clientAuthType, as its serverValue rather than the
        // enum name.
        putString("clientAuthType", authType.serverValue)
        putString("smsCode", smsCode)
        // A null smsInputType is passed on as null instead of a serverValue.
        putString("smsInputType", smsInputType?.serverValue)
        putString("retrieverId", retrieverId)
        putObject("garroroId", garroroId)
    }
}
