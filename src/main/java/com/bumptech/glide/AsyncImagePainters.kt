package com.bumptech.glide

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import imageloader.SharedImageLoader
import imagepainter.ImagePainter
import imagepainter.ImagePainterLocals
import imagerequest.ImageLoadRequest
import imagestate.ImageRequestState
import painterfactory.ImagePainters
import paintertransform.PainterTransform

/*
 * coil-compose's singleton rememberAsyncImagePainter overloads (the image loader from LocalContext; the
 * fallback form with placeholder, error and fallback painters, ContentScale.Fit and the default filter
 * quality) as R8 merged them into AppHelpersKt, split out as they stood there. No project file calls them;
 * they stand on Coil copies that are not built, so the file stays listed.
 */

@Composable
fun buildImagePainter(request: ImageLoadRequest): ImagePainter {
    return ImagePainters.rememberRequestPainter(request, SharedImageLoader.get(LocalContext.current))
}

@Composable
fun buildImagePainterWithFallback(
    url: Any?,
    placeholder: Painter?,
    error: Painter?
): ImagePainter {
    val contentScale = ContentScale.Fit
    val imageLoader = SharedImageLoader.get(LocalContext.current)
    val state = ImageRequestState(url, ImagePainterLocals.modelEqualityDelegate.current, imageLoader)
    // The error painter doubles as the fallback painter
    return ImagePainters.rememberStatePainter(
        state,
        if (placeholder == null && error == null && error == null) ImagePainter.DefaultTransform else PainterTransform(
            28,
            placeholder,
            error,
            error
        ),
        null,
        contentScale,
        1
    )
}
