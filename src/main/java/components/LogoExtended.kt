package components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import kz.garroro.mobile.R

/**
 * The design system's extended logo (the logo with the wordmark), drawn at its own size; the
 * view wrapper DsLogoExtended shows it with no arguments.
 */
@Composable
fun LogoExtended(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.ds_logo_extended),
        contentDescription = null,
        modifier = modifier,
    )
}
