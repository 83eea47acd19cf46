package alertdomain

/** The domain alert, under the name the alert mappers use. */
typealias AlertModel = alert.AlertModel
