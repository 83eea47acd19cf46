package snackbarfactory

import android.view.View
import dssnackbar.DsSnackbar

/**
 * Makes the design-system snackbar over [view] (its nearest suitable parent holds it) with [text];
 * the caller sets its fields and calls show().
 */
fun makeSnackbar(view: View, text: CharSequence): DsSnackbar = DsSnackbar.make(view, text)
