package app.sheet

import androidx.annotation.DrawableRes

/**
 * What a messages screen hands its view model (app.chat9.MessagesViewModel.handleIntent): each
 * intent is a kind of it and carries what its job needs (the app.dialog2 intents). The popups of
 * app.dialog2 (PrimaryDialog, SecondaryDialog, ConfirmDialog, CancelDialog) are kinds of it too and
 * carry their content: an icon, a title, a description, an optional button text and their flag.
 */
abstract class IconContent() {

    @DrawableRes
    var icon: Int = 0
        private set
    var title: TextResource? = null
        private set
    var description: TextResource? = null
        private set
    var button: TextResource? = null
        private set
    var flag: Response2? = null
        private set

    constructor(@DrawableRes icon: Int, title: TextResource, description: TextResource, button: TextResource?, flag: Response2) : this() {
        this.icon = icon
        this.title = title
        this.description = description
        this.button = button
        this.flag = flag
    }
}
