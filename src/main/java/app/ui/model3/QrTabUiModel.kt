/*
 * A TabUiBase variant that holds only a QR launch URL.
 */
package app.ui.model3

import kotlinx.parcelize.Parcelize

@Parcelize
data class QrTabUiModel(
    @JvmField val launchUrl: String,
) : TabUiBase()
