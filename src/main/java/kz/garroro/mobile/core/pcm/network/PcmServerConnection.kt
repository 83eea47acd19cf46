/*
 * Server connection that also offers an observable Boolean for clearing the PCM cache.
 */
package kz.garroro.mobile.core.pcm.network

import kz.garroro.mobile.core.async.model.ScalarObservable
import kz.garroro.mobile.core.network.ServerConnection

interface PcmServerConnection : ServerConnection {
    val pcmClearCache: ScalarObservable<Boolean>
}
