package dssnackbar

/**
 * The style of the design-system snackbar's button: app.snackbar.EventStore, the snackbar
 * caption style (DEFAULT a plain text, LINK a pressable link), under the name the OPay backdrop
 * imports.
 */
typealias SnackbarButtonType = app.snackbar.EventStore
