package style

/** A form item's background; only TRANSPARENT is named by the code (FormActionLambda kinds 7 and 22). */
enum class BackgroundType {
    TRANSPARENT,
}
