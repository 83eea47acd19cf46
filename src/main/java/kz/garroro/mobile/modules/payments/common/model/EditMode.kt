package kz.garroro.mobile.modules.payments.common.model

enum class EditMode(val serverValue: String) {
    EDITABLE("editable"),

    READONLY("readonly"),

    DISABLED("disabled");

    /** The server value under the name the payment field factories read it by (app.ui.focus.AppEnvironment). */
    val code: String get() = serverValue

    companion object {
        /**
         * The mode whose [code] is [q]; an unknown or null code gives DISABLED (as PageController.findByCode reads it),
         * the form PaymentFieldFactory hands a field's edit mode to TextInputField.setEditMode by.
         */
        @JvmStatic
        fun findByCode(q: String?): EditMode = values().firstOrNull { it.code == q } ?: DISABLED


        /**
         * Accepts null input and then returns null, since no serverValue is null.
         */
        fun fromStringValue(value: String?): EditMode? {
            return EditMode.values().firstOrNull { it.serverValue == value }
        }
    }
}
