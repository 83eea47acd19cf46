/*
 * An analytics event: a name plus string parameters, any of which may be null.
 */
package kz.garroro.mobile.common.analytics

interface AnalyticsEvent {
    val name: String
    val parameters: Map<String, String?>
}
