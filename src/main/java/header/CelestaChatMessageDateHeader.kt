package header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import chat2.ChatDateHeaderUiModel

/**
 * The chat list's date header: a full-width row holding the date label on a rounded background,
 * drawn as the compiled header content draws it (app.ui.compose2.ComposeContentLambda kind 4: the
 * background colour and corner, the horizontal and vertical paddings, the text colour and the
 * caption style). The caption style is read from the Material 3 theme, as theme.TextStyles reads
 * the design system's body styles. User: ChatItemDelegate (date header rows).
 */
@Composable
fun CelestaChatMessageDateHeader(model: ChatDateHeaderUiModel, modifier: Modifier?) {
    Box(modifier = (modifier ?: Modifier).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Text(
            text = model.date,
            modifier = Modifier
                .background(colorResource(2131099730), RoundedCornerShape(dimensionResource(2131165189)))
                .padding(horizontal = dimensionResource(2131165277), vertical = dimensionResource(2131165276)),
            color = colorResource(2131099751),
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
