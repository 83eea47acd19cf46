package screen

/**
 * A screen's state as DispatchingFunction kind 20 reads it: the posted action runs only while the
 * screen is ACTIVE. Only the state its caller compares with is named here.
 */
enum class ScreenState {
    ACTIVE,
}
