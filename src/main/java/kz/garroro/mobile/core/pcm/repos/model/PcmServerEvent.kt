/*
 * Parses a server event that carries only a clearCache flag; an absent key reads as false.
 */
package kz.garroro.mobile.core.pcm.repos.model

import kz.garroro.mobile.utils.json.JSObject

class PcmServerEvent(
    val clearCache: Boolean
) {

    companion object {
        val READER: (JSObject) -> PcmServerEvent = {
            PcmServerEvent(
                clearCache = it.getBooleanOpt("clearCache") ?: false
            )
        }
    }
}
