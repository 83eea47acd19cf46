package kz.garroro.core.ui.design_system.core_components.badge.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import badge2.BadgeAccentColor
import badge2.BadgeAccentShape
import badge2.BadgeAccentUiModel
import badge2.BadgeAccentVariant
import corners.BadgeCornerStyle
import html.HtmlFormatter
import kz.garroro.mobile.R

/**
 * The accent badge (DsBadgeAccent draws it; the compose dispatcher's kind 28 calls it with a
 * modifier), drawn as the product badge (JsonUtils.BadgeProduct) is: the text on a filled pill or
 * rounded rectangle. The colour kind picks the colours (BRAND the brand colour, BONUS the accent
 * colour, each with inverse text; PRICE the low background with primary text), the size the
 * padding and text style, and maxLines/textOverflow limit the text. A null or empty text draws
 * nothing.
 *
 * Written as an extension here because HtmlFormatter is built without the listed badge2 models.
 */
@Composable
internal fun HtmlFormatter.BadgeAccent(modifier: Modifier = Modifier, badgeData: BadgeAccentUiModel) {
    val text = badgeData.text
    if (text.isNullOrEmpty()) return
    val (backgroundColor, textColor) = when (badgeData.color) {
        BadgeAccentColor.BRAND -> R.color.ds_text_color_brand_default to R.color.textColorPrimaryInverse
        BadgeAccentColor.BONUS -> R.color.base_accent to R.color.textColorPrimaryInverse
        BadgeAccentColor.PRICE -> R.color.bgPrimaryLow to R.color.ds_primary_text
    }
    val shape = when (badgeData.form) {
        BadgeAccentShape.PILL -> RoundedCornerShape(percent = 50)
        BadgeAccentShape.RECTANGLE -> RoundedCornerShape(4.dp)
    }
    val style = when (badgeData.size) {
        BadgeAccentVariant.L -> MaterialTheme.typography.labelLarge
        BadgeAccentVariant.M -> MaterialTheme.typography.labelMedium
        BadgeAccentVariant.S -> MaterialTheme.typography.labelSmall
    }
    val horizontalPadding = when (badgeData.size) {
        BadgeAccentVariant.L -> 8.dp
        BadgeAccentVariant.M -> 6.dp
        BadgeAccentVariant.S -> 4.dp
    }
    val overflow = when (badgeData.textOverflow) {
        BadgeCornerStyle.CLIP -> TextOverflow.Clip
        BadgeCornerStyle.ELLIPSIS -> TextOverflow.Ellipsis
        BadgeCornerStyle.VISIBLE -> TextOverflow.Visible
    }
    Text(
        text = text,
        modifier = modifier
            .background(colorResource(backgroundColor), shape)
            .padding(horizontal = horizontalPadding, vertical = 2.dp),
        color = colorResource(textColor),
        style = style,
        maxLines = badgeData.maxLines,
        overflow = overflow,
    )
}
