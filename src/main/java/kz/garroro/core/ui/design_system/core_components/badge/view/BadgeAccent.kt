package kz.garroro.core.ui.design_system.core_components.badge.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import badge2.BadgeAccentUiModel
import badge2.BadgeShape
import badge2.BadgeSize
import html.HtmlFormatter

/**
 * The accent badge (DsBadgeAccent draws it; the compose dispatcher's kind 28 calls it with a
 * modifier), drawn by BadgeText: the colour kind picks the colours, the size
 * the padding and text style, and maxLines/textOverflow limit the text. A null or empty text draws
 * nothing.
 *
 * Written as an extension here because HtmlFormatter is built without the listed badge2 models.
 */
@Composable
internal fun HtmlFormatter.BadgeAccent(modifier: Modifier = Modifier, badgeData: BadgeAccentUiModel) {
    // The accent models' constants have the product badge's names.
    BadgeText(
        badgeData.text,
        badgeData.color,
        BadgeShape.valueOf(badgeData.form.name),
        BadgeSize.valueOf(badgeData.size.name),
        badgeData.maxLines,
        badgeData.textOverflow,
        modifier,
    )
}
