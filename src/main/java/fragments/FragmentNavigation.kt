@file:JvmName("FragmentNavigation")

package fragments

import androidx.fragment.app.Fragment
import app.ui.dialog.ViewUtils

/**
 * Closes this screen (a dialog is dismissed, a screen popped from its fragment manager): the PDC password screen's
 * alert result does so where its twin, the user-delete password screen, calls ViewUtils.dismiss at the same step.
 */
fun Fragment.navigateBack() = ViewUtils.dismiss(this)
