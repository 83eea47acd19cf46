package app.event

/**
 * Why the entrance flow finishes, in the order the flow maps it to its finish state: OK completes,
 * CANCELED finishes with the given URL (none when there is none), DISMISSED dismisses.
 */
enum class FinishReason {
    OK,
    CANCELED,
    DISMISSED,
}
