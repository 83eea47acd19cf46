/*
 * A phone tab variant of TabUiBase that holds an endpoint, an ArrayList of phone patterns and an
 * optional alert.
 */
package app.ui.model3

import app.transfer.alert.MileVelUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhoneTabUiModel(
    @JvmField val endpoint: String,
    @JvmField val patterns: ArrayList<PhonePatternUiModel>,
    @JvmField val alert: MileVelUiModel?,
) : TabUiBase()
