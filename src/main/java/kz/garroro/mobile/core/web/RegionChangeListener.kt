/*
 * Reloads the given fragment's web page each time the observed Region value is reported as
 * changed.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.common.region.model.Region
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.core.async.model.ValueListener

class RegionChangeListener(
    actor: Actor,
    private val fragment: WebPageFragment
) : ValueListener<Region>(actor) {

    override fun onValueChanged(value: Region) {
        fragment.reloadPage()
    }
}
