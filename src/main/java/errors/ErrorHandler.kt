package errors

/**
 * The error handler type that app.ui.fields.ProgressHolder (the month-year date field) declares
 * its lateinit errorHandler with. Nothing in the tree sets or calls it, so it has no members.
 */
interface ErrorHandler
