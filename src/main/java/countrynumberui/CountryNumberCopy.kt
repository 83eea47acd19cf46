package countrynumberui

import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.imageloader.loadImage
import countrynumber.CountryNumberData

/**
 * The country part of the design system's international phone input (the CountryNumber view of
 * DsInputIntPhone): the country's flag image and its dialling prefix in one row. While the model
 * is enabled a tap hands the model to [onClickListener].
 */
@Composable
fun CountryNumberCopy(
    modifier: Modifier?,
    model: CountryNumberData,
    onClickListener: ((CountryNumberData) -> Unit)?,
) {
    val base = modifier ?: Modifier
    val rowModifier = if (model.enabled && onClickListener != null) {
        base.clickable { onClickListener(model) }
    } else {
        base
    }
    Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
        if (model.imageData != null) {
            AndroidView(
                factory = { context -> ImageView(context) },
                modifier = Modifier.size(24.dp),
                update = { view -> view.loadImage(model.imageData) },
            )
        }
        Text(text = model.maskPrefix.orEmpty())
    }
}
