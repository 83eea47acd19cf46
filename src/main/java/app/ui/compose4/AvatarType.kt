package app.ui.compose4

/**
 * The kind of placeholder a skeleton cell draws (GridCellSet draws `count` of them). Server
 * blocks name the kind by [value]; an unknown value gives no kind.
 */
enum class AvatarType(val value: String) {
    AVATAR("avatar"),
    DEFAULT_ICON("default_icon"),
    DEFAULT("default"),
    BADGE("badge"),
}
