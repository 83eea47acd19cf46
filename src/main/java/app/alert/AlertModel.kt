package app.alert

/** The domain alert, under the name the transfer models use. */
typealias AlertModel = alert.AlertModel
