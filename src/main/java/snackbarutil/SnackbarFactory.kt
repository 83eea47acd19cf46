package snackbarutil

import android.view.View
import dssnackbar.DsSnackbar
import snackbarfactory.makeSnackbar

/**
 * The design-system snackbar factory under the name the camera screens call it by (the same
 * snackbar as snackbarfactory.makeSnackbar).
 */
object SnackbarFactory {
    @JvmStatic
    fun make(view: View, text: String): DsSnackbar = makeSnackbar(view, text)
}
