/*
 * Scan-QR event to open a route, optionally clearing flows.
 */
package app.scanqr

import miniapp.core.MiniAppRoute

data class NavigateToTarget(
    val target: MiniAppRoute?,
    val clearFlows: Boolean = false,
    val startedFrom: String? = null
) : ScanQrEvent
