package app.ui.avatar

/** The colour scheme of a letter avatar; the contacts list draws its letters in gray. */
enum class AvatarStyle {
    GRAY,
}
