package app.dialogs

/** A screen that closes its dialog on request (ClickHandler3 kind 9, from its close button). */
interface DialogDismissable {
    fun dismissDialog()
}
