/*
 * Outcome of an SMS code check; Checked may carry a registration type, which defaults to null.
 */
package kz.garroro.mobile.modules.entrance.flow.model

import kz.garroro.mobile.modules.entrance.model.RegistrationType

sealed class SmsCodeCheckResult {

    class Checked(val registrationType: RegistrationType? = null) : SmsCodeCheckResult()

    object Canceled : SmsCodeCheckResult()
}
