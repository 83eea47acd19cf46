/*
 * Lays out one InformerUiModel as a Material 3 row inside a rounded Surface. The status picks a
 * single tint that the optional border and the icon share. Size S shrinks the padding and the
 * icon. The two callbacks are reached only from the link text and the right-hand button, and the
 * rest of the informer takes no taps.
 */
package uikit

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.models.ButtonContent
import app.ui.models.InformerIcon
import app.ui.models.InformerSeverity
import app.ui.models.InformerUiModel
import app.ui.models.NoRightContent
import app.ui.models.PriceContent

/**
 * The design-system informer: a status icon, an optional title, the description, an optional link and
 * the right content ([InformerUiModel.rightContent]), inside an outlined card when [InformerUiModel.hasContainer].
 */
@Composable
fun Informer(
    data: InformerUiModel,
    onLinkClick: (() -> Unit)?,
    onRightContentClick: (() -> Unit)?,
) {
    val colors = MaterialTheme.colorScheme
    // Each of the four statuses maps to one theme colour, so NEGATIVE, for example, gives an
    // error-coloured border and icon.
    val tint: Color = when (data.status) {
        InformerIcon.POSITIVE -> colors.primary
        InformerIcon.NEGATIVE -> colors.error
        InformerIcon.INFO -> colors.secondary
        InformerIcon.WARNING -> colors.tertiary
    }
    // Only size S counts as small: it gets 8 dp padding and a 16 dp icon, while any other size
    // gets 12 dp and 24 dp.
    val small = data.size == InformerSeverity.S
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        border = if (data.hasContainer) BorderStroke(1.dp, tint) else null,
    ) {
        Row(
            modifier = Modifier.padding(if (small) 8.dp else 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (data.hasIcon) {
                Icon(
                    imageVector = when (data.status) {
                        InformerIcon.POSITIVE -> Icons.Filled.CheckCircle
                        // NEGATIVE and WARNING share this icon and differ only in tint, error
                        // against tertiary.
                        InformerIcon.NEGATIVE, InformerIcon.WARNING -> Icons.Filled.Warning
                        InformerIcon.INFO -> Icons.Filled.Info
                    },
                    contentDescription = null,
                    tint = tint,
                    modifier = Modifier.size(if (small) 16.dp else 24.dp),
                )
                // The gap is added only with the icon, so an informer without an icon starts its
                // text right at the padding.
                Spacer(Modifier.width(8.dp))
            }
            // Weight 1 gives the text all the width the icon and right content leave, which pushes
            // the right content to the row's end.
            Column(modifier = Modifier.weight(1f)) {
                data.text?.let { Text(text = it, fontWeight = FontWeight.Bold) }
                Text(text = data.description)
                // Without onLinkClick the link is still drawn in the primary colour, but its
                // clickable modifier is disabled.
                data.linkText?.let { link ->
                    Text(
                        text = link,
                        color = colors.primary,
                        modifier = Modifier.clickable(enabled = onLinkClick != null) { onLinkClick?.invoke() },
                    )
                }
            }
            // The button stays enabled whatever callback is passed, and a tap calls
            // onRightContentClick only when it is not null.
            when (val right = data.rightContent) {
                is ButtonContent -> TextButton(onClick = { onRightContentClick?.invoke() }) { Text(right.text) }
                is PriceContent -> Text(text = right.text, fontWeight = FontWeight.Bold)
                NoRightContent -> Unit
            }
        }
    }
}
