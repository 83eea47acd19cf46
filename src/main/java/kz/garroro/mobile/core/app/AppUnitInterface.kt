/*
 * Public entry for clearing app data, then closing the session.
 */
package kz.garroro.mobile.core.app

interface AppUnitInterface {
    fun onAppClear(title: String? = null, description: String? = null, completionCallback: () -> Unit)
}
