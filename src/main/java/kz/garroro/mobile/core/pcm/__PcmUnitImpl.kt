package kz.garroro.mobile.core.pcm

import kz.garroro.mobile.core.app.UnitListenerSlot

// The PCM unit is set up on first use (PcmUnitHolder); until then it has no part in the app lifecycle.
internal object __PcmUnitImpl {
    val listener = UnitListenerSlot()
}
