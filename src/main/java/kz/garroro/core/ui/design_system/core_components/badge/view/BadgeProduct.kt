package kz.garroro.core.ui.design_system.core_components.badge.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import badge2.BadgeAccentColor
import badge2.BadgeProductUiModel
import badge2.BadgeShape
import badge2.BadgeSize
import composables.JsonUtils
import corners.BadgeCornerStyle
import kz.garroro.mobile.R

/**
 * The product badge (DsBadgeProduct draws it), beside the other design-system components of
 * [JsonUtils]: drawn by the lowered product badge app.ui.common.JsonUtils.Badge, whose model
 * (the first commit's made-up badgemodel.BadgeData) is this one.
 */
@Composable
internal fun JsonUtils.BadgeProduct(badgeData: BadgeProductUiModel, modifier: Modifier = Modifier) {
    app.ui.common.JsonUtils.Badge(modifier, badgeData, currentComposer, 0, 0)
}

/**
 * A badge's text on its filled pill or rounded rectangle, as the accent badge (BadgeAccent) draws it: the colour
 * kind picks the colours, the size the padding and text style. A null or empty text draws nothing.
 */
@Composable
internal fun BadgeText(
    text: String?,
    kind: BadgeAccentColor,
    form: BadgeShape,
    size: BadgeSize,
    maxLines: Int,
    textOverflow: BadgeCornerStyle,
    modifier: Modifier,
) {
    if (text.isNullOrEmpty()) return
    val (backgroundColor, textColor) = when (kind) {
        BadgeAccentColor.BRAND -> R.color.ds_text_color_brand_default to R.color.textColorPrimaryInverse
        BadgeAccentColor.BONUS -> R.color.base_accent to R.color.textColorPrimaryInverse
        BadgeAccentColor.PRICE -> R.color.bgPrimaryLow to R.color.ds_primary_text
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
