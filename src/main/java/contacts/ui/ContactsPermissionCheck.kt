/*
 * Reads the READ_CONTACTS permission from the fragment's activity and sends the view model
 * InitIntent when granted, RetryIntent otherwise.
 */
package contacts.ui

import app.payments2.TransferHelpers
import contacts.InitIntent
import contacts.RetryIntent

suspend fun checkContactsPermission(fragment: ContactsFragment) {
    val activity = fragment.requireActivity()
    if (TransferHelpers.isPermissionGranted(activity, "android.permission.READ_CONTACTS")) {
        fragment.viewModel.handleIntent(InitIntent)
    } else {
        fragment.viewModel.handleIntent(RetryIntent)
    }
}
