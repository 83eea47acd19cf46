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
         * (AlertButtonType.PRIMARY: ComposeHostFragment's permission alert's "open settings", the web
         * result's "back to transfers"), as that alert gives its grant button ONE (PermissionsFragment's
         * own alert puts its settings button on TWO).
         */
        @JvmField
        val PRIMARY: AlertOptionStyle = ONE

        /**
         * The positive and negative places under the role names the permission dialog's result handler checks
         * (LambdaDispatcher 28): PermissionRequester's own dialog (ShowPermissionDialog) gives "allow" ONE and "cancel" TWO.
         */
        @JvmField
        val POSITIVE: AlertOptionStyle = ONE

        @JvmField
        val NEGATIVE: AlertOptionStyle = TWO
    }
}

/** [AlertOptionStyle] under the name LambdaDispatcher's alert handlers read a button's type by. */
typealias AlertButtonType = AlertOptionStyle
