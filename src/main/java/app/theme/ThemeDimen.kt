package app.theme

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/**
 * The theme dimension with resource id [id] (the design-system sizes the screens pass as raw ids),
 * resolved against the current configuration and density.
 */
@Composable
fun themeDimen(@DimenRes id: Int): Dp = dimensionResource(id)
