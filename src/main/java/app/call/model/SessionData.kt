/*
 * Pairs a session id with a plugin id, both held as BigDecimal.
 */
package app.call.model

import java.math.BigDecimal

data class SessionData(val id: BigDecimal, val pluginId: BigDecimal)
