package eventtypes

/**
 * The user's answer on a photo verification step; [value] is the event's `response` parameter.
 */
enum class StepResponse(val value: String) {
    RETRY("retry");
}
