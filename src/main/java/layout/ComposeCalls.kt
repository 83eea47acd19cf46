package layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Library composables in the compiled call form the lowered code uses: the call's own arguments,
 * then the composer and the change/default ints. Each runs the source-level composable through
 * [composer] as [SpacerComposable.spacer] does; an argument whose bit is set in the call's default
 * mask gets the library's own default.
 */
object ComposeCalls {

    /** Runs [content] in [composer], where the lowered caller stands. */
    private fun run(composer: Composer, content: @Composable () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    private fun Int.defaulted(bit: Int): Boolean = (this and (1 shl bit)) != 0

    /**
     * A [TextUnit] from the packed long its compiled form passes: the unit type (1 sp, 2 em, 0
     * unspecified) in the high word and the value's float bits in the low word.
     */
    private fun textUnit(packed: Long): TextUnit = when (packed and 0xFF00000000L) {
        0x100000000L -> Float.fromBits(packed.toInt()).sp
        0x200000000L -> Float.fromBits(packed.toInt()).em
        else -> TextUnit.Unspecified
    }

    /** The [TextOverflow] whose compiled value is [value] (1 clip, 2 ellipsis, 3 visible). */
    private fun textOverflow(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        else -> TextOverflow.Clip
    }

    /**
     * Material 3's Text of a string. The compiled call carries no font family and no layout
     * callback (always their defaults); [default] is Text's own mask (bit 0 text ... bit 16 style).
     */
    @JvmStatic
    fun text(
        text: String,
        modifier: Modifier?,
        color: Color,
        fontSize: Long,
        fontStyle: FontStyle?,
        fontWeight: FontWeight?,
        letterSpacing: Long,
        textDecoration: TextDecoration?,
        textAlign: TextAlign?,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        style: TextStyle?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        default: Int
    ) = run(composer) {
        Text(
            text = text,
            modifier = if (default.defaulted(1)) Modifier else modifier ?: Modifier,
            color = if (default.defaulted(2)) Color.Unspecified else color,
            fontSize = if (default.defaulted(3)) TextUnit.Unspecified else textUnit(fontSize),
            fontStyle = if (default.defaulted(4)) null else fontStyle,
            fontWeight = if (default.defaulted(5)) null else fontWeight,
            letterSpacing = if (default.defaulted(7)) TextUnit.Unspecified else textUnit(letterSpacing),
            textDecoration = if (default.defaulted(8)) null else textDecoration,
            textAlign = if (default.defaulted(9)) null else textAlign,
            lineHeight = if (default.defaulted(10)) TextUnit.Unspecified else textUnit(lineHeight),
            overflow = if (default.defaulted(11)) TextOverflow.Clip else textOverflow(overflow),
            softWrap = if (default.defaulted(12)) true else softWrap,
            maxLines = if (default.defaulted(13)) Int.MAX_VALUE else maxLines,
            minLines = if (default.defaulted(14)) 1 else minLines,
            style = if (default.defaulted(16)) LocalTextStyle.current else style ?: LocalTextStyle.current
        )
    }

    /**
     * Material 3's Icon of a painter; [default] is Icon's mask (bit 2 modifier, bit 3 tint, whose
     * default is the current content colour).
     */
    @JvmStatic
    fun icon(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier?,
        tint: Color,
        composer: Composer,
        changed: Int,
        default: Int
    ) = run(composer) {
        Icon(
            painter,
            contentDescription,
            if (default.defaulted(2)) Modifier else modifier ?: Modifier,
            if (default.defaulted(3)) LocalContentColor.current else tint
        )
    }

    /** Foundation's Spacer of the size [modifier] sets. */
    @JvmStatic
    fun spacer(modifier: Modifier, composer: Composer, changed: Int) = run(composer) { Spacer(modifier) }

    /**
     * The character offset of [paragraph]'s text under [position] (a boxed Offset, as Java holds
     * a tap position), as MultiParagraph.getOffsetForPosition hit-tests it.
     */
    @JvmStatic
    @JvmName("offsetForPosition")
    fun offsetForPosition(paragraph: MultiParagraph, position: Offset?): Int =
        paragraph.getOffsetForPosition(position!!)

    /** [px] pixels in dp on [density], boxed (the Dp object a Java Function0 returns). */
    @JvmStatic
    @JvmName("toDp")
    fun toDp(density: Density, px: Int): Dp? = with(density) { px.toDp() }

    /** Foundation's height modifier of [height] dp, for Java (the Dp parameter is mangled there). */
    @JvmStatic
    @JvmName("height")
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))

    /**
     * Foundation's background modifier of the packed colour [color] (Color's value, as Java holds
     * it) in [shape], for Java (the Color parameter is mangled there).
     */
    @JvmStatic
    @JvmName("background")
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)
}
