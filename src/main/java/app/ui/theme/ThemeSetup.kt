/*
 * Wraps composable content in MaterialTheme, choosing between a dark scheme built from
 * ReceiptColors and a light default. The light scheme is built once, when the object is first
 * initialized, from ColorValue.defaultColor plus a fixed secondary color. The dark scheme is
 * rebuilt on every call. Padding and text styles come from shared defaults in both modes.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import app.colors.ColorValue
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import app.palette.ReceiptColors
import ui.compose2.ComposableContent

object ThemeSetup {
    val DefaultColors: ColorScheme = colorScheme()

    /**
     * By default dark mode follows the system: uiMode masked with 48 (UI_MODE_NIGHT_MASK) must
     * equal 32 (UI_MODE_NIGHT_YES). For example, uiMode 33 gives 33 and 48 = 32, which means dark.
     * Callers may pass isDarkTheme to override this.
     */
    @Composable
    fun SetupTheme(
        isDarkTheme: Boolean = (LocalConfiguration.current.uiMode and 48) == 32,
        content: ComposableContent
    ) {
        val colorScheme = if (isDarkTheme) {
            // The arguments are positional, so each ReceiptColors entry fills the ColorScheme slot
            // in the same position of the constructor's parameter order. Reordering the list
            // changes which role gets which color. headerBackground fills two slots.
            ColorScheme(
                ReceiptColors.headerBackground,
                ReceiptColors.checkWrapBackground,
                ReceiptColors.checkItemDescription,
                ReceiptColors.smallPriceOld,
                ReceiptColors.usefulLinkInfo,
                ReceiptColors.systemError,
                ReceiptColors.checkSaleText,
                ReceiptColors.checkItemPrice,
                ReceiptColors.checkItemPriceNegative,
                ReceiptColors.checkSum,
                ReceiptColors.checkInfo,
                ReceiptColors.checkInfoAccent,
                ReceiptColors.checkInfoNegative,
                ReceiptColors.checkSale,
                ReceiptColors.checkSaleTextAccent,
                ReceiptColors.checkStar,
                ReceiptColors.buttonDisabled,
                ReceiptColors.checkPositionNumberBackground,
                ReceiptColors.checkPositionNumberText,
                ReceiptColors.headerBackground,
                ReceiptColors.backgroundShadow,
                ReceiptColors.shadow,
                ReceiptColors.backgroundCard,
                ReceiptColors.checkAction,
                ReceiptColors.checkDivider,
                ReceiptColors.checkInfoAccentRetail,
                ReceiptColors.smallPriceNew,
                ReceiptColors.smallPriceNewAccent,
                ReceiptColors.checkSubtotal,
                ReceiptColors.checkTotal,
                ReceiptColors.iconBorder,
                ReceiptColors.checkPositionSumNew,
                ReceiptColors.checkPositionSumNewNegative,
                ReceiptColors.checkPositionSumOld,
                ReceiptColors.checkPositionSumOldNegative,
                ReceiptColors.checkPositionSumSale
            )
        } else {
            DefaultColors
        }

        // content is cast to a plain composable lambda so it can be passed as MaterialTheme's
        // content slot.
        MaterialTheme(
            colorScheme,
            DefaultPaddingHolder.defaultPadding,
            DefaultTextStyles.defaultTextStyle,
            content as @Composable () -> Unit
        )
    }

    private fun colorScheme(): ColorScheme {
        val base = ColorValue.defaultColor
        // Only primary, secondary and background are set, and every other role keeps
        // lightColorScheme's default. Primary and background share the same base color.
        return lightColorScheme(
            primary = base,
            secondary = Color(0xFFF14635L),
            background = base
        )
    }
}
