/*
 * Composable function over BoxScope that draws the given painter as an Image with no content
 * description, sized and placed according to an integer kind.
 */
package app.ui.layout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource

import kotlin.jvm.functions.Function3 as TriFunction
import androidx.compose.ui.graphics.painter.Painter as ChartData
import androidx.compose.foundation.layout.BoxScope as ImageScope

/**
 * kind is not checked against a fixed set, and any value the when does not match explicitly falls
 * into its else branch.
 */
internal class PaddedContentLambda(
    private val iconContent: ChartData,
    private val kind: Int,
) : @Composable (ImageScope) -> Unit {

    // Kind 1 fills the available space and crops; the other kinds show a centered, padded image.
    @Composable
    override fun invoke(
        scope: ImageScope,
    ) {
        when (kind) {
            // align is applied before padding, so the image is centered first and then padded
            // inward on all sides by the dimension resource.
            0 -> {
                Image(
                    iconContent,
                    null,
                    modifier = with(scope) { Modifier.align(Alignment.Center) }.padding(dimensionResource(2131165276)),
                )
            }
            // Crop scales the image uniformly until it covers the box, and the overflow is cut
            // off. For example, a 100x50 image in a 200x200 box scales by max(2, 4) = 4 to
            // 400x200, losing 100 on each side.
            1 -> {
                Image(
                    iconContent,
                    null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            else -> {
                // Identical to kind 0, so kinds 0, 2 and every other value other than 1 all render
                // the same.
                Image(
                    iconContent,
                    null,
                    modifier = with(scope) { Modifier.align(Alignment.Center) }.padding(dimensionResource(2131165276)),
                )
            }
        }
    }
}
