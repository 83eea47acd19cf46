/*
 * Checks the personal data entered during registration and reduces the server's answer to one of
 * three PersonalInfoCheckResult cases. All three inputs default to null, and Req writes each under
 * its key, with the birth date formatted as yyyy-MM-dd. Res.READER parses the reply, and the when
 * in call picks the outcome.
 */
package kz.garroro.mobile.modules.entrance.actions

import java.util.Date
import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.async.model.map
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.entrance.flow.model.PersonalInfoCheckResult
import kz.garroro.mobile.modules.entrance.model.PersonalInfoCheckCode
import kz.garroro.mobile.utils.json.JSException
import kz.garroro.mobile.utils.json.JSObject

internal object RegistrationPersonalInfoCheckAction {

    fun call(
        birthday: Date? = null,
        name: String? = null,
        iin: String? = null
    ): DeferredResult<PersonalInfoCheckResult> {
        return server.sendMessage(Req(birthday, name, iin), Res.READER).map { res ->
            when {
                res.personalDataChangeUrl != null -> PersonalInfoCheckResult.PdcRequired(res.personalDataChangeUrl)
                res.responseCode == PersonalInfoCheckCode.NO_PRODUCT -> PersonalInfoCheckResult.Trusted
                else -> PersonalInfoCheckResult.ProductRequired
            }
        }
    }

    private class Req(
        val birthDate: Date?,
        val name: String?,
        val iin: String?
    ) : ClientMessage {
        override fun toJSObject() = JSObject().apply {
            putDate("birthDate", birthDate, "yyyy-MM-dd")
            putString("name", name)
            putString("iin", iin)
        }

        override val action = "PERSONAL_INFO_CHECK"
    }

    private class Res(
        val responseCode: PersonalInfoCheckCode,
        val personalDataChangeUrl: String?
    ) {

        companion object {

            /**
             * An unrecognised responseCode string makes fromStringValue return null, which is
             * raised as a JSException rather than mapped to a default; personalDataChangeUrl is
             * read as optional and may be null.
             */
            val READER: (JSObject) -> Res = {
                Res(
                    PersonalInfoCheckCode.fromStringValue(it.getString("responseCode"))
                        ?: throw JSException(
                            "responseCode",
                            "Cannot find value for key :'responseCode' in PersonalInfoCheckCode"
                        ),
                    it.getStringOpt("personalDataChangeUrl")
                )
            }

        }

    }
}
