package analytics5

/**
 * What a cached block holds, as its TTL settings name it: "data", a placeholder, or a type this
 * version does not know. Written lowercase into the state and parsed back uppercased.
 */
enum class ActionType {
    DATA,
    PLACEHOLDER,
    UNKNOWN
}
