package dalrazo

import alert.AlertModel
import app.call.status.UiHelpers

/**
 * Card tab settings: endpoint, card patterns, an optional alert and binRank.
 */
data class CardTab(
    val endpoint: String,
    val patterns: ArrayList<CardPatternModel>,
    val alert: AlertModel?,
    val binRank: Int
) : UiHelpers()
