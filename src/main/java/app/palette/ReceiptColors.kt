package app.palette

import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

/**
 * Material 3's dark colour tokens (its internal ColorDarkTokens) under the name ThemeSetup imports:
 * ThemeSetup passes them, unnamed, in ColorScheme's constructor order, the dark scheme R8 inlined from
 * darkColorScheme() with every colour at its default (the first slot, primary, stands again as the
 * twentieth, surfaceTint, as darkColorScheme's default has it). Each is read from that default scheme.
 */
object ReceiptColors {
    private val defaults = darkColorScheme()

    /** The dark scheme's default primary. */
    val headerBackground: Color = defaults.primary
    /** The dark scheme's default onPrimary. */
    val checkWrapBackground: Color = defaults.onPrimary
    /** The dark scheme's default primaryContainer. */
    val checkItemDescription: Color = defaults.primaryContainer
    /** The dark scheme's default onPrimaryContainer. */
    val smallPriceOld: Color = defaults.onPrimaryContainer
    /** The dark scheme's default inversePrimary. */
    val usefulLinkInfo: Color = defaults.inversePrimary
    /** The dark scheme's default secondary. */
    val systemError: Color = defaults.secondary
    /** The dark scheme's default onSecondary. */
    val checkSaleText: Color = defaults.onSecondary
    /** The dark scheme's default secondaryContainer. */
    val checkItemPrice: Color = defaults.secondaryContainer
    /** The dark scheme's default onSecondaryContainer. */
    val checkItemPriceNegative: Color = defaults.onSecondaryContainer
    /** The dark scheme's default tertiary. */
    val checkSum: Color = defaults.tertiary
    /** The dark scheme's default onTertiary. */
    val checkInfo: Color = defaults.onTertiary
    /** The dark scheme's default tertiaryContainer. */
    val checkInfoAccent: Color = defaults.tertiaryContainer
    /** The dark scheme's default onTertiaryContainer. */
    val checkInfoNegative: Color = defaults.onTertiaryContainer
    /** The dark scheme's default background. */
    val checkSale: Color = defaults.background
    /** The dark scheme's default onBackground. */
    val checkSaleTextAccent: Color = defaults.onBackground
    /** The dark scheme's default surface. */
    val checkStar: Color = defaults.surface
    /** The dark scheme's default onSurface. */
    val buttonDisabled: Color = defaults.onSurface
    /** The dark scheme's default surfaceVariant. */
    val checkPositionNumberBackground: Color = defaults.surfaceVariant
    /** The dark scheme's default onSurfaceVariant. */
    val checkPositionNumberText: Color = defaults.onSurfaceVariant
    /** The dark scheme's default inverseSurface. */
    val backgroundShadow: Color = defaults.inverseSurface
    /** The dark scheme's default inverseOnSurface. */
    val shadow: Color = defaults.inverseOnSurface
    /** The dark scheme's default error. */
    val backgroundCard: Color = defaults.error
    /** The dark scheme's default onError. */
    val checkAction: Color = defaults.onError
    /** The dark scheme's default errorContainer. */
    val checkDivider: Color = defaults.errorContainer
    /** The dark scheme's default onErrorContainer. */
    val checkInfoAccentRetail: Color = defaults.onErrorContainer
    /** The dark scheme's default outline. */
    val smallPriceNew: Color = defaults.outline
    /** The dark scheme's default outlineVariant. */
    val smallPriceNewAccent: Color = defaults.outlineVariant
    /** The dark scheme's default scrim. */
    val checkSubtotal: Color = defaults.scrim
    /** The dark scheme's default surfaceBright. */
    val checkTotal: Color = defaults.surfaceBright
    /** The dark scheme's default surfaceDim. */
    val iconBorder: Color = defaults.surfaceDim
    /** The dark scheme's default surfaceContainer. */
    val checkPositionSumNew: Color = defaults.surfaceContainer
    /** The dark scheme's default surfaceContainerHigh. */
    val checkPositionSumNewNegative: Color = defaults.surfaceContainerHigh
    /** The dark scheme's default surfaceContainerHighest. */
    val checkPositionSumOld: Color = defaults.surfaceContainerHighest
    /** The dark scheme's default surfaceContainerLow. */
    val checkPositionSumOldNegative: Color = defaults.surfaceContainerLow
    /** The dark scheme's default surfaceContainerLowest. */
    val checkPositionSumSale: Color = defaults.surfaceContainerLowest
}
