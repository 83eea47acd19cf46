package tags

/** The tag's type (SALE for a discount): the product badge's kind. */
typealias TagType = badge2.BadgeKind
