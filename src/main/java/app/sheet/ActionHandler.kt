/*
 * Compose building blocks for a sheet: thumbnail rows sized by a compact flag, button labels with
 * an optional caption, a title with an optional subtitle, and a host that inflates a classic View
 * layout for a confirm button. Each composable reads only its own arguments and picks a branch
 * from the model's type or flags, so they share no state. Plain helpers follow: an edge-inclusive
 * point-in-rect test, a window-space bounds helper for layout coordinates, and mappings between
 * CustomButtonModel and CustomButtonUiModel.
 */
package app.sheet

import androidx.compose.material3.Text as TextBlock
import app.model.content.ButtonContent
import app.model.content.ConfirmModel
import app.timer.rememberMaxFontScale
import app.model4.EnablableItem
import app.model4.MiniAppMode
import app.model4.ModalMode
import app.model4.OuterMode
import app.model4.RouteConfigurations
import deeplink.DeepLink
import deeplink.DeepLinks
import miniapp.core.RouteDefaults
import app.call.status.UiHelpers as CallStatusHelpers
import app.bottomsheet.CustomButtonUiModel
import bottomsheet.CustomButtonModel
import app.model.content.ButtonState
import app.model.content.CellIllustrationUiModel
import app.model.content.TextCaptionContent
import app.model.content.TextContent
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Picks a 56f image and the small spacer when data.isCompact, otherwise 64f and the medium spacer.
 * InfoRow is then drawn under a LocalDensity replaced by the value from rememberMaxFontScale, so
 * its content is measured with that density rather than the ambient one.
 */
@Composable
fun CoverThumbnail(
    modifier: Modifier = Modifier,
    data: DescriptionData,
) {
    val imageSize = if (data.isCompact) 56f else 64f
    val spacerDimen = dimensionResource(if (data.isCompact) R.dimen.size_2_sm else R.dimen.size_2_md)
    CompositionLocalProvider(LocalDensity provides rememberMaxFontScale()) {
        InfoRow(
            imageSize = imageSize,
            spacerDimen = spacerDimen,
            data = data,
        )
    }
}

/**
 * Same sizing rule and density override as CoverThumbnail, applied to a CellIllustrationUiModel.
 */
@Composable
fun CoverThumbnailAlt(
    modifier: Modifier = Modifier,
    data: CellIllustrationUiModel,
) {
    val imageSize = if (data.isCompact) 56f else 64f
    val spacerDimen = dimensionResource(if (data.isCompact) R.dimen.size_2_sm else R.dimen.size_2_md)
    CompositionLocalProvider(LocalDensity provides rememberMaxFontScale()) {
        InfoRow(
            imageSize = imageSize,
            spacerDimen = spacerDimen,
            data = data,
        )
    }
}

@Composable
fun ContentItem(
    modifier: Modifier,
    state: ButtonState,
) {
    // Only TextContent and TextCaptionContent draw anything here; a TextCaptionContent stacks its
    // text, a text_tight gap and its caption, each filling the column's width.
    when (state) {
        is TextContent -> {
            TextBlock(
                state.text,
                modifier,
                colorResource(R.color.textButtonContent),
                style = CallStatusHelpers.createLabelStyle(),
            )
        }
        is TextCaptionContent -> {
            Column(modifier) {
                TextBlock(
                    state.text,
                    Modifier.fillMaxWidth(1.0f),
                    colorResource(R.color.textButtonContent),
                    style = CallStatusHelpers.createLabelStyle(),
                )
                Spacer(Modifier.size(dimensionResource(R.dimen.text_tight)))
                TextBlock(
                    state.caption,
                    Modifier.fillMaxWidth(1.0f),
                    colorResource(R.color.textButtonCaption),
                    style = CallStatusHelpers.createOverlineStyle(),
                )
            }
        }
    }
}

/**
 * ConfirmModel.Empty draws nothing. A ButtonContent inflates layout_signature_pad_options with no
 * parent, which is why the InflateParams lint is suppressed. The layout's first two children must
 * be TextViews, or the casts throw: child 0 takes model.content, child 1 takes model.drawable, and
 * a tap anywhere on the frame calls onClick. Because everything is set in the factory, the texts
 * and listener are the ones present when the view was first created.
 */
