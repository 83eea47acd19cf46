package app.core2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImagePainter
import coil3.compose.internal.AsyncImageState
import coil3.compose.internal.ContentPainterElement
import coil3.compose.internal.UseMinConstraintsMeasurePolicy
import coil3.compose.internal.previewHandler
import coil3.compose.internal.rememberSizeResolver
import coil3.compose.internal.validateRequest
import coil3.request.ImageRequest

/**
 * Coil's AsyncImage content role that R8 merged into ViewFinder (the image request sized from the content scale,
 * drawn by the painter element on a childless layout), split out of ViewFinderComposables as it stood there. No
 * project file calls it and it stands on Coil's file-internal members, so it stays listed.
 */
object AsyncImageContent {
        @JvmStatic
        @Composable
        fun AsyncImageContent(
            state: AsyncImageState,
            modifier: Modifier,
            onState: (AsyncImagePainter.State) -> Unit,
            alignment: Alignment,
            contentScale: ContentScale,
        ) {
            val model = state.model
            // A request that already has a size resolver is used as-is. Otherwise it is rebuilt
            // with one derived from contentScale and remembered per model and resolver, so the
            // builder does not run on every recomposition.
            val request = if (model is ImageRequest) {
                if (model.defined.sizeResolver != null) {
                    model
                } else {
                    val sizeResolver = rememberSizeResolver(contentScale)
                    remember(model, sizeResolver) { model.newBuilder().size(sizeResolver).build() }
                }
            } else {
                // A non-request model is wrapped in a new request. The context is a remember key,
                // so a context change rebuilds it.
                val context = LocalContext.current
                val sizeResolver = rememberSizeResolver(contentScale)
                remember(context, model, sizeResolver) {
                    ImageRequest.Builder(context).data(model).size(sizeResolver).build()
                }
            }
            validateRequest(request)
            val previewHandler = previewHandler()
            // The layout has no children. The painter element draws the image, and the measure
            // policy sizes the node from the minimum constraints.
            Layout(
                modifier = modifier.then(
                    ContentPainterElement(
                        request,
                        state.imageLoader,
                        state.modelEqualityDelegate,
                        onState,
                        alignment,
                        contentScale,
                        previewHandler,
                    )
                ),
                measurePolicy = UseMinConstraintsMeasurePolicy,
            )
        }
}
