/*
 * Compose helpers for clicks, dividers, colors, dimensions, HTML text and font scaling. The click
 * modifiers either use the library clickables with a bounded ripple or, through measuredClickable,
 * install ClickGestureCollector with a per-element last tap time. positionedClickable records root
 * bounds so long-press callbacks get the element's position and size. The color helpers resolve
 * resource ids or hex strings, fall back to Unspecified or a default, and can force light-mode
 * resources.
 */
package app.timer

import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.min

val boundedRipple = ripple(bounded = true, radius = 0.dp, color = Color.Unspecified)

/**
 * Calls onSuccessClick with the current time only when strictly more than minIntervalTime ms have
 * passed since lastClickTime. With 500 and a last time of 1000, now 1500 is skipped and 1501
 * passes. The caller must store the passed time itself.
 */
inline fun runIfIntervalElapsed(minIntervalTime: Int, lastClickTime: Long, onSuccessClick: (Long) -> Unit) {
    val now = System.currentTimeMillis()

    if (now - lastClickTime > minIntervalTime) {
        onSuccessClick(now)
    }
}

@OptIn(ExperimentalFoundationApi::class)
fun Modifier.clickableSafely(
    interactionSource: MutableInteractionSource,
    onLongClick: (() -> Unit)?,
    onClick: () -> Unit,
): Modifier = composed {
    combinedClickable(
        interactionSource = interactionSource,
        indication = boundedRipple,
        onLongClick = onLongClick,
        onClick = onClick,
    )
}

fun Modifier.clickableSafely(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier = composed {
    clickable(enabled = enabled, onClick = onClick)
}

/**
 * Returns this unchanged when not visible; otherwise PositionedDividerDrawer draws behind the
 * content.
 */
fun Modifier.drawDivider(
    visible: Boolean,
    color: Color,
    position: DividerPosition,
    strokeWidth: Dp,
    inset: Dp,
): Modifier =
    if (visible) drawBehind(PositionedDividerDrawer(position, color, inset, strokeWidth)) else this

/**
 * Returns a copy of [configuration] whose ui mode is set to "night no".
 */
@Composable
fun lightModeConfiguration(configuration: Configuration) = Configuration(configuration).also {
    // Only the copy is changed; its ui mode becomes exactly the night-no value, which replaces any
    // other ui mode bits.
    it.uiMode = Configuration.UI_MODE_NIGHT_NO
}

/**
 * Keeps the last root bounds of the element in [bounds] and passes them to [onLongClick].
 */
@Composable
fun Modifier.positionedClickable(
    bounds: MutableState<Rect>,
    onClick: () -> Unit = {},
    onLongClick: (Offset, Size) -> Unit = { _, _ -> },
): Modifier =
    onGloballyPositioned { bounds.value = it.boundsInRoot() }
        .measuredClickable(
            onClick = onClick,
            onLongClick = { onLongClick(bounds.value.topLeft, bounds.value.size) },
        )

fun Modifier.measuredClickable(
    onClick: (() -> Unit)?,
    onLongClick: (() -> Unit)?,
): Modifier = composed {
    // Remembered per element, so the last tap time survives recomposition; ClickGestureCollector
    // writes it on each tap.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // Gesture detection restarts when either callback changes, because both are keys.
    pointerInput(onClick, onLongClick, ClickGestureCollector(onLongClick, lastClickTime, onClick))
}

@Composable
fun String.parseHtmlText(onLinkClick: ((LinkAnnotation) -> Unit)? = null): AnnotatedString {
    val linkStyles = TextLinkStyles(style = SpanStyle(color = colorResource(2131099653)))
    // The listener is rebuilt only when onLinkClick changes; with a null callback, link clicks do
    // nothing.
    val linkInteractionListener = remember(onLinkClick) {
        LinkInteractionListener { link -> onLinkClick?.invoke(link) }
    }
    return AnnotatedString.fromHtml(this, linkStyles, linkInteractionListener)
}

@Composable
fun rememberMaxFontScale(maxScaleState: Float = 1.9f): LimitedFontScaleDensity {
    val density = LocalDensity.current
    // Caps the system font scale: 2.0 with the default max gives 1.9, while 1.3 stays 1.3.
    val fontScale = remember(density, maxScaleState) {
        min(
            density.fontScale,
            maxScaleState,
        )
    }
    return remember(density, fontScale) { LimitedFontScaleDensity(density, fontScale) }
}

@Composable
fun resolveColorRes(context: Context, configuration: Configuration, resId: Int, forceLightMode: Boolean): Color =
    if (forceLightMode) {
        // Keeps only the "night no" bit of the current ui mode before resolving the color.
        configuration.uiMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_NO
        // A configuration context resolves the color with the modified ui mode; the passed
        // configuration is changed in place.
        Color(
            context.createConfigurationContext(configuration).resources.getColor(
                resId,
                null,
            ),
        )
    } else {
        colorResource(resId)
    }

/**
 * Removes the semantics of this element and its children, hiding them from accessibility services.
 */
@Composable
fun Modifier.withEmptySemantics(): Modifier = clearAndSetSemantics { }

@Composable
fun String.resolveColorOrDefault(fallbackResId: Int? = null): Color {
    // With no fallback id, an unparseable string ends as Color.Unspecified.
    val fallbackColor = fallbackResId?.let { colorResource(it) }
    return parseHexColorOr(fallbackColor ?: Color.Unspecified)
}

/**
 * Parses this string as a color, returning [defaultColor] when it is not a valid color.
 */
fun String.parseHexColorOr(defaultColor: Color): Color = try {
    // Accepts forms such as #RRGGBB or #AARRGGBB, so "#FF0000" gives opaque red; anything
    // unparseable falls to the catch.
    Color(android.graphics.Color.parseColor(this))
} catch (_: Exception) {
    defaultColor
}

/**
 * A null id throws through the non-null assertion; 0 means no dimension and gives 0f, otherwise
 * the result is the dp value, not pixels.
 */
@Composable
fun resolveDimenOrZero(dimenRes: Int?): Float =
    if (dimenRes!! != 0) dimensionResource(dimenRes).value else 0f

/**
 * Same rules as resolveDimenOrZero: null throws, and 0 gives Color.Unspecified.
 */
@Composable
fun resolveColorOrUnspecified(colorRes: Int?): Color =
    if (colorRes!! != 0) colorResource(colorRes) else Color.Unspecified
