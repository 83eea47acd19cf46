/*
 * Holds providers for a fragment and its view model, and acts as a Koin owner backed by the global
 * Koin scope from JsonUtils.
 */
package app.fragment.analytics

import app.checkflow.FragmentProvider
import app.json.JsonUtils
import app.koin.KoinScope
import app.lanlerex.KoinOwner

class FragmentViewModelBinder(
    val fragment: FragmentProvider,
    val viewModel: FragmentProvider
) : KoinOwner {

    override fun getKoin(): KoinScope {
        return JsonUtils.getGlobalKoin()
    }
}
