package textarea

/**
 * The state of the design system's text area (DsTextArea): its colours, background, whether it
 * can be edited and what accessibility announces follow it.
 */
enum class AreaState {
    DEFAULT,
    ACTIVE,
    ERROR,
    DISABLED,
    READ_ONLY,
}
