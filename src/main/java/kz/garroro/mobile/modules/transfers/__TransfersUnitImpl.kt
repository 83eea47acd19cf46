package kz.garroro.mobile.modules.transfers

import kz.garroro.mobile.core.app.UnitListenerSlot

// The transfers unit is built on first use (TransfersUnitHolder); until then it has no part in the app lifecycle.
internal object __TransfersUnitImpl {
    val listener = UnitListenerSlot()
}
