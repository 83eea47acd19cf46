/*
 * Signs a user in against the main server and builds a SignInResult that carries the user's
 * profile. call copies the SignInRequest into Req, which serializes it under the SIGN_IN action,
 * and parses the reply with Response.READER. It then merges the reply fields with the login and
 * authType taken from the request. The two elevate flags in the reply become an EnumSet of
 * ElevateProductType.
 */
package kz.garroro.mobile.modules.entrance.data.ws

import java.util.Date
import java.util.EnumSet

import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.MainServerConnection
import kz.garroro.mobile.core.user.model.ElevateProductType
import kz.garroro.mobile.core.user.model.UserInfo
import kz.garroro.mobile.core.user.model.UserType
import kz.garroro.mobile.modules.common.smsdialog.analytics.model.SmsInputType
import kz.garroro.mobile.modules.entrance.domain.model.GarroroIdData
import kz.garroro.mobile.modules.entrance.domain.model.SignInRequest
import kz.garroro.mobile.modules.entrance.domain.model.SignInResult
import kz.garroro.mobile.modules.entrance.model.AuthType
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

class SignInWsAction(
    private val server: MainServerConnection
) {
    fun call(request: SignInRequest): DeferredResult<SignInResult> {
        return server.sendMessage(
            Req(
                request.login,
                request.password,
                request.authType,
                request.smsCode,
                request.smsInputType,
                request.retrieverId,
                request.garroroId
            ),
            Response.READER
        ).map { res ->
            val elevates = EnumSet.noneOf(ElevateProductType::class.java)
            // Only an explicit true adds a product type; false or a missing flag (null) leaves it
            // out, so the set can hold none, one, or both of CARD and CONTRACT.
            if (res.isElevateWithCard == true) elevates.add(ElevateProductType.CARD)
            if (res.isElevateWithContract == true) elevates.add(ElevateProductType.CONTRACT)

            // login and authType come from the original request rather than the reply, while the
            // other user fields come from the parsed Response.
            SignInResult(
                offerPinCode = res.offerPinCode,
                ticket = res.ticket,
                userInfo = UserInfo(
                    login = request.login,
                    id = res.userId,
                    lastName = res.lastName,
                    firstName = res.firstName,
                    middleName = res.middleName,
                    iin = res.iin,
                    email = res.email,
                    birthday = res.birthDate,
                    elevateProductTypes = elevates,
                    ssoTicket = res.ssoTicket,
                    showHowTo = res.showHowTo,
                    userIdHash = res.userIdHash,
                    authType = request.authType,
                    userType = res.userType
                )
            )
        }
    }

    private class Req(
        val login: String,
        val password: String,
        val clientAuthType: AuthType,
        val smsCode: String? = null,
        val smsInputType: SmsInputType? = null,
        val retrieverId: String?,
        val garroroId: GarroroIdData?
    ) : ClientMessage {
        override val action: String = "SIGN_IN"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                putString("login", login)
                putString("password", password)
                // The server receives the enum's serverValue, not its Kotlin name.
                putString("clientAuthType", clientAuthType.serverValue)
                // smsCode and retrieverId are written in different cases. With an smsCode, smsCode
                // and smsInputType are written and retrieverId is dropped. Without one,
                // retrieverId is written only when it is non-null. For example, a null smsCode
                // with retrieverId "r" sends login, password, clientAuthType, retrieverId and
                // garroroId.
                if (smsCode == null) {
                    if (retrieverId != null) {
                        putString("retrieverId", retrieverId)
                    }
                } else {
                    putString("smsCode", smsCode)
                    // A null smsInputType is passed to putString as null rather than skipped.
                    putString("smsInputType", smsInputType?.toString())
                }
                // garroroId is always written, so a null value still reaches the object rather than
                // being omitted like retrieverId.
                putObject("garroroId", garroroId)
            }
        }
    }

    /**
     * Holds the parsed SIGN_IN reply; the nullable fields are the ones READER fills through
     * optional getters.
     */
    class Response(
        val userId: String,
        val firstName: String,
        val lastName: String?,
        val middleName: String?,
        val iin: String?,
        val userType: UserType,
        val email: String?,
        val ssoTicket: String,
        val birthDate: Date?,
        val offerPinCode: Boolean?,
        val isElevateWithCard: Boolean?,
        val isElevateWithContract: Boolean?,
        val region: Region?,
        val showHowTo: Boolean = false,
        val ticket: String?,
        val userIdHash: String,
    ) {
        companion object {
            /**
             * READER uses getString for required keys and the Opt getters for optional ones.
             * userAccessType must match a UserType, or a JSException is thrown. birthDate is read
             * with the yyyy-MM-dd pattern, and a missing showHowTo defaults to false.
             */
            val READER: (JSObject) -> Response = {
                Response(
                    userId = it.getString("userId"),
                    firstName = it.getString("firstName"),
                    lastName = it.getStringOpt("lastName"),
                    middleName = it.getStringOpt("middleName"),
                    iin = it.getStringOpt("iin"),
                    userType = UserType.fromStringValue(it.getString("userAccessType")) ?: throw JSException("userAccessType", "Cannot find value for key :'userAccessType' in UserType"),
                    email = it.getStringOpt("email"),
                    ssoTicket = it.getString("ssoTicket"),
                    birthDate = it.getDateOpt("birthDate", "yyyy-MM-dd"),
                    offerPinCode = it.getBooleanOpt("offerPinCode"),
                    isElevateWithCard = it.getBooleanOpt("isElevateWithCard"),
                    isElevateWithContract = it.getBooleanOpt("isElevateWithContract"),
                    region = it.getObjectOpt("region", Region.READER),
                    showHowTo = it.getBooleanOpt("showHowTo") ?: false,
                    ticket = it.getStringOpt("ticket"),
                    userIdHash = it.getString("userIdHash")
                )
            }
        }
    }
}
