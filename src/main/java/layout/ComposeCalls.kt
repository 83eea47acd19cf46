package layout

import android.content.Context
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.NoOpUpdate
import kotlinx.coroutines.CoroutineScope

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

    /** A composable's value read through [composer], where the lowered caller stands. */
    private fun <T> value(composer: Composer, content: @Composable () -> T): T {
        @Suppress("UNCHECKED_CAST")
        return (content as (Composer, Int) -> T).invoke(composer, 0)
    }

    /** Compose's painterResource of drawable [id], composer first. */
    @JvmStatic
    fun painter(composer: Composer, id: Int): Painter = value(composer) { painterResource(id) }

    /** Compose's stringResource of string [id], formatted with [formatArgs] when given; composer first. */
    @JvmStatic
    fun string(composer: Composer, id: Int, vararg formatArgs: Any?): String {
        // A null argument is formatted as "null", as the compiled call's Object[] passes it.
        @Suppress("UNCHECKED_CAST")
        val args = formatArgs as Array<out Any>
        return value(composer) { if (args.isEmpty()) stringResource(id) else stringResource(id, *args) }
    }

    /** Foundation's Row measure policy of [arrangement] and [alignment], as a Row's body takes it. */
    @JvmStatic
    fun rowPolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        value(composer) { rowMeasurePolicy(arrangement, alignment) }

    /** Foundation's Column measure policy of [arrangement] and [alignment], as a Column's body takes it. */
    @JvmStatic
    fun columnPolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        value(composer) { columnMeasurePolicy(arrangement, alignment) }

    /** The runtime's CompositionLocalProvider: [content], a compiled composable lambda, drawn with [values] provided. */
    @JvmStatic
    fun provideLocals(values: Array<out ProvidedValue<*>>, content: (Composer, Int) -> Any?, composer: Composer, changed: Int) {
        @Suppress("UNCHECKED_CAST")
        val body = content as @Composable () -> Unit
        run(composer) { CompositionLocalProvider(*values, content = body) }
    }

    /**
     * Compose UI's AndroidView of the view [factory] makes; [default] is AndroidView's mask (bit 1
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
     * Foundation's Image of a painter; [default] is Image's mask (bit 2 modifier, bit 3 alignment,
     * bit 4 content scale, bit 5 alpha, bit 6 colour filter).
     */
    @JvmStatic
    fun image(
        painter: Painter,
        contentDescription: String?,
        modifier: Modifier?,
        alignment: Alignment?,
        contentScale: ContentScale?,
        alpha: Float,
        colorFilter: ColorFilter?,
        composer: Composer,
        changed: Int,
        default: Int
    ) = run(composer) {
        Image(
            painter,
            contentDescription,
            if (default.defaulted(2)) Modifier else modifier ?: Modifier,
            if (default.defaulted(3)) Alignment.Center else alignment ?: Alignment.Center,
            if (default.defaulted(4)) ContentScale.Fit else contentScale ?: ContentScale.Fit,
            if (default.defaulted(5)) DefaultAlpha else alpha,
            if (default.defaulted(6)) null else colorFilter
        )
    }

    /**
     * The runtime's LaunchedEffect keyed on [key], composer first: [block] (a compiled suspend
     * lambda over the effect's CoroutineScope) runs while [key] stays the same.
     */
    @JvmStatic
    fun launchedEffect(composer: Composer, key: Any?, block: Function2<*, *, *>) {
        @Suppress("UNCHECKED_CAST")
        val effect = block as suspend CoroutineScope.() -> Unit
        run(composer) { LaunchedEffect(key, effect) }
    }
}
