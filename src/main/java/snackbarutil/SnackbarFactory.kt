package snackbarutil

import android.view.View
import dssnackbar.DsSnackbar

/**
 * The design-system snackbar factory under the name the camera screens call it by (the same
 * snackbar as snackbarfactory.makeSnackbar).
 */
object SnackbarFactory {
    @JvmStatic
    fun make(view: View, text: String): DsSnackbar = DsSnackbar.make(view, text)
}
