/*
 * Sends the birthday step of password recovery and decides what the client must do next. call
 * builds a PERSONAL_INFO_CHECK_V2 request with the birth date, front-camera availability and the
 * verification version from app resources. Res.READER parses the reply into a response code plus
 * an optional verification id. The mapping then chooses among Trusted, PhotoRequired and
 * ProductRequired.
 */
package kz.garroro.mobile.modules.entrance.actions

import java.util.Date
import kz.garroro.mobile.R
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.entrance.flow.model.PersonalInfoCheckResult
import kz.garroro.mobile.modules.entrance.model.PassRecoveryPersonalInfoCheckCode
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

object PassRecoveryPersonalInfoCheckAction {

    fun call(birthday: Date, frontCameraAvailable: Boolean): DeferredResult<PersonalInfoCheckResult> {
        return server.sendMessage(Req(birthday, frontCameraAvailable), Res.READER).map {
            when {
                it.responseCode == PassRecoveryPersonalInfoCheckCode.TRUSTED -> PersonalInfoCheckResult.Trusted
                // A photo step needs an id to continue, so PHOTO_REQUIRED without a verificationId
                // falls through to the else branch. That branch also catches every other code and
                // gives ProductRequired.
                it.responseCode == PassRecoveryPersonalInfoCheckCode.PHOTO_REQUIRED && it.verificationId != null -> PersonalInfoCheckResult.PhotoRequired(it.verificationId)
                else -> PersonalInfoCheckResult.ProductRequired
            }
        }
    }

    private class Req(val birthDate: Date,
                      val frontCameraAvailable: Boolean) : ClientMessage {
        override val action: String = "PERSONAL_INFO_CHECK_V2"

        override fun toJSObject(): JSObject {
            return JSObject().apply {
                // The date is sent as a date-only string, so 5 March 1990 becomes 1990-03-05.
                putDate("birthDate", birthDate, "yyyy-MM-dd")
                putBoolean("frontCameraAvailable", frontCameraAvailable)
                // The value is read from application resources each time the request is
                // serialized, so the app context must be ready when the request is sent.
                putInt("verificationVersion", App.context.resources.getInteger(R.integer.verification_version))
            }
        }
    }

    private class Res(val responseCode: PassRecoveryPersonalInfoCheckCode, val verificationId: String?) {
        companion object {
            val READER: (JSObject) -> Res = {
                Res(
                        PassRecoveryPersonalInfoCheckCode.fromStringValue(it.getString("responseCode")) ?: throw JSException(
                                "responseCode",
                                "Cannot find value for key :'responseCode' in PersonalInfoCheckCode_V2"
                        ),
                        it.getStringOpt("verificationId")
                )
            }
        }
    }
}
