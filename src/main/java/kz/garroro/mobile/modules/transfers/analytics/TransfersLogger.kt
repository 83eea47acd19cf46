/*
 * A singleton AnalyticsImpl for transfers, overriding logIntoAmplitude to true.
 */
package kz.garroro.mobile.modules.transfers.analytics

import kz.garroro.mobile.common.analytics.AnalyticsImpl

object TransfersLogger : AnalyticsImpl() {

    override val logIntoAmplitude = true

}
