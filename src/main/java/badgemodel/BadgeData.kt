package badgemodel

/**
 * The badge model JsonUtils.Badge draws: the design system's product badge model (text, type, size, shape,
 * line limit, overflow, animated, the same seven members in the same order as tags.TagModel's calls give them).
 */
typealias BadgeData = badge2.BadgeProductUiModel
