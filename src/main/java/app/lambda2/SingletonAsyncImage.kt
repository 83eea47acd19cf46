@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.lambda2

import android.content.Context
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.Composer as UiComposer
import androidx.compose.runtime.Composer as UiComposerImpl
import androidx.compose.ui.Modifier as UiModifier
import composables.Composables
import image.ImageContext
import image.ImageLocals
import image.ImagePainter
import imagemodels.ImageModel
import loaders.ImageLoaders
import scale.ScaleModes

// Coil-compose's singleton AsyncImage (the model with the local platform context and the singleton image loader,
// the default transform, centre alignment and Fit scale), a copy of the library's internals moved out of
// BadgeConverter: no project file calls it.

fun renderImage(
    model: Any?,
    modifier: UiModifier?,
    composer: UiComposer?,
    changed: Int,
    defaults: Int
) {
    val defaultScale = ScaleModes.primary
    val transform = ImagePainter.defaultTransform
    val alignment = Alignment.Center
    // Defaults bit 0x40 selects the secondary scale mode.
    val scaleMode = if ((defaults and 0x40) != 0) ScaleModes.secondary else defaultScale

    val localContext = LocalContext
    val composerImpl = composer as UiComposerImpl
    val imageLoader = ImageLoaders.forContext(composerImpl.consume(localContext) as Context)

    Composables.asyncImage(
            ImageModel(model, composerImpl.consume(ImageLocals.localContext) as ImageContext, imageLoader),
            modifier,
            transform,
            alignment,
            scaleMode,
            composerImpl,
            0x1b0 or (0x380000 and ((((changed shl 3) and 0x1c00000) or 0xc30) shr 3)),
            0
    )
}
