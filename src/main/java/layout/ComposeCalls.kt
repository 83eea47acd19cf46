package layout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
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

    /** What [content] gives, run in [composer] where the lowered caller stands. */
    private fun <T> value(composer: Composer, content: @Composable () -> T): T {
        @Suppress("UNCHECKED_CAST")
        return (content as (Composer, Int) -> T).invoke(composer, 0)
    }

    /** Foundation's Row measure policy of [horizontalArrangement] and [verticalAlignment], remembered in [composer]. */
    @JvmStatic
    fun rowMeasurePolicy(
        horizontalArrangement: Arrangement.Horizontal,
        verticalAlignment: Alignment.Vertical,
        composer: Composer,
        changed: Int
    ): MeasurePolicy = value(composer) { androidx.compose.foundation.layout.rowMeasurePolicy(horizontalArrangement, verticalAlignment) }

    /** Foundation's Column measure policy of [verticalArrangement] and [horizontalAlignment], remembered in [composer]. */
    @JvmStatic
    fun columnMeasurePolicy(
        verticalArrangement: Arrangement.Vertical,
        horizontalAlignment: Alignment.Horizontal,
        composer: Composer,
        changed: Int
    ): MeasurePolicy = value(composer) { androidx.compose.foundation.layout.columnMeasurePolicy(verticalArrangement, horizontalAlignment) }

    /**
     * Runs the source-level [content] in [composer]: a lowered caller's call of one of the
     * project's own composables, whose compiled form a source file cannot name.
     */
    @JvmStatic
    fun compose(composer: Composer, content: @Composable () -> Unit) = run(composer, content)

    /**
     * Foundation's LazyColumn; [default] is its mask (bit 0 modifier ... bit 7 userScrollEnabled),
     * and a defaulted vertical arrangement follows [reverseLayout] as the library's does.
     */
    @JvmStatic
    fun lazyColumn(
        modifier: Modifier?,
        state: LazyListState?,
        contentPadding: PaddingValues?,
        reverseLayout: Boolean,
        verticalArrangement: Arrangement.Vertical?,
        horizontalAlignment: Alignment.Horizontal?,
        flingBehavior: FlingBehavior?,
        userScrollEnabled: Boolean,
        content: LazyListScope.() -> Unit,
        composer: Composer,
        changed: Int,
        default: Int
    ) = run(composer) {
        val reverse = if (default.defaulted(3)) false else reverseLayout
        LazyColumn(
            modifier = if (default.defaulted(0)) Modifier else modifier ?: Modifier,
            state = if (default.defaulted(1) || state == null) rememberLazyListState() else state,
            contentPadding = if (default.defaulted(2) || contentPadding == null) PaddingValues(0.dp) else contentPadding,
            reverseLayout = reverse,
            verticalArrangement = if (default.defaulted(4) || verticalArrangement == null) {
                if (!reverse) Arrangement.Top else Arrangement.Bottom
            } else {
                verticalArrangement
            },
            horizontalAlignment = if (default.defaulted(5) || horizontalAlignment == null) Alignment.Start else horizontalAlignment,
            flingBehavior = if (default.defaulted(6) || flingBehavior == null) ScrollableDefaults.flingBehavior() else flingBehavior,
            userScrollEnabled = if (default.defaulted(7)) true else userScrollEnabled,
            content = content
        )
    }

    /** The painter of the drawable resource [id], loaded through [composer] as painterResource loads it. */
    @JvmStatic
    fun painterResource(id: Int, composer: Composer, changed: Int): Painter = value(composer) { painterResource(id) }

    /** The string resource [id], read through [composer] as stringResource reads it. */
    @JvmStatic
    fun stringResource(id: Int, composer: Composer, changed: Int): String = value(composer) { stringResource(id) }

    /**
     * Foundation's clickable in the compiled call form Java callers use (its JVM name is mangled):
     * [default] bit 0 marks [enabled] and bit 1 [onClickLabel] as the library's defaults; no role.
     */
    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Unit, default: Int): Modifier =
        modifier.clickable(
            enabled = if (default.defaulted(0)) true else enabled,
            onClickLabel = if (default.defaulted(1)) null else onClickLabel,
            onClick = onClick
        )

    /** Foundation's PaddingValues of the four sides in dp, for Java callers (its JVM name is mangled). */
    @JvmStatic
    fun paddingValues(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
        PaddingValues(start = start.dp, top = top.dp, end = end.dp, bottom = bottom.dp)

    /**
     * Material 3's HorizontalDivider, for Java callers too: [thickness] in dp and [color] as the
     * colour's packed value; [default] bit 0 modifier, bit 1 thickness, bit 2 colour.
     */
    @JvmStatic
    fun horizontalDivider(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) =
        run(composer) {
            HorizontalDivider(
                modifier = if (default.defaulted(0)) Modifier else modifier ?: Modifier,
                thickness = if (default.defaulted(1)) DividerDefaults.Thickness else thickness.dp,
                color = if (default.defaulted(2)) DividerDefaults.color else Color(color.toULong())
            )
        }

    /** Foundation's padding of [horizontal] and [vertical] dp, for Java callers (its JVM name is mangled). */
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = horizontal.dp, vertical = vertical.dp)

    /** Foundation's width of [width] dp, for Java callers (its JVM name is mangled). */
    @JvmStatic
    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    /**
     * Foundation's widthIn of [min] and [max] dp, for Java callers (its JVM name is mangled);
     * [default] bit 0 marks [min] and bit 1 [max] as unspecified, the library's defaults.
     */
    @JvmStatic
    fun widthIn(modifier: Modifier, min: Float, max: Float, default: Int): Modifier =
        modifier.widthIn(
            min = if (default.defaulted(0)) Dp.Unspecified else min.dp,
            max = if (default.defaulted(1)) Dp.Unspecified else max.dp
        )

    /** Foundation's padding of the four sides in dp, for Java callers (its JVM name is mangled). */
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start = start.dp, top = top.dp, end = end.dp, bottom = bottom.dp)
}
