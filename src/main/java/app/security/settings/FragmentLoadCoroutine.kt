/*
 * Loads the fragment's settings by suspending on its settings loader's load call.
 */
package app.security.settings

import kz.garroro.mobile.ds_settings.view.ElveRaFragment

class FragmentLoadCoroutine(
    private val fragment: ElveRaFragment
) {
    suspend fun loadFragment() {
        fragment.settingsLoader().load()
    }
}
