/*
 * Implementers expose one widget's analytics as a nullable source.
 */
package app.analytics6

interface TypeSource {
    val source: WidgetsAnalyticsParams?
}
