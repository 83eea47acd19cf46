package dates

/**
 * The app's date helpers under the name the promo banner filter calls them by (DispatchFunction 21,
 * `DateParsing.parseDateOrNull(text, pattern)`): app.util.date.DateUtils2, whose parseDateOrNull has
 * that name and shape.
 */
typealias DateParsing = app.util.date.DateUtils2
