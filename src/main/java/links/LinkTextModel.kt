package links

/**
 * A link's text as ViewFinderComposables.LinkText draws it: [text] underlined, in [textColor] when given
 * (a colour string, else the pressed or unpressed resource colour); [useComposeText] picks the Compose text over
 * the Android view, and [showActionIcon] adds the action icon beside the view.
 */
data class LinkTextModel(
    val text: String,
    val textColor: String?,
    val useComposeText: Boolean,
    val showActionIcon: Boolean,
)
