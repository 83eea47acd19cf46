/*
 * Contract for a component that can trigger a refresh on demand.
 */
package kz.garroro.mobile.core.pcm

interface PcmRefreshManager {

    fun refresh()

}
