package app.stepper

/**
 * How a step's interaction is drawn: a link, or a button (outlined when secondary, tinted when
 * primary).
 */
enum class InteractionType {
    PRIMARY,
    SECONDARY,
    LINK,
}
