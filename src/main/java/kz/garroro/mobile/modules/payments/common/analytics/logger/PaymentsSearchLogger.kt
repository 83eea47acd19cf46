/*
 * Keeps all AnalyticsImpl behaviour and only turns on its logIntoAmplitude flag.
 */
package kz.garroro.mobile.modules.payments.common.analytics.logger

import kz.garroro.mobile.common.analytics.AnalyticsImpl

object PaymentsSearchLogger : AnalyticsImpl() {

    override val logIntoAmplitude = true
}
