/*
 * Intent and alert callback for the groups fragment, with behaviour fixed by index: 0 forwards its
 * argument to handleIntent as a GroupsIntent, 1 only dismisses the alert, and 2 or any higher
 * index handles an alert result.
 */
package groups.viewmodel

import app.alert.AlertOptionStyle
import app.alert.ButtonAction
import app.alert.ParcelableBase
import app.ui.dialog.ViewUtils

class EventHandler(private val fragment: GroupsFragment, private val index: Int) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        when (index) {
            0 -> {
                fragment.viewModel.handleIntent(obj as GroupsIntent)
            }
            1 -> {
                // The cast still checks the type and throws ClassCastException for anything other
                // than a ParcelableBase.
                obj as ParcelableBase
                ViewUtils.dismissAlert(fragment)
            }
            2 -> {
                val it2 = obj as ParcelableBase
                if (it2 is ButtonAction) {
                    // Style ONE dismisses the alert. Any other style runs the work again:
                    // RefreshIntent here, and LockStateIntent in the else branch.
                    if (it2.button.type == AlertOptionStyle.ONE) {
                        ViewUtils.dismissAlert(fragment)
                    } else {
                        fragment.viewModel.handleIntent(RefreshIntent)
                    }
                } else {
                    ViewUtils.dismissAlert(fragment)
                }
                // Runs after every branch, so the alert is dismissed whichever choice was made.
                ViewUtils.dismissAlert(fragment)
            }
            else -> {
                val it3 = obj as ParcelableBase
                if (it3 is ButtonAction) {
                    if (it3.button.type == AlertOptionStyle.ONE) {
                        ViewUtils.dismissAlert(fragment)
                    } else {
                        fragment.viewModel.handleIntent(LockStateIntent)
                    }
                } else {
                    ViewUtils.dismissAlert(fragment)
                }
                ViewUtils.dismissAlert(fragment)
            }
        }
    }
}
