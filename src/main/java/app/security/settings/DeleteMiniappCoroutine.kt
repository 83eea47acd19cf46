/*
 * Bridges the app config manager's "userDeleteMiniapp" flow to the fragment's flow: each emitted
 * config is passed to onMiniappDelete together with the caller's delete callback.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.security.settings

import app.appsettings.updater.AppConfigManager
import org.koin.android.ext.android.getKoinScope
import kz.garroro.mobile.ds_settings.view.ElveRaFragment
import miniapps.MiniappDeleteCallback

class DeleteMiniappCoroutine(
    private val fragment: ElveRaFragment,
    private val onDeleted: MiniappDeleteCallback
) {
    suspend fun deleteMiniapp() {
        val appConfigManager = fragment.getKoinScope().get<AppConfigManager>() as AppConfigManager
        // collect keeps deleteMiniapp suspended for as long as the flow keeps emitting; while the
        // fragment's flow is null, emissions are dropped.
        appConfigManager.getOrCreateFlow("userDeleteMiniapp").collect(
            collector = {
                fragment.flow?.onMiniappDelete(
                    configMiniappDelete = it,
                    onDeleted = onDeleted
                )
            }
        )
    }
}
