package layout

import androidx.compose.foundation.layout.Spacer
import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.NoOpUpdate
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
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

    /** Foundation's Box measure policy of [alignment], remembered in [composer]. */
    @JvmStatic
    fun boxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean, composer: Composer, changed: Int): MeasurePolicy =
        value(composer) { androidx.compose.foundation.layout.rememberBoxMeasurePolicy(alignment, propagateMinConstraints) }

    /** The painter of the drawable resource [id], loaded through [composer] as painterResource loads it. */
    @JvmStatic
    fun painterResource(id: Int, composer: Composer, changed: Int): Painter = value(composer) { painterResource(id) }

    /** The runtime's CompositionLocalProvider: [content] composed under the one provided [value]. */
    @JvmStatic
    fun provide(value: ProvidedValue<*>, content: Any, composer: Composer, changed: Int) =
        provideLocals(arrayOf(value), content, composer, changed)

    /** The runtime's CompositionLocalProvider: [content] composed under the provided [values]. */
    @JvmStatic
    fun provideLocals(values: Array<out ProvidedValue<*>>, content: Any, composer: Composer, changed: Int) =
        run(composer) {
            @Suppress("UNCHECKED_CAST")
            CompositionLocalProvider(*values, content = content as @Composable () -> Unit)
        }

    /**
     * The runtime's LaunchedEffect keyed on [key]: [effect], a compiled suspend block (scope,
     * continuation), runs in the composition's coroutine scope.
     */
    @JvmStatic
    fun launchedEffect(composer: Composer, key: Any?, effect: Any) = run(composer) {
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(key, block = effect as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The exception a lowered `when` with no matching branch throws: the compiler gives that
     * branch its own group under [key] (a node group when [node]), then throws.
     */
    @JvmStatic
    fun noWhenBranch(key: Int, composer: Composer, node: Boolean): NoWhenBranchMatchedException {
        composer.startReplaceGroup(key)
        if (node) composer.endNode() else composer.endReplaceGroup()
        return NoWhenBranchMatchedException()
    }

    /** Foundation's empty Box of [modifier]. */
    @JvmStatic
    fun box(modifier: Modifier, composer: Composer, changed: Int) = run(composer) { Box(modifier) }

    /**
     * The app's rememberMaxFontScale (app.timer): the composition's density with its font scale
     * capped at [maxScaleState], or at the function's own default when bit 0 of [default] is set.
     */
    @JvmStatic
    fun maxFontScaleDensity(maxScaleState: Float, composer: Composer, changed: Int, default: Int): app.timer.LimitedFontScaleDensity =
        value(composer) {
            if (default.defaulted(0)) app.timer.rememberMaxFontScale() else app.timer.rememberMaxFontScale(maxScaleState)
        }

    /**
     * The compose ui AndroidView of the view [factory] makes; [default] is its mask (bit 1
     * modifier, bit 2 update, whose default does nothing).
     */
    @JvmStatic
    fun androidView(factory: Function1<*, *>, modifier: Modifier?, update: Function1<*, *>?, composer: Composer, changed: Int, default: Int) {
        @Suppress("UNCHECKED_CAST")
        val make = factory as (Context) -> View
        @Suppress("UNCHECKED_CAST")
        val updateView = if (default.defaulted(2) || update == null) NoOpUpdate else update as (View) -> Unit
        run(composer) { AndroidView(make, if (default.defaulted(1)) Modifier else modifier ?: Modifier, updateView) }
    }

    /**
     * Material 3's VerticalDivider: [thickness] in dp and [color] as the colour's packed value;
     * [default] bit 0 modifier, bit 1 thickness, bit 2 colour.
     */
    @JvmStatic
    fun verticalDivider(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) =
        run(composer) {
            VerticalDivider(
                modifier = if (default.defaulted(0)) Modifier else modifier ?: Modifier,
                thickness = if (default.defaulted(1)) DividerDefaults.Thickness else thickness.dp,
                color = if (default.defaulted(2)) DividerDefaults.color else Color(color.toULong())
            )
        }

    /**
     * Foundation's one RowScope (its internal RowScopeInstance), for lowered Row contents that
     * weigh their children outside a Row's content lambda.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    val rowScope: RowScope
        get() = androidx.compose.foundation.layout.RowScopeInstance
}
