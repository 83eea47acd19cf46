package kz.garroro.mobile.modules.messenger

import kz.garroro.mobile.core.app.UnitListenerSlot

// The messenger unit is built on first use (MessengerUnitHolder); until then it has no part in the app lifecycle.
internal object __MessengerUnitImpl {
    val listener = UnitListenerSlot()
}
