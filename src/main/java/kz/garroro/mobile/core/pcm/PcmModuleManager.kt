/*
 * Contract for a named module that exposes observable campaigns and supports refresh and disposal.
 */
package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign

interface PcmModuleManager {
    val name: String
    val campaigns: ListDataObservable<PcmCampaign>

    fun refresh()
    fun dispose()
}
