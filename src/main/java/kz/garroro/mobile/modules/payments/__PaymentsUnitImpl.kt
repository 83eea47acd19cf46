package kz.garroro.mobile.modules.payments

import kz.garroro.mobile.core.app.UnitListenerSlot

// The payments unit is built on first use (PaymentsUnitHolder); until then it has no part in the app lifecycle.
internal object __PaymentsUnitImpl {
    val listener = UnitListenerSlot()
}
