/*
 * Saves the given hash through the fragment's view model and ignores null.
 */
package app.security.settings

import kz.garroro.mobile.ds_settings.view.ElveRaFragment

suspend fun ElveRaFragment.ProfileHashSaver(hash: String?) {
    if (hash == null) return

    viewModel.saveHash(hash)
}
