/*
 * Analytics logger for web view events, with Amplitude logging turned off.
 */
package kz.garroro.mobile.core.web.analytics

import kz.garroro.mobile.common.analytics.AnalyticsImpl

internal object WebViewAnalyticsLogger : AnalyticsImpl() {

    override val logIntoAmplitude: Boolean = false
}
