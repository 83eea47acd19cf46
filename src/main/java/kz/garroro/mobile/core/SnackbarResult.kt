/*
 * Outcomes a snackbar reports; sealed, so a when over them can be exhaustive.
 */
package kz.garroro.mobile.core

sealed class SnackbarResult {

    object Shown : SnackbarResult()
    object ActionClicked : SnackbarResult()
    object SwipeDismissed : SnackbarResult()
}
