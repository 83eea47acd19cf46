package keys

/**
 * A key of the design system's numeric keyboard (core_components.keyboard.view.Keyboard): each
 * key view of the keyboard layout carries one of these names as its tag, and a tap reports the
 * constant of that name (valueOf).
 */
enum class KeyboardKey {
    ONE,
    TWO,
    THREE,
    FOUR,
    FIVE,
    SIX,
    SEVEN,
    EIGHT,
    NINE,
    ZERO,
    DELETE,
}
