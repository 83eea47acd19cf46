/*
 * Tracks when PCM data was last updated and whether it has expired.
 */
package kz.garroro.mobile.core.pcm

interface PcmCacheTimer {

    fun isExpired(): Boolean

    fun setUpdatedMillis(updatedMillis: Long)

}
