package layout

import androidx.compose.foundation.background
import app.timer.parseHtmlText
import app.timer.resolveColorOrDefault
import app.timer.resolveColorRes
import app.timer.resolveDimenOrZero
import androidx.compose.foundation.layout.Spacer
import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.viewinterop.NoOpUpdate
import androidx.compose.foundation.layout.size
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider

/**
 * Library composables in the compiled call form the lowered code uses: the call's own arguments,
 * then the composer and the change/default ints. Each runs the source-level composable through
 * [composer] as [SpacerComposable.spacer] does; an argument whose bit is set in the call's default
 * mask gets the library's own default.
 */
object ComposeCalls {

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
    ) = compose(composer) {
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
    ) = compose(composer) {
        Icon(
            painter,
            contentDescription,
            if (default.defaulted(2)) Modifier else modifier ?: Modifier,
            if (default.defaulted(3)) LocalContentColor.current else tint
        )
    }

    /** Foundation's Spacer of the size [modifier] sets. */
    @JvmStatic
    fun spacer(modifier: Modifier, composer: Composer, changed: Int) = compose(composer) { Spacer(modifier) }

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

    /** Foundation's size modifier of [size] dp, for Java (the Dp parameter is mangled there). */
    @JvmStatic
    @JvmName("size")
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))

    /**
     * Foundation's background modifier of the packed colour [color] (Color's value, as Java holds
     * it) in [shape], for Java (the Color parameter is mangled there).
     */
    @JvmStatic
    @JvmName("background")
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
        modifier.background(Color(color.toULong()), shape)

    /** Runs [content] in [composer] and hands back what it computes (also the lowered calls of the project's own value-returning composables). */
    fun <T> compute(composer: Composer, content: @Composable () -> T): T {
        @Suppress("UNCHECKED_CAST")
        return (content as (Composer, Int) -> T).invoke(composer, 0)
    }

    /** The runtime's SideEffect: [effect] runs once the composition is applied. */
    @JvmStatic
    fun sideEffect(effect: () -> Unit, composer: Composer, changed: Int) = compose(composer) { SideEffect(effect) }

    /** Foundation's empty Box of [modifier]. */
    @JvmStatic
    fun box(modifier: Modifier, composer: Composer, changed: Int) = compose(composer) { Box(modifier) }

    /** Material 3's Switch with the caller's colours and its own interaction source. */
    @JvmStatic
    fun switch(
        checked: Boolean,
        onCheckedChange: ((Boolean) -> Unit)?,
        modifier: Modifier,
        thumbContent: (@Composable () -> Unit)?,
        enabled: Boolean,
        colors: SwitchColors,
        composer: Composer,
        changed: Int
    ) = compose(composer) { Switch(checked, onCheckedChange, modifier, thumbContent, enabled, colors) }

    /** The measure policy a Column node of [verticalArrangement] and [horizontalAlignment] takes. */
    @JvmStatic
    fun columnMeasurePolicy(
        verticalArrangement: Arrangement.Vertical,
        horizontalAlignment: Alignment.Horizontal,
        composer: Composer,
        changed: Int
    ): MeasurePolicy = LayoutPolicies.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed)

    /** The measure policy a Row node of [horizontalArrangement] and [verticalAlignment] takes. */
    @JvmStatic
    fun rowMeasurePolicy(
        horizontalArrangement: Arrangement.Horizontal,
        verticalAlignment: Alignment.Vertical,
        composer: Composer,
        changed: Int
    ): MeasurePolicy = LayoutPolicies.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed)

    /** The measure policy a Box node of [alignment] takes (cached for the common alignments). */
    @JvmStatic
    fun boxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        LayoutPolicies.boxMeasurePolicy(alignment, propagateMinConstraints)

    /** Foundation's Modifier.background of [color] in [shape], in its compiled static form. */
    @JvmStatic
    fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    /** Compose's dimensionResource: the dimension resource [id] in dp under [composer]'s context. */
    @JvmStatic
    fun dimensionResource(id: Int, composer: Composer, changed: Int): Dp = compute(composer) { androidx.compose.ui.res.dimensionResource(id) }

    /** The ui library's MultiMeasureLayout of [content] measured by [measurePolicy]. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun multiMeasureLayout(
        modifier: Modifier,
        content: Any,
        measurePolicy: MeasurePolicy,
        composer: Composer,
        changed: Int
    ) = compose(composer) {
        @Suppress("UNCHECKED_CAST")
        MultiMeasureLayout(modifier, content as @Composable () -> Unit, measurePolicy)
    }

    /** The runtime's rememberComposableLambda: [block] as a tracked composable lambda kept under [key]. */
    @JvmStatic
    fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambda =
        compute(composer) { androidx.compose.runtime.internal.rememberComposableLambda(key, true, block) }

    /**
     * The saveable runtime's rememberSaveable of [init] keyed on [inputs], with the caller's
     * [saver] or, where none is given, the automatic one; the key is the composition's own.
     */
    @JvmStatic
    fun rememberSaveable(
        inputs: Array<out Any?>,
        saver: Saver<Any, out Any>?,
        init: Function0<*>,
        composer: Composer,
        changed: Int,
        default: Int
    ): Any = compute(composer) {
        androidx.compose.runtime.saveable.rememberSaveable(*inputs, saver = saver ?: autoSaver(), init = { init() as Any })
    }

    /** The runtime's CompositionLocalProvider: [content] composed under the one provided [value]. */
    @JvmStatic
    fun provide(value: ProvidedValue<*>, content: Any, composer: Composer, changed: Int) =
        provideLocals(arrayOf(value), content, composer, changed)

    /** The runtime's CompositionLocalProvider: [content] composed under the provided [values]. */
    @JvmStatic
    fun provideLocals(values: Array<out ProvidedValue<*>>, content: Any, composer: Composer, changed: Int) =
        compose(composer) {
            @Suppress("UNCHECKED_CAST")
            CompositionLocalProvider(*values, content = content as @Composable () -> Unit)
        }

    /**
     * The runtime's LaunchedEffect keyed on [key]: [effect], a compiled suspend block (scope,
     * continuation), runs in the composition's coroutine scope.
     */
    @JvmStatic
    fun launchedEffect(composer: Composer, key: Any?, effect: Any) = compose(composer) {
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

    /** The animation library's animateDpAsState toward [targetValue], with no finished listener. */
    @JvmStatic
    fun animateDpAsState(
        targetValue: Dp,
        animationSpec: AnimationSpec<Dp>,
        label: String,
        composer: Composer,
        changed: Int,
        default: Int
    ): State<Dp> = compute(composer) { androidx.compose.animation.core.animateDpAsState(targetValue, animationSpec, label) }

    /**
     * The app's rememberMaxFontScale (app.timer): the composition's density with its font scale
     * capped at [maxScaleState], or at the function's own default when bit 0 of [default] is set.
     */
    @JvmStatic
    fun maxFontScaleDensity(maxScaleState: Float, composer: Composer, changed: Int, default: Int): app.timer.LimitedFontScaleDensity =
        compute(composer) {
            if (default.defaulted(0)) app.timer.rememberMaxFontScale() else app.timer.rememberMaxFontScale(maxScaleState)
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
    ) = compose(composer) {
        Image(
            painter,
            contentDescription,
            if (default.defaulted(2)) Modifier else modifier ?: Modifier,
            if (default.defaulted(3)) Alignment.Center else alignment ?: Alignment.Center,
            if (default.defaulted(4)) ContentScale.Fit else contentScale ?: ContentScale.Fit,
            if (default.defaulted(5)) 1.0f else alpha,
            if (default.defaulted(6)) null else colorFilter
        )
    }

    /** Compose's stringResource: the string resource [id] formatted with [formatArgs]. */
    @JvmStatic
    fun stringResource(id: Int, formatArgs: Array<Any?>, composer: Composer): String =
        compute(composer) { androidx.compose.ui.res.stringResource(id, *formatArgs.requireNoNulls()) }

    /** The painter of the drawable resource [id], loaded through [composer] as painterResource loads it. */
    @JvmStatic
    fun painterResource(id: Int, composer: Composer, changed: Int): Painter = compute(composer) { painterResource(id) }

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
        compose(composer) { AndroidView(make, if (default.defaulted(1)) Modifier else modifier ?: Modifier, updateView) }
    }

    /**
     * Material 3's VerticalDivider: [thickness] in dp and [color] as the colour's packed value;
     * [default] bit 0 modifier, bit 1 thickness, bit 2 colour.
     */
    @JvmStatic
    fun verticalDivider(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) =
        compose(composer) {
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
    @JvmStatic
    val rowScope: RowScope
        get() = LayoutPolicies.rowScope()

    /**
     * Runs the source-level [content] in [composer]: a lowered caller's call of one of the
     * project's own composables, whose compiled form a source file cannot name.
     */
    @JvmStatic
    fun compose(composer: Composer, content: @Composable () -> Unit) = compute(composer, content)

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
    ) = compose(composer) {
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
        compose(composer) {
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
     * Foundation's heightIn of [min] and [max] dp, for Java callers (its JVM name is mangled);
     * [default] bit 0 marks [min] and bit 1 [max] as unspecified, the library's defaults.
     */
    @JvmStatic
    fun heightIn(modifier: Modifier, min: Float, max: Float, default: Int): Modifier =
        modifier.heightIn(
            min = if (default.defaulted(0)) Dp.Unspecified else min.dp,
            max = if (default.defaulted(1)) Dp.Unspecified else max.dp
        )

    /** Foundation's padding of the four sides in dp, for Java callers (its JVM name is mangled). */
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start = start.dp, top = top.dp, end = end.dp, bottom = bottom.dp)

    /**
     * Foundation's one BoxScope (its internal BoxScopeInstance), for lowered Box contents that
     * align or size their children outside a Box's content lambda.
     */
    @JvmStatic
    val boxScope: androidx.compose.foundation.layout.BoxScope
        get() = LayoutPolicies.boxScope()

    /** The animation library's rememberInfiniteTransition (its label-less form). */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun rememberInfiniteTransition(composer: Composer, changed: Int): androidx.compose.animation.core.InfiniteTransition =
        compute(composer) { androidx.compose.animation.core.rememberInfiniteTransition() }

    /**
     * The animation library's InfiniteTransition.animateFloat from [initialValue] to [targetValue]
     * under [animationSpec] (its label-less form).
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun animateFloat(
        transition: androidx.compose.animation.core.InfiniteTransition,
        initialValue: Float,
        targetValue: Float,
        animationSpec: androidx.compose.animation.core.InfiniteRepeatableSpec<Float>,
        composer: Composer,
        changed: Int
    ): State<Float> = compute(composer) { with(transition) { animateFloat(initialValue, targetValue, animationSpec) } }

    /** Material 3's typography of the composition's theme (MaterialTheme.typography), read through [composer]. */
    @JvmStatic
    fun typography(composer: Composer, changed: Int): androidx.compose.material3.Typography =
        compute(composer) { androidx.compose.material3.MaterialTheme.typography }

    /**
     * The app's resolveColorOrDefault (app.timer): [text] parsed as a colour, or the colour
     * resource [fallbackResId] (unspecified when null) where it does not parse.
     */
    @JvmStatic
    fun resolveColorOrDefault(text: String, fallbackResId: Int?, composer: Composer): Color =
        compute(composer) { text.resolveColorOrDefault(fallbackResId) }

    /**
     * The app's resolveDimenOrZero (app.timer): the dimension resource [dimenRes] in dp, or 0 for
     * the id 0.
     */
    @JvmStatic
    fun resolveDimenOrZero(dimenRes: Int?, composer: Composer, changed: Int): Float =
        compute(composer) { resolveDimenOrZero(dimenRes) }

    /**
     * The app's resolveColorRes (app.timer): the colour resource [resId], read in light mode when
     * [forceLightMode] is set.
     */
    @JvmStatic
    fun resolveColorRes(
        context: Context,
        configuration: android.content.res.Configuration,
        resId: Int,
        forceLightMode: Boolean,
        composer: Composer,
        changed: Int,
    ): Color = compute(composer) { resolveColorRes(context, configuration, resId, forceLightMode) }

    /**
     * The app's parseHtmlText (app.timer): [text] read as HTML into an AnnotatedString whose
     * links call [onLinkClick]; bit 0 of [default] set means no link callback.
     */
    @JvmStatic
    fun parseHtmlText(
        text: String,
        onLinkClick: ((androidx.compose.ui.text.LinkAnnotation) -> Unit)?,
        composer: Composer,
        default: Int
    ): androidx.compose.ui.text.AnnotatedString =
        compute(composer) { text.parseHtmlText(if (default.defaulted(0)) null else onLinkClick) }

    /**
     * Material 3's Text of an AnnotatedString in the compiled form whose font style, weight,
     * family, decoration and alignment are always their defaults; [default] is Text's own mask
     * (bit 0 text ... bit 17 style).
     */
    @JvmStatic
    fun annotatedText(
        text: androidx.compose.ui.text.AnnotatedString,
        modifier: Modifier?,
        color: Color,
        fontSize: Long,
        letterSpacing: Long,
        lineHeight: Long,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int,
        inlineContent: Map<String, androidx.compose.foundation.text.InlineTextContent>?,
        onTextLayout: ((androidx.compose.ui.text.TextLayoutResult) -> Unit)?,
        style: TextStyle?,
        composer: Composer,
        changed: Int,
        changed1: Int,
        default: Int
    ) = compose(composer) {
        Text(
            text = text,
            modifier = if (default.defaulted(1)) Modifier else modifier ?: Modifier,
            color = if (default.defaulted(2)) Color.Unspecified else color,
            fontSize = if (default.defaulted(3)) TextUnit.Unspecified else textUnit(fontSize),
            letterSpacing = if (default.defaulted(7)) TextUnit.Unspecified else textUnit(letterSpacing),
            lineHeight = if (default.defaulted(10)) TextUnit.Unspecified else textUnit(lineHeight),
            overflow = if (default.defaulted(11)) TextOverflow.Clip else textOverflow(overflow),
            softWrap = if (default.defaulted(12)) true else softWrap,
            maxLines = if (default.defaulted(13)) Int.MAX_VALUE else maxLines,
            minLines = if (default.defaulted(14)) 1 else minLines,
            inlineContent = if (default.defaulted(15)) mapOf() else inlineContent ?: mapOf(),
            onTextLayout = (if (default.defaulted(16)) null else onTextLayout) ?: {},
            style = if (default.defaulted(17)) LocalTextStyle.current else style ?: LocalTextStyle.current
        )
    }

    /**
     * Foundation's FlowRow in its compiled call form; [default] is FlowRow's mask (bit 0
     * modifier, bit 1 horizontal arrangement, bit 2 vertical arrangement, bit 3 items per row,
     * bit 4 max lines, bit 5 overflow), each defaulted argument taking FlowRow's own default.
     */
    @OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
    @JvmStatic
    fun flowRow(
        modifier: Modifier?,
        horizontalArrangement: Arrangement.Horizontal?,
        verticalArrangement: Arrangement.Vertical?,
        maxItemsInEachRow: Int,
        maxLines: Int,
        overflow: androidx.compose.foundation.layout.FlowRowOverflow?,
        content: Any,
        composer: Composer,
        changed: Int,
        default: Int
    ) = compose(composer) {
        @Suppress("UNCHECKED_CAST")
        androidx.compose.foundation.layout.FlowRow(
            modifier = if (default.defaulted(0)) Modifier else modifier ?: Modifier,
            horizontalArrangement = if (default.defaulted(1)) Arrangement.Start else horizontalArrangement ?: Arrangement.Start,
            verticalArrangement = if (default.defaulted(2)) Arrangement.Top else verticalArrangement ?: Arrangement.Top,
            maxItemsInEachRow = if (default.defaulted(3)) Int.MAX_VALUE else maxItemsInEachRow,
            maxLines = if (default.defaulted(4)) Int.MAX_VALUE else maxLines,
            overflow = if (default.defaulted(5)) androidx.compose.foundation.layout.FlowRowOverflow.Clip else overflow!!,
            content = content as @Composable androidx.compose.foundation.layout.FlowRowScope.() -> Unit
        )
    }

    /**
     * Material 3's TabRow in its compiled call form: the content colour as its packed value, the
     * indicator (a composable of the tab positions), divider and tabs as compiled lambdas.
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    @JvmStatic
    fun tabRow(
        selectedTabIndex: Int,
        modifier: Modifier,
        containerColor: Color,
        contentColor: Long,
        indicator: Any,
        divider: Any,
        tabs: Any,
        composer: Composer,
        changed: Int
    ) = compose(composer) {
        androidx.compose.material3.TabRow(
            selectedTabIndex,
            modifier,
            containerColor,
            Color(contentColor.toULong()),
            indicator as @Composable (List<androidx.compose.material3.TabPosition>) -> Unit,
            divider as @Composable () -> Unit,
            tabs as @Composable () -> Unit
        )
    }

    /**
     * Compose UI's Layout: the one layout node a lowered body emits inline (node, measure policy,
     * composition locals, key hash and materialized [modifier]), measured by [measurePolicy], with
     * the children [content] (a compiled composable lambda) emits. Layout opens no group of its own;
     * as with every [compose] call, the bridge's lambda runs inside one restart group of its own.
     */
    @JvmStatic
    fun layout(modifier: Modifier, measurePolicy: MeasurePolicy, content: Any, composer: Composer, changed: Int) =
        compose(composer) {
            @Suppress("UNCHECKED_CAST")
            Layout(content as @Composable () -> Unit, modifier, measurePolicy)
        }

    /**
     * Foundation's one ColumnScope (its internal ColumnScopeInstance), for lowered Column contents
     * that align their children outside a Column's content lambda.
     */
    @JvmStatic
    val columnScope: androidx.compose.foundation.layout.ColumnScope
        get() = LayoutPolicies.columnScope()
}
