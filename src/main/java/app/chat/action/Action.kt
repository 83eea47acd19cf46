package app.chat.action

/**
 * A button of a chat alert (the messenger screens' popup results that show an alert): its caption
 * and the link it opens. A button without a link only closes the alert. The alert's buttons
 * ([account5.ActionItem], label and url) are these; the screens' click handler reads [label] for the
 * alert-click event and opens [link].
 */
interface Action {
    val label: String
    val link: String?

    /** The caption the newer messages screen puts on the button: the label. */
    val text: String
        get() = label
}
