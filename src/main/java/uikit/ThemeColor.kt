package uikit

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

/**
 * The theme colour with resource id [id] (the design-system colours the screens pass as raw ids),
 * resolved against the current configuration, so a day/night switch recomposes with the new value.
 */
@Composable
fun themeColor(@ColorRes id: Int): Color = colorResource(id)
