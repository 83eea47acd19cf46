package app.ui.fields

import app.payment.model.EditMode

/**
 * The when-mapping of the option rows over EditMode: EDITABLE -> 1, READONLY -> 2, DISABLED -> 3
 * (the branches of MultiSelectField and CheckableOptionRow: enabled, read-only, hidden check box).
 */
object PaymentStateSwitchMap {
    @JvmField
    val editModeIndex: IntArray = IntArray(EditMode.values().size).also {
        it[EditMode.EDITABLE.ordinal] = 1
        it[EditMode.READONLY.ordinal] = 2
        it[EditMode.DISABLED.ordinal] = 3
    }
}

/** The same mapping under the name CheckableOptionRow uses. */
typealias CalendarStateSwitchMap = PaymentStateSwitchMap
