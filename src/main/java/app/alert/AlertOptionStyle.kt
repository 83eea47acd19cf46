package app.alert

/**
 * Which of an alert's three button places an AlertButton takes: ONE the positive, TWO the
 * negative, THREE the neutral one. AlertButton parcels it by name.
 */
enum class AlertOptionStyle {
    ONE,
    TWO,
    THREE;

    companion object {
        /**
         * The positive place under the name the newer alerts' handlers check it by
         * (AlertButtonType.PRIMARY: the permission alert's "open settings", the web result's "back to
         * transfers"), as the permission dialogs give their grant button ONE.
         */
        @JvmField
        val PRIMARY: AlertOptionStyle = ONE
    }
}

/** [AlertOptionStyle] under the name LambdaDispatcher's alert handlers read a button's type by. */
typealias AlertButtonType = AlertOptionStyle
