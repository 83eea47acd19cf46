/*
 * Turns loading on, then runs the account refresh on the IO dispatcher, where refreshCoroutine
 * turns it off again.
 */
package app.accounts.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun OPayCheckoutViewModel.startRefreshCoroutine(key: String) {
    setLoading(true)
    withContext(Dispatchers.IO) {
        refreshCoroutine(key)
    }
}
