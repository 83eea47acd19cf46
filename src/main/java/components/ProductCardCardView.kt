/*
 * Draws one product card model as a Compose column in the design system's colours and type styles.
 * Each nullable part of the model is drawn only when present, and the picture is an Android
 * ImageView hosted in Compose and filled by Glide. The title and price have no null check, so they
 * are drawn on every card.
 */
package components

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import kz.garroro.mobile.R
import ui.productcard.ProductCardUiModel

/**
 * The design system's product card (DsProductCard draws it): the product's picture loaded from
 * its link (none without one), its badges in a row, the label, title and subtitle, and the price
 * with its period after it. The whole card takes a tap when [onClick] is given.
 */
@Composable
fun ProductCardCardView(card: ProductCardUiModel, onClick: (() -> Unit)?, modifier: Modifier = Modifier) {
    // The clip comes before clickable, so the tap ripple stays inside the rounded corners.
    var cardModifier = modifier.clip(RoundedCornerShape(12.dp))
    if (onClick != null) cardModifier = cardModifier.clickable(onClick = onClick)
    // The 4dp spacing falls only between parts that are drawn, so a missing label or subtitle
    // leaves no extra gap.
    Column(cardModifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Glide loads in update, which runs again when the link changes, so the new picture goes
        // into the same view; the view fills a 120dp strip, cropped to its centre.
        card.imageUrl?.let { imageUrl ->
            AndroidView(
                factory = { context -> ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP } },
                modifier = Modifier.fillMaxWidth().height(120.dp).clip(RoundedCornerShape(12.dp)),
                update = { view -> Glide.with(view.context).load(imageUrl).into(view) },
            )
        }
        // An empty badge list is treated like null, so no empty row takes up spacing.
        card.badges?.takeIf { it.isNotEmpty() }?.let { badges ->
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // A 50 percent corner makes each badge a pill with fully round ends, whatever the
                // text length.
                badges.forEach { badge ->
                    Text(
                        text = badge,
                        modifier = Modifier
                            .background(colorResource(R.color.bgPrimaryLow), RoundedCornerShape(percent = 50))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        color = colorResource(R.color.ds_primary_text),
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
        card.label?.let {
            Text(text = it, color = colorResource(R.color.ds_text_color_brand_default), style = MaterialTheme.typography.labelMedium)
        }
        Text(text = card.title, color = colorResource(R.color.ds_primary_text), style = MaterialTheme.typography.titleSmall)
        card.subtitle?.let {
            Text(text = it, color = colorResource(R.color.text_secondary), style = MaterialTheme.typography.bodySmall)
        }
        // Price and period sit 4dp apart in one row, and the price has the larger title style.
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = card.price, color = colorResource(R.color.ds_primary_text), style = MaterialTheme.typography.titleMedium)
            card.period?.let {
                Text(text = it, color = colorResource(R.color.text_secondary), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
