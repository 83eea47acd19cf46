/*
 * Maps layout style strings to enum values.
 */
package kz.garroro.mobile.modules.qr.view.model

enum class AccountViewType(val value: String) {
    BOTTOM_SHEET("bottomSheet"),
    SELECT_LIST("selectList");

    companion object {
        /**
         * Exact, case-sensitive scan: "selectList" gives SELECT_LIST, while "SelectList", null or
         * any unknown string gives null.
         */
        fun fromStringValue(value: String?): AccountViewType? {
            AccountViewType.values().forEach {
                if (it.value == value) return it
            }

            return null
        }
    }
}
