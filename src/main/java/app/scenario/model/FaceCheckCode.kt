package app.scenario.model

/**
 * Codes of the face check: the actions a scenario asks of the user, by the code the server's
 * scenario gives in each action's "code" ([value]), and the two states the face border shows
 * while a frame is judged (DETERMINATE: a face is held in the frame; INDETERMINATE: not yet).
 */
enum class FaceCheckCode(val value: String) {
    TURN_LEFT("turn-left"),
    TURN_RIGHT("turn-right"),
    BLINK("blink"),
    STRAIGHT("straight"),
    SMILE("smile"),
    DETERMINATE("determinate"),
    INDETERMINATE("indeterminate"),
}
