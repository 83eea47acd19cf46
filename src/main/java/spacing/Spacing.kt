package spacing

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** A size in px as Dp at the current density. */
@Composable
fun resolveDp(px: Int): Dp = with(LocalDensity.current) { px.toDp() }
