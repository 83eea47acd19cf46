/*
 * Holds an origin-message part's style; its type, background and marker colors are required, and
 * the rest may be null.
 */
package kz.garroro.mobile.modules.messenger.entities.extensions.blocks

import kz.garroro.mobile.modules.messenger.views.model.OriginMessageType

data class PartOriginMessageStyle(
    val type: OriginMessageType,
    val bgColor: String,
    val fgColor: String?,
    val markerColor: String,
    val size: Int?,
    val top: Int?,
    val bottom: Int?
)
