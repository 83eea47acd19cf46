package app.lambda2

import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.linkcell2.Attachment
import app.linkcell2.CellState
import app.linkcell2.LinkCellChevron
import app.linkcell2.LinkCellIcon
import com.bumptech.glide.Glide
import kz.garroro.mobile.R

/**
 * The design-system link cell (DsLinkCell draws it): its text in one row, followed by a forward
 * chevron (LinkCellChevron) or preceded by an icon loaded from the icon link, with the
 * placeholder while it loads or when there is no link (LinkCellIcon). The S size uses the small
 * chevron and label text, L the large ones. A click passes the shown content to [clickListener];
 * with no listener the cell is not clickable.
 */
@Composable
fun LinkCell(
    modifier: Modifier?,
    linkCellData: Attachment,
    clickListener: ((Attachment) -> Unit)?,
) {
    var rowModifier = (modifier ?: Modifier).fillMaxWidth()
    if (clickListener != null) {
        rowModifier = rowModifier.clickable { clickListener(linkCellData) }
    }
    val large = linkCellData.size == CellState.L
    val iconSize = if (large) 24.dp else 16.dp
    Row(
        modifier = rowModifier.padding(vertical = if (large) 12.dp else 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val text = when (linkCellData) {
            is LinkCellChevron -> linkCellData.text
            is LinkCellIcon -> linkCellData.text
            else -> ""
        }
        if (linkCellData is LinkCellIcon) {
            AndroidView(
                factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER } },
                modifier = Modifier.padding(end = 8.dp).size(iconSize),
                update = { view ->
                    val placeholder = linkCellData.iconPlaceholder
                    var request = Glide.with(view.context).load(linkCellData.iconLink ?: placeholder)
                    if (placeholder != null) {
                        request = request.placeholder(placeholder).error(placeholder)
                    }
                    request.into(view)
                }
            )
        }
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.ds_primary_text),
            style = if (large) MaterialTheme.typography.bodyLarge else MaterialTheme.typography.labelLarge,
        )
        if (linkCellData is LinkCellChevron) {
            Image(
                painter = painterResource(
                    if (large) R.drawable.ds_ic_chevron_forward_24 else R.drawable.ds_ic_chevron_forward_16
                ),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp).size(iconSize),
            )
        }
    }
}
