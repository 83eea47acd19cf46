package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/**
 * Resource ids read as the values they name in composition (ui.compose.ResultCardContent's card:
 * its colours, spacings and sizes, and icons by raw id): Compose's colorResource,
 * dimensionResource and painterResource on the id.
 */
@Composable
fun Int.colorValue(): Color = colorResource(this)

@Composable
fun Int.dpDimension(): Dp = dimensionResource(this)

@Composable
fun Int.painterValue(): Painter = painterResource(this)
