package layout

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Compose text values in the compiled call form Java callers reach (Font's and TextStyle's JVM
 * forms are mangled or take the compiler's default masks): the arguments the callers give, the
 * libraries' own defaults for the rest, as [ComposeCalls] does for composables.
 */
object TextCalls {

    /**
     * A [TextUnit] from the packed long its compiled form passes: the unit type (1 sp, 2 em, 0
     * unspecified) in the high word and the value's float bits in the low word.
     */
    private fun textUnit(packed: Long): TextUnit = when (packed and 0xFF00000000L) {
        0x100000000L -> Float.fromBits(packed.toInt()).sp
        0x200000000L -> Float.fromBits(packed.toInt()).em
        else -> TextUnit.Unspecified
    }

    /** The font resource [resId] at [weight], style and loading strategy at Font's defaults (the compiled call's mask 12). */
    @JvmStatic
    fun font(resId: Int, weight: FontWeight): Font = Font(resId, weight)

    /**
     * A TextStyle of [fontSize] (a packed TextUnit), [fontWeight] and [fontFamily], every other field at
     * TextStyle's default (the compiled call's mask 16777177 leaves only these three set).
     */
    @JvmStatic
    fun textStyle(fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?): TextStyle =
        TextStyle(fontSize = textUnit(fontSize), fontWeight = fontWeight, fontFamily = fontFamily)

    /**
     * A TextStyle of [fontSize], [fontFamily], [letterSpacing] and [lineHeight] (packed TextUnits), every other
     * field at TextStyle's default (the compiled call's mask 16645981 leaves only these four set), as
     * app.ui.common.JsonUtils' badge and page counter styles build it.
     */
    @JvmStatic
    fun textStyle(fontSize: Long, fontFamily: FontFamily?, letterSpacing: Long, lineHeight: Long): TextStyle =
        TextStyle(fontSize = textUnit(fontSize), fontFamily = fontFamily, letterSpacing = textUnit(letterSpacing),
            lineHeight = textUnit(lineHeight))

    /**
     * Material 3's Typography of the nine headline, title and body styles; the display and label styles
     * stay Typography's defaults (the compiled call's mask 28679: slots 0-2 and 12-14).
     */
    @JvmStatic
    fun typography(
        headlineLarge: TextStyle,
        headlineMedium: TextStyle,
        headlineSmall: TextStyle,
        titleLarge: TextStyle,
        titleMedium: TextStyle,
        titleSmall: TextStyle,
        bodyLarge: TextStyle,
        bodyMedium: TextStyle,
        bodySmall: TextStyle
    ): Typography = Typography(
        headlineLarge = headlineLarge,
        headlineMedium = headlineMedium,
        headlineSmall = headlineSmall,
        titleLarge = titleLarge,
        titleMedium = titleMedium,
        titleSmall = titleSmall,
        bodyLarge = bodyLarge,
        bodyMedium = bodyMedium,
        bodySmall = bodySmall
    )
}
