package app.buttonbar

/** The button bar's description alignment (LEFT, CENTER, RIGHT): one enum, built as model.mode.BadgeState. */
typealias DescriptionAlignment = model.mode.BadgeState
