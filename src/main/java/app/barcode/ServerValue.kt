package app.barcode

/** An enum of the payments' main screen models that the server names by [value]. */
interface ServerValue {
    val value: String
}
