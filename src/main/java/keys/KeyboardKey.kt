package keys

/**
 * A key of the design system's number keyboard (kz.garroro.core.ui.design_system.core_components
 * .keyboard.view.Keyboard), reported to its click listener: each key view's tag holds the name of
 * its constant, read back with valueOf. No caller names a key (the keyboard layout carries no
 * tagged keys), so no constant is declared.
 */
enum class KeyboardKey
