package app.form2

/**
 * The suggested options of a payment parameter under the name the flow, the page screens and the
 * mappers use: the same class as [SuggestedOption].
 */
typealias SuggestedOptions = SuggestedOption
