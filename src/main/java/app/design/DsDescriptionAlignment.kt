package app.design

/** The button bar's description alignment (LEFT, CENTER, RIGHT): one enum, built as model.mode.BadgeState. */
typealias DsDescriptionAlignment = model.mode.BadgeState
