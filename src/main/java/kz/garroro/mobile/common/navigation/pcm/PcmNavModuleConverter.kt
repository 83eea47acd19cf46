/*
 * Keeps an observable PcmNavViewInfo in step with a list of campaigns. The observer is registered
 * on construction, runs on the PCM worker thread actor and reconverts the whole list on every
 * change. The value starts as PcmNavViewInfo.EMPTY, and dispose detaches the observer.
 */
package kz.garroro.mobile.common.navigation.pcm

import kz.garroro.mobile.common.navigation.pcm.view.model.PcmNavViewInfo
import kz.garroro.mobile.core.async.model.ListData
import kz.garroro.mobile.core.async.model.ListDataObservable
import kz.garroro.mobile.core.async.model.ListDataObserver
import kz.garroro.mobile.core.async.model.ScalarMutable
import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.pcm.pcmManagerWorkerThreadActor
import kz.garroro.mobile.core.pcm.repos.model.PcmCampaign

class PcmNavModuleConverter(private val campaigns: ListDataObservable<PcmCampaign>) {
    private val pcmNavViewInfoMutable = ScalarMutable(PcmNavViewInfo.EMPTY)
    private val converter = PcmNavCampaignsConverter()
    private val observer = object: ListDataObserver<PcmCampaign>(pcmManagerWorkerThreadActor) {

        override fun onChanged(data: ListData<PcmCampaign>) {
            val info = converter.convert(data.items.filterNotNull())
            // Assigns a new value only when the result differs by !=, so an identical reconversion
            // is not stored again.
            if (pcmNavViewInfoMutable.data != info) {
                pcmNavViewInfoMutable.data = info
            }
        }
    }

    val pcmViewInfo: ScalarObservable<PcmNavViewInfo> = pcmNavViewInfoMutable.observable

    init {
        campaigns.addObserver(observer)
    }

    fun dispose() {
        campaigns.removeObserver(observer)
    }

}
