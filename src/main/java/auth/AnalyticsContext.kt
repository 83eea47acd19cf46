/*
 * Immutable holder for a client id, process id, optional tag and an arbitrary analytics map.
 */
package auth

import app.config3.ResponseMapper

class AnalyticsContext(
  val clientId: String?,
  val processId: String,
  val tag: String?,
  val analyticsData: Map<*, *>
) {

  companion object {
    @JvmField
    val ANALYTICS_FACTORY: ResponseMapper = ResponseMapper(25)
  }
}
