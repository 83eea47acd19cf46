package extensions

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/** The dimension resource [id] in Dp, for paddings, spacings and corner radii of Compose content. */
@Composable
fun dimen(@DimenRes id: Int): Dp = dimensionResource(id)
