package app.alert

/**
 * The one button of an error alert (a receipt screen that failed): its text is the string the
 * screens pass, the dialog's close label; pressing it only closes the alert.
 */
fun ButtonsBuilder(errorMessage: String): AlertButton = AlertButton(text = errorMessage)
