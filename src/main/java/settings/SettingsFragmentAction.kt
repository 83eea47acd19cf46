package settings

import actions.model.AsyncError
import kz.garroro.mobile.ds_settings.view.ElveRaFragment

/**
 * The settings screen's (ElveRaFragment's) merged lambdas, selected by [kind]; only the flow's async-error
 * collector (kind 18, collected while RESUMED) is written, as the one kind whose target the fragment shows
 * ([ElveRaFragment.showAsyncError]).
 */
class SettingsFragmentAction(
    @JvmField val fragment: ElveRaFragment,
    @JvmField val kind: Int
) : suspend (AsyncError) -> Unit {

    override suspend fun invoke(error: AsyncError) {
        when (kind) {
            18 -> fragment.showAsyncError(error)
        }
    }
}
