package badgemodel

/** The badge type JsonUtils.Badge switches over: the product badge's kind. */
typealias BadgeType = badge2.BadgeKind
