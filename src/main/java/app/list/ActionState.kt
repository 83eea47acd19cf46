package app.list

/**
 * The state of a list item's action button; an active one is drawn highlighted.
 */
enum class ActionState {
    ACTIVE,
}
