package kz.garroro.core.ui.design_system.core_components.badge.view

import androidx.compose.animation.animateContentSize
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
import badge2.BadgeKind
import badge2.BadgeProductUiModel
import badge2.BadgeShape
import badge2.BadgeSize
import composables.JsonUtils
import corners.BadgeCornerStyle
import kz.garroro.mobile.R

/**
 * The product badge (DsBadgeProduct draws it), beside the other design-system components of
 * [JsonUtils]: the text on a filled pill or rounded rectangle. The kind picks the colours (BRAND
 * the brand colour, BONUS the accent colour, each with inverse text; PRICE the low background with
 * primary text), the size the padding and text style, and maxLines/textOverflow limit the text.
 * An animated badge animates its size changes. A null or empty text draws nothing.
 *
 * Written as an extension here because JsonUtils is built without the listed badge2 models.
 */
@Composable
internal fun JsonUtils.BadgeProduct(badgeData: BadgeProductUiModel, modifier: Modifier = Modifier) {
    var badgeModifier = modifier
    if (badgeData.isAnimated) {
        badgeModifier = badgeModifier.animateContentSize()
    }
    BadgeText(badgeData.text, badgeData.type, badgeData.form, badgeData.size, badgeData.maxLines, badgeData.textOverflow, badgeModifier)
}

/**
 * A badge's text on its filled pill or rounded rectangle, as the product badge and the accent badge (BadgeAccent) draw
 * it: the kind picks the colours, the size the padding and text style. A null or empty text draws nothing.
 */
@Composable
internal fun BadgeText(
    text: String?,
    kind: BadgeKind,
    form: BadgeShape,
    size: BadgeSize,
    maxLines: Int,
    textOverflow: BadgeCornerStyle,
    modifier: Modifier,
) {
    if (text.isNullOrEmpty()) return
    val (backgroundColor, textColor) = when (kind) {
        BadgeKind.BRAND -> R.color.ds_text_color_brand_default to R.color.textColorPrimaryInverse
        BadgeKind.BONUS -> R.color.base_accent to R.color.textColorPrimaryInverse
        BadgeKind.PRICE -> R.color.bgPrimaryLow to R.color.ds_primary_text
    }
    val shape = when (form) {
        BadgeShape.PILL -> RoundedCornerShape(percent = 50)
        BadgeShape.RECTANGLE -> RoundedCornerShape(4.dp)
    }
    val style = when (size) {
        BadgeSize.L -> MaterialTheme.typography.labelLarge
        BadgeSize.M -> MaterialTheme.typography.labelMedium
        BadgeSize.S -> MaterialTheme.typography.labelSmall
    }
    val horizontalPadding = when (size) {
        BadgeSize.L -> 8.dp
        BadgeSize.M -> 6.dp
        BadgeSize.S -> 4.dp
    }
    val overflow = when (textOverflow) {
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
        maxLines = maxLines,
        overflow = overflow,
    )
}
