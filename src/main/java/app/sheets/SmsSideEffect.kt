package app.sheets

/**
 * Base of the one-shot UI events of the checkout sheet: open the transfer, update the
 * transaction, or show a bottom sheet.
 */
abstract class SmsSideEffect
