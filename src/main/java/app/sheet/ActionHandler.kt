package app.sheet

import components.TextBlock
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
import app.model.content.ButtonState
import app.model.content.CellIllustrationUiModel
import app.model.content.TextCaptionContent
import app.model.content.TextContent
import android.annotation.SuppressLint
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalImageVectorCache
import androidx.compose.ui.platform.LocalResourceIdCache
import androidx.compose.ui.res.ImageVectorCache
import androidx.compose.ui.res.ResourceResolutionException
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.loadVectorResourceInner
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import java.security.cert.X509Certificate
import kotlin.math.roundToInt
import okio.ByteString
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

@Composable
fun CoverThumbnail(
    modifier: Modifier = Modifier,
    data: DescriptionData,
) {
    val imageSize = if (data.isCompact) 56f else 64f
    val spacerDimen = dimensionResource(if (data.isCompact) R.dimen.size_2_sm else R.dimen.size_2_md)
    // Children see the density from rememberMaxFontScale instead of the ambient one.
    CompositionLocalProvider(LocalDensity provides rememberMaxFontScale()) {
        InfoRow(
            imageSize = imageSize,
            spacerDimen = spacerDimen,
            data = data,
        )
    }
}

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

@SuppressLint("InflateParams")
@Composable
fun ViewHost(
    modifier: Modifier = Modifier,
    model: ConfirmModel,
    onClick: () -> Unit,
) {
    when (model) {
        // Empty renders nothing.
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
    // A blank subtitle counts as absent, and the title is then shown alone in the caption style.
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
 * All four edges count as inside.
 */
fun containsPoint(
    bounds: Rect,
    x: Float,
    y: Float,
): Boolean =
    x <= bounds.right && bounds.left <= x && y <= bounds.bottom && bounds.top <= y

fun Drawable.toBitmap(
    config: Bitmap.Config?,
    size: ScaleType,
    scale: DimensionLimits,
    copyDrawable: Boolean,
): Bitmap {
    // A BitmapDrawable's own bitmap is reused only when its config matches the target config,
    // where a null or hardware config means ARGB_8888.
    if (this is BitmapDrawable) {
        if (bitmap.config == (
                if (config == null || config.isHardwareConfig()) {
                    Bitmap.Config.ARGB_8888
                } else {
                    config
                }
            )
        ) {
            // With copyDrawable set, the matching bitmap is returned at its current size, whatever
            // size and scale ask for.
            if (copyDrawable) {
                return bitmap
            }
            // Packed the same way as below: width in the high 32 bits, height in the low 32 bits.
            val sourceSize =
                BadgeConverter.resolveConstraints(bitmap.width, bitmap.height, size, scale, ScaleType.ORIGINAL)
            // The source bitmap is reused only when no scaling at all is needed, an exact 1.0.
            if (BadgeConverter.computeScale(
                    bitmap.width,
                    bitmap.height,
                    (sourceSize shr 32).toInt(),
                    (sourceSize and 0xffffffffL).toInt(),
                    scale,
                ) == 1.0
            ) {
                return bitmap
            }
        }
    }

    val drawable = mutate()
    // A non-positive intrinsic size falls back to 512 px per side.
    val intrinsicWidth =
        drawable.widthPx.takeIf { it > 0 } ?: 512
    val intrinsicHeight =
        drawable.heightPx.takeIf { it > 0 } ?: 512
    // Target size packed as width in the high 32 bits and height in the low 32 bits
    val constraints =
        BadgeConverter.resolveConstraints(intrinsicWidth, intrinsicHeight, size, scale, ScaleType.ORIGINAL)
    val multiplier = BadgeConverter.computeScale(
        intrinsicWidth,
        intrinsicHeight,
        (constraints shr 32).toInt(),
        (constraints and 0xffffffffL).toInt(),
        scale,
    )
    // For example, a 100x50 drawable with a multiplier of 2.0 gives a 200x100 bitmap.
    val resolvedWidth = (intrinsicWidth * multiplier).roundToInt()
    val resolvedHeight = (multiplier * intrinsicHeight).roundToInt()
    val bitmap =
        Bitmap.createBitmap(
            resolvedWidth,
            resolvedHeight,
            if (config != null) {
                // A Canvas cannot draw into a hardware bitmap, so ARGB_8888 is used instead.
                if (config.isHardwareConfig()) Bitmap.Config.ARGB_8888 else config
            } else {
                Bitmap.Config.ARGB_8888
            },
        )
    // getBounds may return the drawable's own Rect, which setBounds overwrites, so the four edges
    // are copied out first.
    val tempBounds = drawable.bounds
    val left = tempBounds.left
    val top = tempBounds.top
    val right = tempBounds.right
    val bottom = tempBounds.bottom
    drawable.setBounds(0, 0, resolvedWidth, resolvedHeight)
    drawable.draw(Canvas(bitmap))
    // Restores the caller's bounds, which drawing at 0,0 and the bitmap size would otherwise leave
    // changed.
    drawable.setBounds(left, top, right, bottom)
    return bitmap
}

fun Cursor.getColumnIndexOrThrow(name: String): Int {
    var index = getColumnIndex(name)
    if (index >= 0) {
        return index
    }

    // Retries with the name wrapped in backticks, for cursors that report quoted column names.
    index = getColumnIndex("`$name`")
    if (index >= 0) {
        return index
    }

    // Listing the columns is guarded so that a failure there cannot replace this error; "unknown"
    // is shown instead.
    throw IllegalArgumentException("column '$name' does not exist. Available columns: ${
        try {
            columnNames.joinToString()
        } catch (_: Exception) {
            "unknown"
        }
    }")
}

@Composable
fun painterResource(id: Int): Painter {
    val context = LocalContext.current
    // Subscribes to configuration changes so resources are resolved again
    LocalConfiguration.current
    val res = context.resources
    val cache = LocalResourceIdCache.current
    // The id cache is shared, so each lookup and insert happens under its lock. Each id is
    // resolved through references only once.
    val value = synchronized(cache) {
        cache[id] ?: TypedValue().also {
            res.getValue(id, it, true)
            cache[id] = it
        }
    }
    // A file path ending in ".xml" is loaded as a vector; anything else is treated as a raster
    // bitmap.
    return if (value.string?.endsWith(".xml") == true) {
        val theme = context.theme
        val keyInstances = value.changingConfigurations
        val vectorCache = LocalImageVectorCache.current
        val key = ImageVectorCache.Key(theme, id)
        // Vectors are cached per theme and id, so a theme change builds a new one.
        val imageVectorEntry = vectorCache[key] ?: run {
            val parser = res.getXml(id)
            var type = parser.next()
            // Skips prolog and whitespace events up to the root element.
            while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                type = parser.next()
            }
            if (type != XmlPullParser.START_TAG) {
                throw XmlPullParserException("No start tag found")
            }
            // Only a <vector> root is accepted; other XML drawables are rejected.
            if (parser.name != "vector") {
                throw IllegalArgumentException(
                    "Only VectorDrawables and rasterized asset types are supported ex. PNG, JPG, WEBP"
                )
            }
            loadVectorResourceInner(
                theme,
                res,
                parser,
                keyInstances,
            ).also {
                vectorCache[key] = it
            }
        }
        rememberVectorPainter(imageVectorEntry.imageVector)
    } else {
        val theme = context.theme
        // The decoded bitmap is kept across recompositions until the path, id or theme changes.
        val imageBitmap = remember(value.string, id, theme) {
            try {
                // A drawable that is not a BitmapDrawable fails the cast and is reported as a
                // ResourceResolutionException.
                val result = res.getDrawable(id, null)
                (result as BitmapDrawable).bitmap.asImageBitmap()
            } catch (e: Exception) {
                throw ResourceResolutionException("Error attempting to load resource: ${value.string}", e)
            }
        }
        BitmapPainter(imageBitmap, srcSize = IntSize(imageBitmap.width, imageBitmap.height))
    }
}

/**
 * Pin string in OkHttp's format: "sha256/" followed by the base64 SHA-256 of the DER-encoded
 * public key.
 */
fun pin(certificate: X509Certificate): String =
    "sha256/${ByteString.of(*certificate.publicKey.encoded).sha256().base64()}"

fun ActionBinder.addInterceptor() {
    bind(ActionAdapter(DefaultAction()))
}

fun CustomButtonModel.toDto(): CustomButtonUiModel =
    CustomButtonUiModel(
        position,
        textColor,
        backgroundColor,
        borderColor,
        iconColor,
        id,
        title,
        label,
        icon,
        action,
    )

/**
 * A null receiver yields defaults: empty strings, zero colors and position, and a null title.
 */
fun CustomButtonUiModel?.toDomain(): CustomButtonModel =
    CustomButtonModel(
        this?.id ?: "",
        this?.title,
        this?.label ?: "",
        this?.position ?: 0,
        this?.icon ?: "",
        this?.action ?: "",
        this?.textColor ?: 0,
        this?.backgroundColor ?: 0,
        this?.borderColor ?: 0,
        this?.iconColor ?: 0,
    )

fun LayoutCoordinates.getBoundsRect(): Rect {
    val bounds = boundsInRoot()
    val start = localToWindow(Offset(bounds.left, bounds.top))
    val end = localToWindow(Offset(bounds.right, bounds.bottom))
    return Rect(start.x, start.y, end.x, end.y)
}
