package app.frame.config

/**
 * Verification type of a face check once the server asks to go on the harder way
 * (continueHard). [value] is what analytics record as "process_type"; the name goes to the server
 * as the photo check's "verificationType". No type (null) is the ordinary check.
 */
enum class ProcessDetails(val value: String) {
    HARD("hard"),
}
