/*
 * Resolves an analytics object lazily through the global Koin instance. On first access it passes
 * the target analytic data and the view model as parameters, using a plain Any for either one when
 * it is null. It then requests a fragment scope named "analytics:" followed by the fragment's
 * name.
 */
package app.fragment.analytics

import app.checkflow.FragmentProvider
import app.json.JsonUtils
import app.koin.KoinScope
import app.lanlerex.KoinOwner

class FragmentAnalyticsBinder(
    val fragment: FragmentProvider,
    val viewModel: FragmentProvider,
    val targetAnalyticData: FragmentProvider
) : KoinOwner {

    val analytics by lazy {
        fragment.invoke().scope.multiparams {
            arrayOf(
                targetAnalyticData.invoke() ?: Any(),
                viewModel.invoke() ?: Any()
            )
        }.fragmentScope("analytics:${fragment.invoke().name}")
    }

    override fun getKoin(): KoinScope {
        return JsonUtils.getGlobalKoin()
    }
}
