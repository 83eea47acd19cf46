package badge

/** The same text-overflow mode PeriodParcelCreator reads under this package. */
typealias BadgeCornerStyle = corners.BadgeCornerStyle