@SuppressLint("InflateParams")
@Composable
fun ViewHost(
    modifier: Modifier = Modifier,
    model: ConfirmModel,
    onClick: () -> Unit,
) {
    when (model) {
        ConfirmModel.Empty -> {}
        is ButtonContent -> {
            AndroidView(
                modifier = modifier,
                factory = {
                    val frameLayout =
                        LayoutInflater
                            .from(it)
                            .inflate(R.layout.layout_signature_pad_options, null as ViewGroup?)
                            as FrameLayout
                    (frameLayout.getChildAt(0) as TextView).apply { text = model.content }
                    (frameLayout.getChildAt(1) as TextView).apply { text = model.drawable }
                    frameLayout.setOnClickListener { onClick() }
                    frameLayout
                },
            )
        }
    }
}

@Composable
fun TitleSubtitle(
    modifier: Modifier,
    title: String,
    subtitle: String?,
) {
    val subtitleVal = subtitle
    // A null, empty or whitespace-only subtitle takes the single-line branch. For example,
    // subtitle "  " shows only the title, and it is styled by toCaptionStyle applied to the large
    // label style instead of the plain large label style.
    if (subtitleVal != null && subtitleVal.isNotBlank()) {
        Column(modifier = modifier.wrapContentHeight()) {
            TextBlock(
                title,
                Modifier.fillMaxWidth(1.0f),
                colorResource(R.color.textButtonContent),
                textAlign = TextAlign.Start,
                style = CallStatusHelpers.createLargeLabelStyle(),
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.text_tight)))
            TextBlock(
                subtitleVal,
                Modifier.fillMaxWidth(1.0f),
                colorResource(R.color.textButtonCaption),
                textAlign = TextAlign.Start,
                style = ViewUtils.toCaptionStyle(CallStatusHelpers.createOverlineStyle()),
            )
        }
    } else {
        TextBlock(
            title,
            modifier.wrapContentHeight(),
            colorResource(R.color.textButtonContent),
            textAlign = TextAlign.Start,
            style = ViewUtils.toCaptionStyle(CallStatusHelpers.createLargeLabelStyle()),
        )
    }
}

/**
 * All four edges count as inside. With bounds left 0, top 0, right 10, bottom 10, the point (10,
 * 0) returns true and (10.1, 0) returns false.
 */
fun containsPoint(
    bounds: Rect,
    x: Float,
    y: Float,
): Boolean =
    x <= bounds.right && bounds.left <= x && y <= bounds.bottom && bounds.top <= y

/**
 * Registers one ActionAdapter wrapping a new DefaultAction with this binder, so each call binds
 * another adapter.
 */
fun ActionBinder.addInterceptor() {
    bind(ActionAdapter(DefaultAction()))
}

// Chosen: the first commit's slot names (id, title, position, icon, ...) stand on neither model;
// both models declare the same ten fields in the same order, so each slot reads its same-named field.
fun CustomButtonModel.toDto(): CustomButtonUiModel =
    CustomButtonUiModel(
        label,
        url,
        bgColor,
        borderWidth,
        borderColor,
        textColor,
        cornerRadius,
        marginTop,
        marginBottom,
        marginHorizontal,
    )

/**
 * A null receiver yields defaults: empty strings, zero width, radius and margins, and a null url.
 * Slots read their same-named fields, as in toDto.
 */
fun CustomButtonUiModel?.toDomain(): CustomButtonModel =
    CustomButtonModel(
        this?.label ?: "",
        this?.url,
        this?.bgColor ?: "",
        this?.borderWidth ?: 0,
        this?.borderColor ?: "",
        this?.textColor ?: "",
        this?.cornerRadius ?: 0,
        this?.marginTop ?: 0,
        this?.marginBottom ?: 0,
        this?.marginHorizontal ?: 0,
    )

/**
 * Takes the top-left and bottom-right corners of boundsInRoot, passes each through localToWindow,
 * and builds the Rect from the two converted points. The result can then be checked with
 * containsPoint against window-space touch positions.
 */
fun LayoutCoordinates.getBoundsRect(): Rect {
    val bounds = boundsInRoot()
    val start = localToWindow(Offset(bounds.left, bounds.top))
    val end = localToWindow(Offset(bounds.right, bounds.bottom))
    return Rect(start.x, start.y, end.x, end.y)
}
