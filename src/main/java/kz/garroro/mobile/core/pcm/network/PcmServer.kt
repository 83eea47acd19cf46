/*
 * Exposes the PCM unit's server connection, or null when pcmUnit is null.
 */
package kz.garroro.mobile.core.pcm.network

import kz.garroro.mobile.core.pcm.pcmUnit

internal val pcmServer: PcmServerConnection? = pcmUnit?.pcmServer
