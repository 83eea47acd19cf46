package designsystem

/**
 * How a titled card colours its content (AppHelpersKt.StatusIconCard reads it from the title's
 * saved state; TitledIconRow picks its text colours and styles by it). The three modes are the three
 * branches of TitledIconRow's exhaustive content-style choice.
 */
enum class ContentMode {
    TRANSPARENT_FORCE_LABEL_AND_CONTENT,
    TRANSPARENT_FORCE_CONTAINER,
    PRIMARY_FORCE_CONTAINER,
}
