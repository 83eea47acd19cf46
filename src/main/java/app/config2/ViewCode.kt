package app.config2

/**
 * The screen a card response names in view.code, matched by constant name ignoring case.
 */
enum class ViewCode {
    Unknown,
}
