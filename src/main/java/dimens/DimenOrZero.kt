package dimens

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The dimension resource [id] in Dp for Compose paddings and sizes; an id of 0 (no resource) gives
 * 0.dp instead of failing (the Dp form of app.timer's resolveDimenOrZero).
 */
@Composable
fun resolveDimenOrZero(@DimenRes id: Int): Dp = if (id != 0) dimensionResource(id) else 0.dp
