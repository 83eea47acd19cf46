package tags

/** The tag's size: the product badge's size. */
typealias TagSize = badge2.BadgeSize
