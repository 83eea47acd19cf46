/*
 * A TabUiBase variant for card tabs, which TabUiModel.ext can hold. It carries an endpoint, an
 * ArrayList of card patterns, an optional alert and an integer bin rank.
 */
package app.ui.model3

import app.transfer.alert.MileVelUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardTabUiModel(
    @JvmField val endpoint: String,
    @JvmField val patterns: ArrayList<CardPatternUiModel>,
    @JvmField val alert: MileVelUiModel?,
    @JvmField val binRank: Int,
) : TabUiBase()
