package app.sheet

import android.widget.ImageView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import image.ImageViewUiModel
import payment.cell.CellPaymentUiModel

/**
 * The design-system payment cell (DsCellPayment) that PaymentDataView draws: the avatar, the title
 * with the description under it, the amount with the badge text under it, the end icon (which
 * calls [endIconClickListener] when one is given) and, when the model asks for it, a divider under
 * the row. Absent parts of the model are left out.
 */
@Composable
fun PreviewThemedCard(
    data: CellPaymentUiModel,
    modifier: Modifier? = null,
    endIconClickListener: (() -> Unit)? = null,
) {
    Column(modifier = (modifier ?: Modifier).fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            data.avatarImage?.let { CellImage(it, Modifier.size(40.dp)) }
            Column(modifier = Modifier.weight(1f)) {
                data.title?.let {
                    Text(it, style = MaterialTheme.typography.bodyLarge, maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
                data.description?.let {
                    Text(
                        it,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            if (data.amount != null || data.badgeText != null) {
                Column(horizontalAlignment = Alignment.End) {
                    data.amount?.let { Text(it, style = MaterialTheme.typography.bodyLarge, maxLines = 1) }
                    data.badgeText?.let {
                        Text(
                            it,
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            maxLines = 1,
                        )
                    }
                }
            }
            data.endIcon?.let { icon ->
                val iconModifier = Modifier.size(24.dp)
                CellImage(
                    icon,
                    if (endIconClickListener != null) iconModifier.clickable(onClick = endIconClickListener) else iconModifier,
                )
            }
        }
        if (data.hasDivider) {
            HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
        }
    }
}

/**
 * An image of the cell: loaded from its url when there is one (its placeholder shown meanwhile),
 * else its placeholder drawable; tinted with its colour resource when it has one.
 */
@Composable
fun CellImage(image: ImageViewUiModel, modifier: Modifier) {
    AndroidView(
        factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER } },
        modifier = modifier,
        update = { view ->
            val url = image.url
            if (url != null) {
                Glide.with(view).load(url).placeholder(image.placeholder).into(view)
            } else {
                view.setImageResource(image.placeholder)
            }
            view.imageTintList = image.id?.let { ContextCompat.getColorStateList(view.context, it) }
        },
    )
}
