/*
 * Global accessor that returns __PcmUnitImpl.unit on every read; the result may be null.
 */
package kz.garroro.mobile.core.pcm

val pcmUnit: PcmUnitInterface?
    get() = __PcmUnitImpl.unit
