package textformat

/**
 * The accessibility masker's formatters (TransferHelpers.formatMessage: the spoken form of one
 * matched amount, phone, car number, word or symbol) are string resolvers under another name.
 */
typealias TextFormatter = app.strings.StringResolver
