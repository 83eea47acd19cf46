package tags

/**
 * The tag AppUtilsCompose builds for a discount (text, type, size, shape, line limit, overflow, animated) and
 * hands to the badge composable: the design system's product badge model, as BadgeConverter.PriceTagItem's tag.
 */
typealias TagModel = badge2.BadgeProductUiModel
